/*
 * Posts a comment or a reply on one news item for the signed-in user and reports the outcome
 * through the use-case callback. executeUseCase first checks for a current user and a content
 * length under 500. It then fetches a token for that user and submits the comment with the MD5
 * hash of that token. On success the callback receives a ResponseValues holding the news id and a
 * comment list. A failed envelope or any thrown exception goes to onError. The news id is fixed
 * for each instance by the constructor, while the reply targets and the text come from each
 * RequestValues.
 */
package com.ixberix.yingji.module.home.news.detail.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.util.Md5Util;
import net.obvitra.common.util.ToastUtil;

/**
 * Add a comment to news
 */
public class AddComment extends UseCase<AddComment.RequestValues, AddComment.ResponseValues> {

    /**
     * The news id every submitted comment is attached to. It is set once, in the constructor.
     */
    private String newsId;

    public AddComment(String newsId) {
        this.newsId = newsId;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        UserBean userBean = ProjectApplication.getCurrentUser();
        // With no current user the method returns without calling onSuccess or onError, so the
        // caller gets no callback at all.
        if (userBean != null) {
            // The limit is strict, and length() counts UTF-16 chars: 499 chars pass and 500 are
            // refused. A refused comment shows a toast instead of calling either callback.
            if (requestValues.content.length() < 500) {
                try {
                    // A fresh token is fetched for every comment. If this request fails, an error
                    // is reported to the callback.
                    ResultBean<String> tokenResp = CNWestApi.getToken(userBean.getUserId());
                    if (tokenResp.isSuccess()) {
                        String token = tokenResp.getData();
                        // The token is sent only as its MD5 hash from Md5Util, never raw.
                        // replyUserId and replyCommentId are passed through exactly as the request
                        // gave them.
                        ResultBean addComment = CNWestApi.submitComment(
                                newsId,
                                userBean.getUserId(),
                                requestValues.replyUserId,
                                requestValues.replyCommentId,
                                requestValues.content,
                                Md5Util.string2MD5(token));
                        if (addComment.isSuccess()) {
                            // The list in the response is newly created and empty, so only the
                            // news id carries information back to the caller.
                            List<CommentBean> mLatestComments = new ArrayList<>();
                            ResponseValues values = new ResponseValues(mLatestComments, newsId);
                            getUseCaseCallback().onSuccess(values);
                        } else {
                            // Code 103 and any other failure code are reported as an error.
                            getUseCaseCallback().onError();
                        }
                    } else {
                        getUseCaseCallback().onError();
                    }
                } catch (Exception e) {
                    // Exceptions from either network call, or from reading their results, end up
                    // here and are reported as onError.
                    e.printStackTrace();
                    getUseCaseCallback().onError();
                }
            } else {
                ToastUtil.showToast("评论不能大于500个字");
            }
        }
    }

    /**
     * Flattens a detail bean's comments into one list, with each top-level comment followed by its
     * replies. Each reply gets showReply 1, except the last reply of each comment. That last reply
     * gets showReply 2, a link to its parent, the total reply count from the page info and the
     * open-more switch. Example: a comment with three replies yields comment, reply(1), reply(1),
     * reply(2).
     */
    private List transList(NewsDetailBean detailBean) {
        List dataList = new ArrayList<CommentBean>();
        for (int i = 0; i < detailBean.getComments().size(); i++) {
            CommentBean commentBean = detailBean.getComments().get(i);
            dataList.add(commentBean);
            if (commentBean.getReplyList() != null &&
                    commentBean.getReplyList().getData() != null &&
                    commentBean.getReplyList().getData().size() > 0) {
                for (int j = 0; j < commentBean.getReplyList().getData().size(); j++) {
                    CommentBean replyComment = commentBean.getReplyList().getData().get(j);
                    if (j == commentBean.getReplyList().getData().size() - 1) {
                        replyComment.setShowReply(2);
                        replyComment.setCommentParent(commentBean);
                        replyComment.setCount(commentBean.getReplyList().getPage().getCount());
                        replyComment.setOpenMore(commentBean.getReplyList().getmSwitch());
                    } else {
                        replyComment.setShowReply(1);
                    }
                    dataList.add(replyComment);
                }
            }
        }
        return dataList;
    }

    /**
     * The reply targets and the text of one comment. content must not be null, because its length
     * is read before the try block.
     */
    public static class RequestValues implements UseCase.RequestValues {
        private String replyCommentId;
        private String replyUserId;
        private String content;

        public RequestValues(String replyCommentId, String replyUserId, String content) {
            this.replyCommentId = replyCommentId;
            this.replyUserId = replyUserId;
            this.content = content;
        }
    }

    /**
     * The result passed to onSuccess: the news id the comment was posted to, plus a comment list.
     */
    public static class ResponseValues implements UseCase.ResponseValue {
        private String mNewsId;
        private List<CommentBean> mLatestComments;

        public ResponseValues(List<CommentBean> latestComments, String newsId) {
            this.mLatestComments = latestComments;
            this.mNewsId = newsId;
        }

        public String getNewsId() {
            return mNewsId;
        }

        public List<CommentBean> getLatestComments() {
            return mLatestComments;
        }
    }
}
