/*
 * Pairs the comment screen's view with its presenter. The view shows list results, like and
 * collection state, and submit outcomes. The presenter loads comments and replies, submits
 * comments, and toggles likes and collection for the news item.
 */
package com.ixberix.yingji.module.comment.news;

import com.ixberix.yingji.bean.CommentBean;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface NewsCommentContract {

    interface View extends CommonListView<Presenter> {

        void setCollectState(boolean state);

        void showMessage(String content);

        void setLikeState(boolean isSupport, int count);

        void showLatestComment();

        void showSubmitFail();

        void showToast(String message);

        void showCommentChanged();
    }

    interface Presenter extends CommonListPresenter {

        void addNewsCollection();

        void deleteNewsCollection();

        void likeNews();

        void getNewsStateForUser();

        void submitComment(String id, String content, String parentId);

        void getReplyList(String commentId, int size, boolean resetSize);

        void likeComment(CommentBean bean);

        void removeNews();
    }
}
