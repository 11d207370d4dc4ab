/*
 * Loads a column's video list page by page and pushes it into a list view. The constructor binds
 * itself into the view. refreshData and loadMoreData each run GetColumnVideos through the shared
 * UseCaseHandler, using the page index read from the Indicator and the stored id. Callbacks hand
 * each result list to the indicator before the view shows it, replacing the list on refresh and
 * appending on load-more. onDestroy drops the view, and every callback checks for that, so results
 * arriving after teardown are discarded.
 */
package com.ixberix.yingji.module.media.video;

import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.module.media.video.usecase.GetColumnVideos;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.indicator.Indicator;

public class VideoPresenter implements VideoContract.Presenter {

    private VideoContract.View mView;
    private GetColumnVideos mGetColumnVideos;
    private Indicator mIndicator;
    private String mId;

    public VideoPresenter(VideoContract.View view, GetColumnVideos getColumnVideos, Indicator indicator, String id) {
        mView = view;
        // At this point mIndicator is still null, so a refreshData call made from inside
        // bindPresenter would do nothing.
        mView.bindPresenter(this);
        mGetColumnVideos = getColumnVideos;
        mIndicator = indicator;
        mId = id;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void refreshData() {
        // Without an indicator there is no page index, so the refresh is skipped and the view is
        // never told it completed.
        if (mIndicator != null) {
            // Resets to the first page before the index is read into the request.
            mIndicator.resetIndex();
            GetColumnVideos.RequestValues requestValues = new GetColumnVideos.RequestValues(true, mIndicator.getCurrentIndex(), mId);
            UseCaseHandler.getInstance().execute(mGetColumnVideos, requestValues,
                    new UseCase.UseCaseCallback<GetColumnVideos.ResponseValues>() {
                        @Override
                        public void onSuccess(GetColumnVideos.ResponseValues response) {
                            if (mView != null) {
                                mView.refreshComplete();
                                List<VideoBean> list = response.getVideos();
                                mIndicator.onLoadSuccess(list);
                                // false replaces the current list rather than appending to it.
                                mView.showListData(list, false);
                            }
                        }

                        @Override
                        public void onError() {
                            if (mView != null) {
                                mView.refreshComplete();
                                mView.showNetError();
                            }
                        }
                    });
        }
    }

    @Override
    public void loadMoreData() {
        if (mIndicator != null) {
            // Reads the index without resetting it, unlike refreshData.
            GetColumnVideos.RequestValues requestValues = new GetColumnVideos.RequestValues(true, mIndicator.getCurrentIndex(), mId);
            UseCaseHandler.getInstance().execute(mGetColumnVideos, requestValues,
                    new UseCase.UseCaseCallback<GetColumnVideos.ResponseValues>() {
                        @Override
                        public void onSuccess(GetColumnVideos.ResponseValues response) {
                            if (mView != null) {
                                mView.showLoadingFooter(false);
                                List<VideoBean> list = response.getVideos();
                                mIndicator.onLoadSuccess(list);
                                mView.showListData(list, true);
                            }
                        }

                        @Override
                        public void onError() {
                            if (mView != null) {
                                mView.showLoadingFooter(false);
                                mView.showNetError();
                            }
                        }
                    });
        }

    }
}
