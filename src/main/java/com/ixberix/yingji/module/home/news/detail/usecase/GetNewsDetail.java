/*
 * Loads a news detail from CNWestApi and flattens it into the mixed item list a detail screen
 * renders. When loading more, it returns only the next page of recommendations. Paging is tracked
 * by a PositionIndicator: its current index goes into each request, and onLoadSuccess receives the
 * returned more-recommend list. After the callback fires, on success or on error, a read report is
 * sent for the same news id, trace id and position. A failure of that report is only printed.
 * isLoadMore is copied from the request first and then steers transNewsDetailToList.
 */
package com.ixberix.yingji.module.home.news.detail.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.NewsDetailBlockTitle;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public class GetNewsDetail extends UseCase<GetNewsDetail.RequestValues, GetNewsDetail.ResponseValues> {

    /**
     * These three values identify the item and where it was opened from. They are sent unchanged
     * with both the detail request and the read report.
     */
    private String mNewsId;
    private String mTraceId;
    private String mPosition;
    /**
     * Copied from each request at the start of executeUseCase. transNewsDetailToList reads it, so
     * the copy must happen before the list is built.
     */
    private boolean isLoadMore = false;

    /**
     * Paging state kept across executions of the same instance.
     */
    protected Indicator mIndicator;

    public GetNewsDetail(String newsId, String traceId, String position) {
        mNewsId = newsId;
        mTraceId = traceId;
        mPosition = position;
        mIndicator = new PositionIndicator();
    }

    /**
     * A shorter form that sends empty strings for the trace id and the position.
     */
    public GetNewsDetail(String newsId) {
        this(newsId, "", "");
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        isLoadMore = requestValues.mIsLoadMore;
        NewsDetailBean newsDetailBean = null;
        try {
            ResultBean<NewsDetailBean> selfNewsDetail =
                    CNWestApi.getNewsDetail(mNewsId, mTraceId, mPosition, mIndicator.getCurrentIndex());
            if (selfNewsDetail.isSuccess()) {
                // mIndicator is updated only here. A failed or throwing request therefore leaves
                // its index as it was for the next call.
                mIndicator.onLoadSuccess(selfNewsDetail.getData().getNewsMoreList());
                newsDetailBean = selfNewsDetail.getData();
            }
        } catch (Exception e) {
            // An exception leaves newsDetailBean null, which sends the call down the error path
            // below.
            e.printStackTrace();
        }
        if (newsDetailBean == null) {
            getUseCaseCallback().onError();
            // The read report is sent even when the detail failed to load. Both branches pass an
            // empty last argument.
            try {
                CNWestApi.readNews(mNewsId, mTraceId, mPosition, "");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            ResponseValues values = new ResponseValues(newsDetailBean, transNewsDetailToList(newsDetailBean));
            getUseCaseCallback().onSuccess(values);
            try {
                CNWestApi.readNews(mNewsId, mTraceId, mPosition, "");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Order: extend block (title, items, bottom), author, divider, comment block, more-recommend
     * block. Labels are string markers and section titles are NewsDetailBlockTitle objects. On
     * load-more, the next page of the more-recommend list is returned.
     */
    private List transNewsDetailToList(NewsDetailBean detailBean) {
        List datas = new ArrayList();
        if (detailBean != null) {
            if (!isLoadMore) { // 加载更多时不需要
                List<NewsListBean> extendList = detailBean.getNewsExtendList();
                detailBean.getNewsExtendList();
                if (extendList != null && extendList.size() > 0) {
                    datas.add("DetailReadTitleDelegate");
                    for (int i = 0; i < extendList.size(); i++) {
                        // Every extend item has the same detail type and list type set in place on
                        // the response beans before the items are added.
                        extendList.get(i).setMyDetailType(10);
                        extendList.get(i).setListType((byte) -86);
                    }
                    datas.addAll(extendList);
                    datas.add("DetailBottomRead");
                }
                datas.add("DetailAuthorDelegate");
                datas.add("SubscriptionLineAdapterDelegate");// 再加一条线分开作者模块和评论模块
                // The comment block needs a non-empty comment list and a comment switch equal to
                // 1. Otherwise it is skipped, and start and end are both set to the current size.
                if (detailBean.getComments() != null && detailBean.getComments().size() > 0 && detailBean.getmCommentSwitch() == 1) { // 评论模块
                    datas.add(new NewsDetailBlockTitle("热门评论"));
                    List dataList = new ArrayList<CommentBean>();
                    // Start is the index the first comment will occupy, just after the block
                    // title. Example: with two extend items the list holds a label, 2 items, a
                    // label, the author, a line and the title, which is 7 entries, so start is 7.
                    detailBean.setCommentStartPosition(datas.size());
                    for (int i = 0; i < detailBean.getComments().size(); i++) {
                        CommentBean commentBean = detailBean.getComments().get(i);
                        dataList.add(commentBean);
                        if (commentBean.getReplyList() != null &&
                                commentBean.getReplyList().getData() != null &&
                                commentBean.getReplyList().getData().size() > 0) {
                            for (int j = 0; j < commentBean.getReplyList().getData().size(); j++) {
                                CommentBean replyComment = commentBean.getReplyList().getData().get(j);
                                // Replies are flattened the same way as in AddComment.transList.
                                // The last reply of a thread gets showReply 2 along with the
                                // thread's parent, count and open-more switch. Earlier replies get
                                // 1.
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
                    dataList.add("DetailCommentMore");
                    datas.addAll(dataList);
                    // End points at the DetailCommentMore marker, the last entry of the comment
                    // block. Continuing the example, one comment with one reply adds 3 entries at
                    // indices 7 to 9, so end is 9.
                    detailBean.setCommentEndPosition(datas.size() - 1);
                    datas.add("SubscriptionLineAdapterDelegate");// 再加一条线分开评论模块和更多内容
                } else {
                    detailBean.setCommentStartPosition(datas.size());
                    detailBean.setCommentEndPosition(datas.size());
                }
                if (detailBean.getNewsMoreList() != null && detailBean.getNewsMoreList().size() > 0) { // 更多推荐模块
                    datas.add(new NewsDetailBlockTitle("更多推荐"));
                    datas.addAll(detailBean.getNewsMoreList());
                }
            } else {
                // On load-more, only the more-recommend page from the response is returned, with
                // no titles or markers.
                return detailBean.getNewsMoreList();
            }
        }
        return datas;
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private boolean mNeedRefresh;
        /**
         * Public, so executeUseCase reads it directly. true selects the recommendations-only
         * result.
         */
        public boolean mIsLoadMore;

        public RequestValues(boolean needRefresh, boolean isLoadMore) {
            this.mNeedRefresh = needRefresh;
            mIsLoadMore = isLoadMore;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }
    }

    /**
     * mDetailList mixes String markers, NewsDetailBlockTitle objects, NewsListBean entries and
     * CommentBean entries. On load-more it holds only the recommendation list.
     */
    public static final class ResponseValues implements UseCase.ResponseValue {
        private NewsDetailBean mNews;
        private List mDetailList;

        public ResponseValues(NewsDetailBean mNews, List mDetailList) {
            this.mNews = mNews;
            this.mDetailList = mDetailList;
        }

        public NewsDetailBean getNews() {
            return mNews;
        }

        public List getList() {
            return mDetailList;
        }
    }
}
