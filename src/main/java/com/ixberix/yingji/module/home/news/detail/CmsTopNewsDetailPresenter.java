/*
 * Presents one news detail identified by an id. It runs the GetData use case to load the article
 * and its subscription info, shows them on the bound view, and runs the same use case again to
 * build share content. It also runs SubscribeSubscription. It keeps the picture URLs from the last
 * loaded detail, so picture viewing works from them without another request. Success callbacks
 * check that the view is non-null before use.
 */
package com.ixberix.yingji.module.home.news.detail;

import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.module.home.news.detail.usecase.GetData;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.template.BaseFragment;

public class CmsTopNewsDetailPresenter implements NewsDetailContract.CmsPresenter {

    /**
     * One GetData instance serves both detail loading and share content, each time with mId.
     */
    private GetData mGetData = new GetData();
    private SubscribeSubscription mSubscribe = new SubscribeSubscription();
    private NewsDetailContract.CmsView mView;
    private String mId;
    /**
     * Null until getNewsDetail succeeds with a view attached; getNewsPicInfo reads it.
     */
    private List<String> picUrls;

    public CmsTopNewsDetailPresenter(String id, NewsDetailContract.CmsView view) {
        mId = id;
        mView = view;
        // The presenter registers itself with the view during construction, so the view holds it
        // before any user action.
        mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void addNewsCollection() {

    }

    @Override
    public void deleteNewsCollection() {

    }

    @Override
    public void likeNews() {

    }

    @Override
    public void removeLikeNews() {

    }

    @Override
    public void getNewsDetail() {
        UseCaseHandler.getInstance().execute(mGetData, new GetData.RequestValues(mId),
                new UseCase.UseCaseCallback<GetData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetData.ResponseValues response) {
                        NewsDetailBean data = response.getNews();
                        SubscriptionBean subs = response.getSubs();
                        if (mView != null) {
                            mView.showNewsDetail(data, subs);
                            // Picture URLs are cached only when a view is present, since the
                            // assignment sits inside the null check.
                            picUrls = data.getmNewsPicUrls();
                        }
                    }

                    @Override
                    public void onError() {
                        mView.showNetError();
                    }
                });
    }

    @Override
    public void getNewsStateForUsers() {

    }

    @Override
    public void getNewsPicInfo(int position) {
        // Shows nothing before the detail has loaded or when the index is past the end; e.g.
        // position 2 with three URLs passes because 3 >= 3, but with two URLs it does not.
        if (picUrls != null && picUrls.size() >= (position + 1)) {
            mView.showPics(picUrls.get(position), picUrls);
        }

    }

    @Override
    public void getShareContent(final String platForm,final int collectState) {
        // Fetches the detail again rather than reusing the one already shown, then hands it with
        // the platform to the view's share method.
        UseCaseHandler.getInstance().execute(mGetData, new GetData.RequestValues(mId),
                new UseCase.UseCaseCallback<GetData.ResponseValues>() {
                    @Override
                    public void onSuccess(GetData.ResponseValues response) {
                        NewsDetailBean data = response.getNews();
                        if (mView != null) {
                            mView.share(platForm,data,1);
                        }
                    }

                    @Override
                    public void onError() {
                        mView.showNetError();
                    }
                });
    }


    @Override
    public void subscribe(SubscriptionBean subs) {
        UseCaseHandler.getInstance().execute(mSubscribe, new SubscribeSubscription.RequestValues(subs),
                new UseCase.UseCaseCallback<SubscribeSubscription.ResponseValues>() {
                    @Override
                    public void onSuccess(SubscribeSubscription.ResponseValues response) {
                        // The view is cast to BaseFragment, so it must be one; the result is shown
                        // only while the fragment is attached to an activity.
                        if (mView != null && ((BaseFragment) mView).getActivity() != null) {
                            mView.showSubscribeResult(response.getSubscription());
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
    public void submitComment(String userName, String content, String newsId) {

    }

    @Override
    public void likeComment(String commentId, String newsId) {

    }
}
