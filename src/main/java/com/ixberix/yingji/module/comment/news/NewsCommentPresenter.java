/*
 * Connects the comment screen's view to use cases run through the shared UseCaseHandler: loading
 * replies and news comments, submitting a comment, liking a comment or the news item, and adding
 * or removing a collection. Each public method builds its request values, runs one use case, and
 * in the callbacks passes results on only while mView is non-null, so after onDestroy late
 * responses are dropped. The constructor stores the use cases and calls bindPresenter on the view
 * straight away, so the view holds this presenter from construction on. Like and unlike on the
 * news item do not update state locally; on success they fetch the news state again and push
 * collect and like flags to the view.
 */
package com.ixberix.yingji.module.comment.news;

import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.YJCommentBean;
import com.ixberix.yingji.module.comment.news.usecase.GetCommentReply;
import com.ixberix.yingji.module.comment.news.usecase.GetNewsComment;
import com.ixberix.yingji.module.comment.news.usecase.LikeComment;
import com.ixberix.yingji.module.comment.news.usecase.SubmitComment;
import com.ixberix.yingji.module.home.news.detail.usecase.CollectNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.GetNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.LikeNewsDetail;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.StrParseUtil;

/**
 * Listens to user actions from the UI ({@link NewsCommentFragment}), retrieves the data and updates the
 * UI as required.
 * <p/>
 */

public class NewsCommentPresenter implements NewsCommentContract.Presenter {

    /**
     * Set to null in onDestroy; every callback checks it before use.
     */
    private NewsCommentContract.View mView;

    private GetNewsDetail mGetNewsDetail;
    private LikeNewsDetail mLikeNewsDetail;
    private CollectNewsDetail mCollectNewsDetail;
    private SubmitComment mSubmitComment;
    private GetNewsComment mGetNewsComment;
    private LikeComment mLikeComment;
    private GetCommentReply mGetCommentReply;

    public NewsCommentPresenter(NewsCommentContract.View view, GetNewsDetail getNewsDetail,
                                LikeNewsDetail likeNewsDetail, CollectNewsDetail collectNewsDetail,
                                SubmitComment submitComment,GetCommentReply getCommentReply,
                                GetNewsComment getNewsComment, LikeComment likeComment) {
        this.mGetNewsDetail = getNewsDetail;
        this.mLikeNewsDetail = likeNewsDetail;
        mCollectNewsDetail = collectNewsDetail;
        mSubmitComment = submitComment;
        mGetNewsComment = getNewsComment;
        mLikeComment = likeComment;
        mGetCommentReply=getCommentReply;
        mView = view;
        // Binding here is what lets the fragment's initView trigger the first load, provided the
        // presenter is built before that runs.
        this.mView.bindPresenter(this);
    }

    @Override
    public void submitComment(String id,String replyId, String str) {
        // Values are passed in the order id, replyId, text.
        SubmitComment.RequestValues values = new SubmitComment.RequestValues(id,replyId,str);
        UseCaseHandler.getInstance().execute(mSubmitComment, values, new UseCase.UseCaseCallback<SubmitComment.ResponseValues>() {
            @Override
            public void onSuccess(SubmitComment.ResponseValues response) {
                if (mView != null) {
                    // showLatestComment clears the view's submitting flag; showSubmitFail clears
                    // it on error.
                    mView.showLatestComment();
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.showSubmitFail();
                }
            }
        });
    }


    @Override
    public void likeComment(final CommentBean commentBean) {
        UseCaseHandler.getInstance().execute(mLikeComment, new LikeComment.RequestValues(commentBean.getId()), new
                UseCase.UseCaseCallback
                        <LikeComment.ResponseValue>() {
                    @Override
                    public void onSuccess(LikeComment.ResponseValue response) {
                        //更新评论的点赞数量
                        commentBean.setIsLike("1");
                        // The count is stored as a string, so it is parsed, incremented and
                        // formatted back; for example "12" becomes "13".
                        int likeNum = StrParseUtil.parseInt(commentBean.getComLikeNum());
                        commentBean.setComLikeNum(String.format("%d", likeNum + 1));
                        if (mView != null) {
                            // Because the bean was changed in place, the view only needs to redraw
                            // its rows.
                            mView.showCommentChanged();
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            // Any failure is reported to the user as a repeated like.
                            mView.showMessage("不能重复点赞");
                        }
                    }
                });
    }

    @Override
    public void getNewsStateForUser() {
        if (mGetNewsDetail != null) {
            UseCaseHandler.getInstance().execute(mGetNewsDetail, new GetNewsDetail.RequestValues(false, false), new
                    UseCase.UseCaseCallback<GetNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(GetNewsDetail.ResponseValues response) {
                            // Only the collect and like flags of the fetched news are used; errors
                            // are ignored.
                            NewsDetailBean newsDetailBean = response.getNews();
                            //回调至Fragment来管理显示
                            if (mView != null) {
                                mView.setCollectState(newsDetailBean.isCollect());
                                mView.setLikeState(newsDetailBean.isLike(), newsDetailBean.getLikeNum());

                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }


    @Override
    public void deleteNewsCollection() {
        if (mCollectNewsDetail != null) {
            // false asks for removal; on success the view marks its bean as not collected.
            UseCaseHandler.getInstance().execute(mCollectNewsDetail, new CollectNewsDetail.RequestValues(false),
                    new UseCase.UseCaseCallback<CollectNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(CollectNewsDetail.ResponseValues response) {
                            if (mView != null) {
                                mView.setCollectState(false);
                            }
                        }

                        @Override
                        public void onError() {
                            if (mView != null) {
                                mView.showToast("添加搜藏失败");
                            }
                        }
                    });

        }
    }

    @Override
    public void addNewsCollection() {
        if (mCollectNewsDetail != null) {
            // true asks for addition; on success the view shows a toast and marks the bean as
            // collected.
            UseCaseHandler.getInstance().execute(mCollectNewsDetail, new CollectNewsDetail.RequestValues(true),
                    new UseCase.UseCaseCallback<CollectNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(CollectNewsDetail.ResponseValues response) {
                            if (mView != null) {
                                mView.showToast("添加收藏成功");
                                mView.setCollectState(true);
                            }
                        }

                        @Override
                        public void onError() {
                            if (mView != null) {
                                mView.showToast("添加收藏失败");
                            }
                        }
                    });

        }
    }

    @Override
    public void likeNews() {
        if (mLikeNewsDetail != null) {
            // The key is set on the shared use case instance before running it; removeNews sets
            // "remove" on the same instance, so the most recent call decides the action.
            mLikeNewsDetail.setKey("add");
            UseCaseHandler.getInstance().execute(mLikeNewsDetail, null,new UseCase.UseCaseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // Success fetches the news state again instead of changing the like state
                    // locally.
                    getNewsStateForUser();
                }

                @Override
                public void onError() {
                    if (mView != null) {
                        mView.showToast("您已点过赞");
                    }
                }
            });

        }
    }

    @Override
    public void removeNews() {
        if (mLikeNewsDetail != null) {
            mLikeNewsDetail.setKey("remove");
            UseCaseHandler.getInstance().execute(mLikeNewsDetail, null, new UseCase.UseCaseCallback() {
                @Override
                public void onSuccess(Object response) {
                    getNewsStateForUser();
                }

                @Override
                public void onError() {
                    if (mView != null) {
                        mView.showToast("网络不稳定");
                    }
                }
            });
        }
    }
    @Override
    public void getReplyList(String id,int page, final boolean isLoadMore){
        // The request carries only the load-more flag.
        UseCaseHandler.getInstance().execute(mGetCommentReply, new GetCommentReply.RequestValues(isLoadMore), new
                UseCase.UseCaseCallback<GetCommentReply.ResponseValues>() {
                    @Override
                    public void onSuccess(GetCommentReply.ResponseValues response) {
                        if (mView != null) {
                            List comments = response.getComments();
                            // Stops the refresh animation before branching, so it ends in every
                            // success case.
                            mView.refreshComplete();

                            // An empty result means no more rows when loading more, and the empty
                            // state on a refresh.
                            if (comments == null || comments.isEmpty()) {
                                if (isLoadMore) {
                                    mView.showNoMore();
                                } else {
                                    mView.showEmpty();
                                }
                            } else {
                                // Logs the first comment's content; the cast expects the list to
                                // hold YJCommentBean items.
                                LogUtil.d(((YJCommentBean) comments.get(0)).getContent());
                                mView.showListData(comments, isLoadMore);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            // Hides the loading footer first, then lets the view show its error
                            // state, which also ends the refresh.
                            mView.showLoadingFooter(false);
                            mView.showNetError();
                        }
                    }
                });
    }
    @Override
    public void refreshData() {
        // Used after login or phone binding; false replaces the list instead of appending to it.
        UseCaseHandler.getInstance().execute(mGetNewsComment, new GetNewsComment.RequestValues(false), new
                UseCase.UseCaseCallback
                <GetNewsComment.ResponseValues>() {
                    @Override
                    public void onSuccess(GetNewsComment.ResponseValues response) {
                        if (mView != null) {
                            List<CommentBean> comments = response.getComments();
                            mView.refreshComplete();
                            if (comments == null || comments.isEmpty()) {
                                mView.showEmpty();
                            } else {
                                mView.showListData(comments, false);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.refreshComplete();
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    public void loadMoreData() {
        // true appends results, and an empty reply is reported as the end of the list.
        UseCaseHandler.getInstance().execute(mGetNewsComment, new GetNewsComment.RequestValues(true), new
                UseCase.UseCaseCallback
                <GetNewsComment.ResponseValues>() {
                    @Override
                    public void onSuccess(GetNewsComment.ResponseValues response) {
                        if (mView != null) {
                            List<CommentBean> comments = response.getComments();
                            mView.refreshComplete();
                            if (comments == null || comments.isEmpty()) {
                                mView.showNoMore();
                            } else {
                                mView.showListData(comments, true);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.showLoadingFooter(false);
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    /**
     * Does nothing; loading is started by the view instead.
     */
    @Override
    public void start() {

    }

}
