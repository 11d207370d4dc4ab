/*
 * Connects the "more subscriptions" view to its use cases and routes each result back to the view.
 * Every request runs through UseCaseHandler, and every callback checks that the view is still set
 * before touching it. Both constructors bind the presenter to the view. The area methods use
 * getArea, getAreaList and getAreaSubscription, which only the six-argument constructor sets,
 * while the list and subscribe methods need only mGet and mSub.
 */
package com.ixberix.yingji.module.subscription.moresubscription;

import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.module.subscription.moresubscription.usecase.GetMoreSubscription;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetArea;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetAreaList;
import com.ixberix.yingji.module.subscription.mysubscription.usecase.GetAreaSubscription;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;
import com.ixberix.yingji.widget.ProgressButton;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.ToastUtil;

public class MoreSubscriptionPresenter implements MoreSubscriptionContract.Presenter {
    /**
     * mGet carries the paging state between refreshData and loadMoreData, so the two must share
     * this instance.
     */
    private GetMoreSubscription mGet;
    private SubscribeSubscription mSub;
    private MoreSubscriptionContract.View mView;
    private GetArea getArea;
    private GetAreaList getAreaList;
    private GetAreaSubscription getAreaSubscription;

    public MoreSubscriptionPresenter(GetMoreSubscription mGet,
                                     SubscribeSubscription mSub,
                                     MoreSubscriptionContract.View mView) {
        this.mGet = mGet;
        this.mSub = mSub;
        this.mView = mView;
        this.mView.bindPresenter(this);
    }

    public MoreSubscriptionPresenter(GetMoreSubscription mGet,
                                     SubscribeSubscription mSub,
                                     MoreSubscriptionContract.View mView,
                                     GetArea getArea,
                                     GetAreaSubscription getAreaSubscription,
                                     GetAreaList getAreaList
                                     ) {
        this.mGet = mGet;
        this.mSub = mSub;
        this.mView = mView;
        this.getArea = getArea;
        this.getAreaList = getAreaList;
        this.getAreaSubscription = getAreaSubscription;
        this.mView.bindPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void refreshData() {
        // Request flags (true, false) mean refresh and not load-more, so the use case starts from
        // the first page and the view replaces its list.
        UseCaseHandler.getInstance().execute(mGet, new GetMoreSubscription.RequestValues(true, false), new UseCase.UseCaseCallback<GetMoreSubscription.ResponseValues>() {
            @Override
            public void onSuccess(GetMoreSubscription.ResponseValues response) {
                if (mView != null) {
                    List listItem = response.getData();
                    mView.showListData(listItem, false);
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
        UseCaseHandler.getInstance().execute(mGet, new GetMoreSubscription.RequestValues(false, true), new UseCase.UseCaseCallback<GetMoreSubscription.ResponseValues>() {
            @Override
            public void onSuccess(GetMoreSubscription.ResponseValues response) {
                if (mView != null) {
                    // An empty or null page shows an "end reached" toast, but the result is still
                    // passed to showListData so the view's load-more footer is cleared.
                    if (response.getData() == null || response.getData().size() == 0) {
                        ToastUtil.showToast("已经到底了");
                    }
                    mView.showListData(response.getData(), true);
                }
            }

            // A failed load-more only shows a toast and leaves the current list on screen, unlike
            // refresh, which switches to the net-error view.
            @Override
            public void onError() {
                if (mView != null) {
                    ToastUtil.showToast("网络错误");
                }
            }
        });
    }

    @Override
    public void subscribe(final ProgressButton progressButton, final SubscriptionBean sub) {
        SubscribeSubscription.RequestValues requestValues = new SubscribeSubscription.RequestValues(sub);
        UseCaseHandler.getInstance().execute(mSub, requestValues, new SubscribeSubscription.SubCallBack() {
            @Override
            public void onSuccess(SubscribeSubscription.ResponseValues response) {
                // The base SubCallBack handling runs before the view is told, so its work is done
                // when subscribeSuccess fires.
                super.onSuccess(response);
                if (mView != null) {
                    mView.subscribeSuccess(progressButton, response.getSubscription());
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    // The bean's account id must parse as an int here, because the failure
                    // callback passes it as one.
                    mView.subscribeFailure(progressButton, Integer.parseInt(sub.getAccountId()));
                }
            }
        });
    }

    @Override
    public void getAreaList(SubClassBean areaAll) {
        // Fetches area menu data for the chosen area and delivers both the menu list and the media
        // list to showArea.
        UseCaseHandler.getInstance().execute(getArea, new GetArea.RequestValues(true, false, areaAll),
                new UseCase.UseCaseCallback<GetArea.ResponseValues>() {
                    @Override
                    public void onSuccess(GetArea.ResponseValues response) {
                        if (mView != null) {
                            List listMenuBean = response.getData();
                            List mediaBeanList = response.getmMediaList();
                            mView.showArea(listMenuBean, mediaBeanList);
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
    public void getSubscribeListByArea(SubClassBean subClassBean) {
        // A null area means "all": a placeholder bean with id 0 is built, so the request is sent
        // with area id "0".
        if(subClassBean == null){
            subClassBean = new SubClassBean();
            subClassBean.setId(0);
        }

        UseCaseHandler.getInstance().execute(getAreaSubscription, new GetAreaSubscription.RequestValues(true, false, "" + subClassBean.getId()),
                new UseCase.UseCaseCallback<GetAreaSubscription.ResponseValues>() {
                    @Override
                    public void onSuccess(GetAreaSubscription.ResponseValues response) {
                        if (mView != null) {
                            List listItem = response.getData();
                            mView.showListData(listItem, false);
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
    public void loadMoreAreaList(SubClassBean subClassBean) {
        // Uses the same null-to-0 area rule as getSubscribeListByArea, but with load-more flags so
        // the result is appended.
        UseCaseHandler.getInstance().execute(getAreaSubscription, new GetAreaSubscription.RequestValues(false, true, "" + (subClassBean == null ? 0 : subClassBean.getId())),
                new UseCase.UseCaseCallback<GetAreaSubscription.ResponseValues>() {
                    @Override
                    public void onSuccess(GetAreaSubscription.ResponseValues response) {
                        if (mView != null) {
                            List listItem = response.getData();
                            mView.showListData(listItem, true);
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
    public void getArea(boolean loadMore) {
        // The flags are each other's inverse: loadMore false sends (true, false) as a refresh, and
        // true sends (false, true). The same loadMore value is passed back so the view knows
        // whether to append.
        UseCaseHandler.getInstance().execute(getAreaList, new GetAreaList.RequestValues(!loadMore, loadMore),
                new UseCase.UseCaseCallback<GetAreaList.ResponseValues>() {
                    @Override
                    public void onSuccess(GetAreaList.ResponseValues response) {
                        if (mView != null) {
                            List menuBeanList = response.getData();
                            mView.showAreaList(menuBeanList, loadMore);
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
    public void onDestroy() {

    }
}
