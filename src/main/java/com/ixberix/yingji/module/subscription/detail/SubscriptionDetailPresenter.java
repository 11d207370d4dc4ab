/*
 * Drives the subscription-detail view with two use cases run through the shared UseCaseHandler.
 * One pages through an account's detail list, keyed by its account id, and the other toggles
 * subscription. The constructor binds itself to the view, so creating the presenter is enough to
 * connect both sides. The CommonListPresenter hooks are empty; the view calls refresh and loadMore
 * with the bean instead.
 */
package com.ixberix.yingji.module.subscription.detail;

import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.module.subscription.detail.usecase.GetSubscriptionDetail;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;
import com.ixberix.yingji.widget.ProgressButton;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.ToastUtil;

/**
 * des:订阅详情
 */
public class SubscriptionDetailPresenter implements SubscriptionDetailContract.Presenter {
    private GetSubscriptionDetail mGet;
    private SubscriptionDetailContract.View mView;
    private SubscribeSubscription mSub;

    /**
     * Binding in the constructor sets the view's presenter before the activity hands the fragment
     * over.
     */
    public SubscriptionDetailPresenter(GetSubscriptionDetail get, SubscribeSubscription sub, SubscriptionDetailContract.View view) {
        mGet = get;
        mSub = sub;
        mView = view;
        mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void subscribe(ProgressButton progressButton,SubscriptionBean subscriptionBean) {
        // The button is carried into the callbacks so the success or failure animation ends on the
        // one the user tapped.
        UseCaseHandler.getInstance().execute(mSub, new SubscribeSubscription.RequestValues(subscriptionBean), new SubscribeSubscription.SubCallBack() {
            @Override
            public void onSuccess(SubscribeSubscription.ResponseValues responseValues) {
                super.onSuccess(responseValues);
                // Success is forwarded only while the view, cast to BaseFragment, is still
                // attached to an activity; the error path skips that check.
                if (mView != null && ((BaseFragment) mView).getActivity() != null) {
                    mView.subscribeSuccess(progressButton,responseValues.getSubscription());
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.subscribeFailure(progressButton);
                }
            }
        });
    }

    @Override
    public void refresh(SubscriptionBean subscriptionBean) {
        // refresh and loadMore differ only in these two flags: (true, false) here and (false,
        // true) in loadMore.
        GetSubscriptionDetail.RequestValues values = new GetSubscriptionDetail.RequestValues(subscriptionBean.getAccountId(), true, false);
        UseCaseHandler.getInstance().execute(mGet, values, new UseCase.UseCaseCallback<GetSubscriptionDetail.ResponseValues>() {
            @Override
            public void onSuccess(GetSubscriptionDetail.ResponseValues response) {
                if (mView != null) {
                    List list = response.getList();
                    // the first entry carries the account header
                    if(list!=null&&!list.isEmpty() && list.get(0) instanceof SubscriptionBean) {
                        mView.loadSubBean((SubscriptionBean) list.get(0));
                        list.remove(0);
                    }
                    // Called even for a null list, which the fragment treats as empty and answers
                    // by showing its empty view.
                    mView.showListData(list, false);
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
    public void loadMore(SubscriptionBean subscriptionBean) {
        GetSubscriptionDetail.RequestValues values = new GetSubscriptionDetail.RequestValues(subscriptionBean.getAccountId(), false, true);
        UseCaseHandler.getInstance().execute(mGet, values, new UseCase.UseCaseCallback<GetSubscriptionDetail.ResponseValues>() {
            @Override
            public void onSuccess(GetSubscriptionDetail.ResponseValues response) {
                if (mView != null) {
                    // A null or empty page means nothing more to load, so the toast tells the
                    // user. showListData still runs so the footer spinner stops.
                    if (response.getList() == null||response.getList().size()==0) {
                        ToastUtil.showToast("已经到底了");
                    }
                    mView.showListData(response.getList(), true);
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
}
