/*
 * Loads one page of top-level comments for one news item and flattens each comment and its
 * embedded replies into a single display list. Paging uses a PositionIndicator that a
 * non-load-more request resets. transList gives reply rows a display mode, and on the last reply
 * it attaches the reply count, the expand switch and the parent. A non-success response still
 * reaches onSuccess, with an empty list; only exceptions go to onError.
 */
package com.ixberix.yingji.module.comment.news.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public class GetNewsComment
        extends UseCase<GetNewsComment.RequestValues, GetNewsComment.ResponseValues> {

    private Indicator mIndicator;
    private String mId;

    public GetNewsComment(String id) {
        mId = id;
        mIndicator = new PositionIndicator();
    }

    /**
     * Each parent is followed by its replies in server order. Example: parent A with replies r1,
     * r2 and r3 gives A, r1, r2, r3, where r1 and r2 get mode 1 and r3 gets mode 2 plus A's count,
     * switch and parent link. A parent without replies stands alone, and parents themselves are
     * left untagged.
     */
    public List<CommentBean> transList(List<CommentBean> list) {
        List<CommentBean> listSource = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentBean news = list.get(i);
                listSource.add(news);
                if (news.getReplyList() != null&&news.getReplyList().getData()!=null&&news.getReplyList().getData().size()>0) {
                    for (int j = 0; j < news.getReplyList().getData().size(); j++) {
                        // Only the last reply carries the page count and the open-more switch.
                        if (j == news.getReplyList().getData().size() - 1) {
                            CommentBean commentBean = news.getReplyList().getData().get(j);
                            commentBean.setShowReply(2);//当前是子评论列表 --> 最后一条子评论
                            commentBean.setCount(news.getReplyList().getPage().getCount());
                            commentBean.setOpenMore(news.getReplyList().getmSwitch());
                            commentBean.setCommentParent(news);
                            listSource.add(commentBean);
                        } else {
                            CommentBean commentBean = news.getReplyList().getData().get(j);
                            commentBean.setShowReply(1);//当前是子评论列表 --->普通子评论
                            listSource.add(commentBean);
                        }
                    }
                }
            }
        }
        return listSource;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        if (!requestValues.mIsLoadMore) {
            mIndicator.resetIndex();
        }
        try {
            ResultBean<List<CommentBean>> resultBean = CNWestApi.getNewsComments(mId, mIndicator.getCurrentIndex());
            List<CommentBean> commands = new ArrayList<>();
            if (resultBean.isSuccess()) {
                // The indicator is given the flattened list, which includes the replies, not only
                // the server's parent comments.
                mIndicator.onLoadSuccess(transList(resultBean.getData()));
                commands.addAll(transList(resultBean.getData()));
            }
            getUseCaseCallback().onSuccess(new ResponseValues(commands));
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class ResponseValues implements UseCase.ResponseValue {
        private List<CommentBean> mComments;

        public ResponseValues(List<CommentBean> comments) {
            mComments = comments;
        }

        public List<CommentBean> getComments() {
            return mComments;
        }
    }

    public static class RequestValues implements UseCase.RequestValues {
        private boolean mIsLoadMore;

        public RequestValues(boolean isLoadMore) {
            mIsLoadMore = isLoadMore;
        }
    }
}
