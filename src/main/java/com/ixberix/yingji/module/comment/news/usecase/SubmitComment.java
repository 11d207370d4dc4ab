package com.ixberix.yingji.module.comment.news.usecase;

import android.text.TextUtils;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.YJResultBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.util.ToastUtil;

import okhttp3.Call;

/**
 * 提交评论到服务器
 */
public class SubmitComment extends UseCase<SubmitComment.RequestValues, SubmitComment.ResponseValues> {

    private String mNewsId;

    public SubmitComment(String newsId) {
        mNewsId = newsId;
    }

    /**
     * Posts the comment only when a user is logged in (the LoginBean the detail pages check, or the
     * UserBean the comment screens check) and the text is under 500 characters. When no one is logged in, nothing is sent and the callback
     * is never called. The content must not be null, because its length is read first.
     */
    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        if (ProjectApplication.getCurrentLoginBean() != null || ProjectApplication.getCurrentUser() != null) {
            // The limit is strict. 499 characters are sent, but 500 are refused with a toast and
            // no callback.
            if(requestValues.content.length()<500){
                try {
                    // A reply is posted on the comment it answers (whose replies GET_COMMENT lists by
                    // its id), a comment on the news. Integer.parseInt throws on a non-decimal id.
                    // That exception, like any thrown while starting the request, goes to the
                    // catch block below and becomes onError().
                    String contentId = TextUtils.isEmpty(requestValues.replyCommentId) ? mNewsId : requestValues.replyCommentId;
                    CNWestApi.addYJComment(requestValues.content,Integer.parseInt(contentId),new HttpCallBack() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResponse(Call call, String unCryptoData, int status, String error) {

                            // Only a reply whose envelope reports success counts as posted. The
                            // ResponseValues is empty, so both of its getters return null.
                            if (YJResultBean.isSuccess(unCryptoData)) {
                                getUseCaseCallback().onSuccess(new ResponseValues());
                            } else {
                                getUseCaseCallback().onError();
                            }

                        }

                        @Override
                        public void onFailure(Call call, Exception e) {
                            getUseCaseCallback().onError();
                        }

                        @Override
                        public boolean isRequesting() {
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    getUseCaseCallback().onError();
                }
            }else{
                ToastUtil.showToast("评论不能大于500个字");
            }

        }
    }

    /**
     * Flattens the comments into one list, with each comment followed by its replies. Every reply
     * is marked 1 except the last, which is marked 2 and carries the parent, the reply page count
     * and the more switch. For example, a comment with 3 replies gives [C, R1(1), R2(1), R3(2)].
     */
    private List<CommentBean> transList(NewsDetailBean newsDetailBean) {
        List<CommentBean> commentBeen = new ArrayList<>();
        for (int i = 0; i < newsDetailBean.getComments().size(); i++) {
            CommentBean commentBean = newsDetailBean.getComments().get(i);
            commentBeen.add(commentBean);
            if (commentBean.getReplyList()!=null&& commentBean.getReplyList().getData()!=null&&commentBean.getReplyList().getData().size() > 0) {
                for (int j = 0; j < commentBean.getReplyList().getData().size(); j++) {
                    CommentBean commentBean1 = commentBean.getReplyList().getData().get(j);
                    if (j == commentBean.getReplyList().getData().size() - 1) {
                        commentBean1.setShowReply(2);
                        commentBean1.setCommentParent(commentBean);
                        commentBean1.setCount(commentBean.getReplyList().getPage().getCount());
                        commentBean1.setOpenMore(commentBean.getReplyList().getmSwitch());
                    } else {
                        commentBean1.setShowReply(1);
                    }
                    commentBeen.add(commentBean1);
                }
            }


        }
        return commentBeen;
    }

    public static class RequestValues implements UseCase.RequestValues {

        private String replyCommentId;
        private String replyUserId;
        private String content;
        private int contentId;

        public RequestValues(String replyCommentId, String replyUserId, String content) {
            this.replyCommentId = replyCommentId;
            this.replyUserId = replyUserId;
            this.content = content;
        }

        public RequestValues(String replyCommentId, String replyUserId, String content,int contentId) {
            this.replyCommentId = replyCommentId;
            this.replyUserId = replyUserId;
            this.content = content;
            this.contentId=contentId;
        }
    }

    /**
     * 评论列表和新闻id
     */
    public static class ResponseValues implements UseCase.ResponseValue {
        private List<CommentBean> mLatestComments;
        private String mNewsId;

        public ResponseValues(List<CommentBean> latestComments, String newsId) {
            mLatestComments = latestComments;
            mNewsId = newsId;
        }

        /**
         * Leaves the comment list and news id null.
         */
        public ResponseValues() {
        }

        public String getNewsId() {
            return mNewsId;
        }

        public List<CommentBean> getLatestComments() {
            return mLatestComments;
        }
    }

}
