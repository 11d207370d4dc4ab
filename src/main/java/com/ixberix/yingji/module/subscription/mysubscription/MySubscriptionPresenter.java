/*
 * Runs GetMySubscription through UseCaseHandler for refresh and load-more and forwards each
 * outcome to the view. The constructor binds itself to the view, so creating an instance is all
 * the wiring needed. Every callback checks mView for null before using it. start and onDestroy do
 * nothing.
 */
package com.ixberix.yingji.module.subscription.mysubscription;

import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetMySubscription;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.ToastUtil;

public class MySubscriptionPresenter implements MySubscriptionContract.Presenter {

    public GetMySubscription mGet;

    public MySubscriptionContract.View mView;

    public MySubscriptionPresenter(GetMySubscription get, MySubscriptionContract.View view) {
        mGet = get;
        mView = view;
        mView.bindPresenter(this);
    }

    @Override
    public void refreshData() {
        // Refresh requests carry needRefresh true and loadMore false, and success replaces the
        // list.
        UseCaseHandler.getInstance().execute(mGet, new GetMySubscription.RequestValues(true, false),
                new UseCase.UseCaseCallback<GetMySubscription.ResponseValues>() {
                    @Override
                    public void onSuccess(GetMySubscription.ResponseValues responseValue) {
                        if (mView != null) {
                            mView.showListData(responseValue.getData(), false);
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
    public void loadMoreData() {
        UseCaseHandler.getInstance().execute(mGet, new GetMySubscription.RequestValues(false, true),
                new UseCase.UseCaseCallback<GetMySubscription.ResponseValues>() {
                    @Override
                    public void onSuccess(GetMySubscription.ResponseValues responseValue) {
                        if (mView != null) {
                            // An empty or null page shows a "no more" toast. It is still forwarded
                            // with isLoadMore true so the view closes its footer.
                            if (responseValue.getData() == null || responseValue.getData().size()==0) {
                                ToastUtil.showToast("没有更多订阅公众号了");
                            }
                            mView.showListData(responseValue.getData(), true);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            // A load-more failure shows a toast and closes the view's footer.
                            // Unlike refresh, it leaves the list on screen without showing the
                            // net-error state.
                            ToastUtil.showToast("网络异常");
                            mView.showLoadingFooter(false);
                        }
                    }
                });
    }

    /**
     * Nothing runs here. The first load is started by the fragment's initView.
     */
    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }


}
