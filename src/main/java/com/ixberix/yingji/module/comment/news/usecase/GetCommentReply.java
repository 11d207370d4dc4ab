/*
 * Pages through the replies of the comment whose id is fixed at construction, with a
 * PositionIndicator tracking the position. A non-load-more request resets the indicator before the
 * fetch. The loaded rows then update the indicator and are returned as a raw list. Any exception,
 * including one from a null result, goes to onError.
 */
package com.ixberix.yingji.module.comment.news.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.YJCommentPageListBean;
import com.ixberix.yingji.bean.YJResultBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public class GetCommentReply
        extends UseCase<GetCommentReply.RequestValues, GetCommentReply.ResponseValues> {

    private Indicator mIndicator;
    private String mId;

    public GetCommentReply(String id) {
        mId = id;
        // The indicator belongs to this instance, so its paging state lasts as long as the use
        // case does.
        mIndicator = new PositionIndicator();
    }

    /**
     * Sets reply display mode 4 on each comment and copies the comments into a new list; null or
     * empty input yields an empty list.
     */
    public List<CommentBean> transList(List<CommentBean> list) {
        List<CommentBean> listSource = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CommentBean news = list.get(i);
                news.setShowReply(4);
                listSource.add(news);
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
            // The API receives the indicator's current index minus one; for example, an index of 1
            // sends 0.
            YJResultBean<YJCommentPageListBean> resultBean = CNWestApi.getYJComments(mId, mIndicator.getCurrentIndex()-1);
            List commands = new ArrayList<>();
            // The indicator is updated from the raw page before the rows are copied, so a later
            // load-more continues from its updated index.
            mIndicator.onLoadSuccess(resultBean.getData().getData());
            commands.addAll(resultBean.getData().getData());
            getUseCaseCallback().onSuccess(new ResponseValues(commands));
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class ResponseValues implements UseCase.ResponseValue {
        private List mComments;

        public ResponseValues(List comments) {
            mComments = comments;
        }

        public List getComments() {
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
