/*
 * Declares the view and presenter contracts for the news-detail screens. View covers collect,
 * like, share, toast and comment-state callbacks. InternalView adds detail, picture and
 * comment-list display and pairs with Presenter. CmsView shows the detail with a SubscriptionBean
 * and pairs with CmsPresenter, which adds subscribe to Presenter. NewsDetailActivity builds the
 * presenter that matches whichever view interface its fragment implements.
 */
package com.ixberix.yingji.module.home.news.detail;

import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.SubscriptionBean;

import java.util.List;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.BaseView;

public interface NewsDetailContract {

    interface View<T> extends BaseView<T> {

        /**
         * 收藏状态
         *
         * @param collected 是否已经收藏
         */
        void setCollectState(boolean collected);

        /**
         * 点赞状态
         *
         * @param isLike          点赞状态
         * @param isByUP          是否是恢复状态
         * @param likeNumberUseUP 点赞数
         */
        void setLikeState(boolean isLike, boolean isByUP, int likeNumberUseUP);

        void showToast(String msg);

        void share(String platform, NewsDetailBean share, int type);

        void toPic(int position,String url);


        /**
         * 修改指定评论点赞状态
         *
         * @param commentId 评论id
         * @param isLike    点赞状态
         */
        void setCommentLikeState(String commentId, String isLike);

        void showSubmitFail();

        /**
         * 把评论回复替换成指定内容
         *
         * @param withFail 替换成的内容
         */
        void replaceComment(String withFail);
    }

    /**
     * Actions a view triggers. ExternalLinkNewsDetailFragment calls addNewsCollection or
     * deleteNewsCollection according to its collect icon's selected state.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取新闻详情
         */
        void getNewsDetail();

        void loadMore();

        void addNewsCollection();

        void deleteNewsCollection();

        void likeNews();

        void removeLikeNews();

        void getNewsStateForUsers();

        void getShareContent(String platformType, int shareType);

        void getNewsPicInfo(int index);


        void likeComment(String cId,String replyId);


        /**
         * The external-link fragment passes empty strings for both commentId and replyToId.
         */
        void submitComment(String content,String commentId,String replyToId);
    }

    interface InternalView extends View<Presenter> {
        /**
         * 显示新闻详情
         *
         * @param bean   新闻数据
         * @param isByUP 是否通过服务器更新
         */
        void showNewsDetail(NewsDetailBean bean, boolean isByUP);

        void showPics(String current, List<String> pictures);


        void RefreshComment(List commentList);
    }

    /**
     * Used when the activity's "flag" extra is true; its showNewsDetail takes a subscription bean
     * where InternalView takes a boolean.
     */
    interface CmsView extends View<CmsPresenter> {
        void showNewsDetail(NewsDetailBean bean, SubscriptionBean bean1);

        void showPics(String current, List<String> pictures);

        void showSubscribeResult(SubscriptionBean response);
    }

    interface CmsPresenter extends Presenter {
        void subscribe(SubscriptionBean currentBean);
    }

}
