/*
 * Loads one column's videos page by page through the GetColumnDetailsVideos use case, run by
 * UseCaseHandler. An Indicator supplies the page index, and the column id is fixed at
 * construction. Refreshes and first loads reset the index, while load-more keeps it. A successful
 * response updates the view and then advances the indicator. The constructor binds itself to the
 * view.
 */
package com.ixberix.yingji.module.media.column.column_details;

import com.ixberix.yingji.module.media.column.column_details.usecase.GetColumnDetailsVideos;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.indicator.Indicator;

public class ColumnDetailsPresenter implements ColumnDetailsContract.Presenter {
    private ColumnDetailsContract.View mView;
    private GetColumnDetailsVideos mGetColumnDetailsVideos;
    private Indicator mIndicator;
    private String mId;

    public ColumnDetailsPresenter(ColumnDetailsContract.View view, GetColumnDetailsVideos getColumnDetailsVideos, Indicator indicator,
                                  String id) {
        this.mGetColumnDetailsVideos = getColumnDetailsVideos;
        this.mIndicator = indicator;
        this.mId = id;
        this.mView = view;
        this.mView.bindPresenter(this);
    }

    @Override
    public void refreshData() {
        getVideos(false,true);
    }

    @Override
    public void loadMoreData() {
        getVideos(true,false);
    }

    @Override
    public void getVideos(final boolean isLoadMore,boolean isRefresh) {
        // Any non-append request starts over. For example, after two pages, a pull refresh asks
        // for the reset index rather than the third page.
        if (!isLoadMore) {
            mIndicator.resetIndex();
        }
        GetColumnDetailsVideos.RequestValues requestValues =
                new GetColumnDetailsVideos.RequestValues(isRefresh,mIndicator.getCurrentIndex(), mId);
        // isLoadMore is final because the anonymous callback reads it to choose between hiding the
        // footer and completing the refresh.
        UseCaseHandler.getInstance().execute(mGetColumnDetailsVideos, requestValues, new UseCase.UseCaseCallback<GetColumnDetailsVideos.ResponseValues>() {
            @Override
            public void onSuccess(GetColumnDetailsVideos.ResponseValues response) {
                if (mView != null) {
                    if (isLoadMore) {
                        mView.showLoadingFooter(false);
                    } else {
                        mView.refreshComplete();
                    }
                    mView.showListData(response.getVideos(), isLoadMore);
                    // The indicator advances only after a success delivered to a non-null view. On
                    // error it is not advanced, so a retried load-more requests the same index
                    // again.
                    mIndicator.onLoadSuccess(response.getVideos());
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    if (isLoadMore) {
                        mView.showLoadingFooter(false);
                    } else {
                        mView.refreshComplete();
                    }
                    mView.showNetError();
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }
}
