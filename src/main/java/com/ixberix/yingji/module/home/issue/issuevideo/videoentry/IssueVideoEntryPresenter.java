/*
 * Drives IssueVideoEntryFragment through a single GetPushUrlData, whose shared Indicator keeps the
 * paging position between first-page and load-more calls. Each request runs through
 * UseCaseHandler, and its callback forwards results to the view only while mView is still set.
 */
package com.ixberix.yingji.module.home.issue.issuevideo.videoentry;

import com.ixberix.yingji.api.push.PushParamsBuilder;
import com.ixberix.yingji.module.home.issue.issuevideo.usecase.GetPushUrlData;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.ToastUtil;

public class IssueVideoEntryPresenter implements IssueVideoEntryContract.Presenter {

    private IssueVideoEntryFragment mView;

    private GetPushUrlData mGetUrl;

    public IssueVideoEntryPresenter(GetPushUrlData urlData, IssueVideoEntryFragment view) {
        mGetUrl = urlData;
        mView = view;
        // The constructor binds itself to the view, so the view has a presenter as soon as this
        // object exists.
        mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Once mView is cleared, callbacks that arrive later are dropped instead of touching a
        // destroyed view.
        mView = null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void getPushUrl() {
        // First page: needRefresh true, isLoadMore false. Both requests pass the signed-in
        // member's id.
        UseCaseHandler.getInstance().execute(mGetUrl, new GetPushUrlData.RequestValues(PushParamsBuilder.memberId(),
                        true, false),
                new UseCase.UseCaseCallback<GetPushUrlData.ResponseValues>() {
            @Override
            public void onSuccess(GetPushUrlData.ResponseValues response) {
                if (mView != null) {
                    // The page is passed to the view even when it is empty, so showListData can
                    // pick the dialog or the empty-state text.
                    mView.showListData(response.getData(), false);
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.showNetError();
                }
            }
        });
    }

    @Override
    public void showMore() {
        UseCaseHandler.getInstance().execute(mGetUrl, new GetPushUrlData
                        .RequestValues(PushParamsBuilder.memberId(),
                        false, true),
                new UseCase.UseCaseCallback<GetPushUrlData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetPushUrlData.ResponseValues response) {
                        if (mView != null) {
                            // An empty further page means there is nothing more to load. The
                            // footer is hidden and an end-of-list toast is shown instead of
                            // appending anything.
                            if (response.getData() != null
                                    && response.getData().size() > 0) {
                                mView.showListData(response.getData(), true);
                            } else {
                                mView.showLoadingFooter(false);
                                ToastUtil.showToast("已经到底了");
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            // The footer spinner is hidden before the error is shown, so it does
                            // not keep spinning after a failed load-more.
                            mView.showLoadingFooter(false);
                            mView.showNetError();
                        }
                    }
                });
    }
}
