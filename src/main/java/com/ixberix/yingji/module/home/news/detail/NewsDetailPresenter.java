/*
 * Connects the news detail view to five use cases, running each through the shared UseCaseHandler
 * singleton with an anonymous callback that reports results back to the view. The constructor
 * binds the presenter to the view, so the view gets its presenter as soon as one is built.
 * getNewsDetail loads the article, fills the collect and like state and caches the picture URL
 * list; getNewsPicInfo shows nothing until that load has succeeded. Collect, like and comment
 * actions change view state only in their success callbacks. GetNewsDetail is reused with
 * different flag pairs for the first load, sharing, the state refresh and load more.
 */
package com.ixberix.yingji.module.home.news.detail;

import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.module.comment.news.usecase.LikeComment;
import com.ixberix.yingji.module.comment.news.usecase.SubmitComment;
import com.ixberix.yingji.module.home.news.detail.usecase.CollectNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.GetNewsDetail;
import com.ixberix.yingji.module.home.news.detail.usecase.LikeNewsDetail;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

/**
 * ClassName: NewsDetailPresenter
 * Description: 新闻视图Presenter
 */

public class NewsDetailPresenter implements NewsDetailContract.Presenter {

    /**
     * Receives every result; most callbacks check it for null before use, so a null view makes
     * them do nothing.
     */
    private NewsDetailContract.InternalView mView;

    /**
     * Run with four flag pairs: (true, false) for the first load and for sharing, (false, false)
     * for the state refresh, and (false, true) for load more.
     */
    private GetNewsDetail mGetNewsDetail;

    private CollectNewsDetail mCollectNewsDetail;

    /**
     * Holds the action as a key set just before each run, so likeNews and removeLikeNews share and
     * overwrite the same instance's state.
     */
    private LikeNewsDetail mLikeNewsDetail;

    private SubmitComment mSubmitComment;

    private LikeComment mLikeComment;

    /**
     * Written only by a successful getNewsDetail and null until then; getNewsPicInfo reads it.
     */
    private List<String> picUrls;

    public NewsDetailPresenter(NewsDetailContract.InternalView view,
                               GetNewsDetail getNewsDetail,
                               CollectNewsDetail collectNewsDetail,
                               LikeNewsDetail likeNewsDetail,
                               SubmitComment submitComment,
                               LikeComment likeComment) {
        this.mView = view;
        // Binding happens before the use-case fields are assigned, so a presenter call made during
        // bindPresenter would find them null and the guarded methods would return early.
        this.mView.bindPresenter(this);
        this.mGetNewsDetail = getNewsDetail;
        this.mCollectNewsDetail = collectNewsDetail;
        this.mLikeNewsDetail = likeNewsDetail;
        this.mSubmitComment = submitComment;
        this.mLikeComment = likeComment;
    }

    @Override
    public void getNewsDetail() {
        // With no use case, nothing runs and the view gets no error callback.
        if (this.mGetNewsDetail != null) {
            UseCaseHandler.getInstance().execute(mGetNewsDetail,
                    new GetNewsDetail.RequestValues(true, false),
                    new UseCase.UseCaseCallback<GetNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(GetNewsDetail.ResponseValues response) {
                            // A null response is dropped silently, leaving the view unchanged.
                            if (null != mView && response != null) {
                                NewsDetailBean news = response.getNews();
                                List list = response.getList();
                                // Only a NewsDetailNewFragment receives the comment list; other
                                // view types get just the article.
                                if (mView instanceof NewsDetailNewFragment) {
                                    LogUtil.d("setList");
                                    ((NewsDetailNewFragment) mView).setAdapterList(list);
                                }
                                // Collect and like state are set before the article is shown with
                                // load-more false.
                                LogUtil.d("get Collect = " + news.isCollect());
                                mView.setCollectState(news.isCollect());
                                mView.setLikeState(news.isLike(), news.LikeSwitch(), news.getLikeNum());
                                mView.showNewsDetail(news, false);
                                // Cached after display so later picture taps can index into it.
                                picUrls = news.getmNewsPicUrls();
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                mView.showNetError();
                            }
                        }
                    });
        }
    }

    @Override
    public void submitComment(String comment, String userId, String newsId) {
        LogUtil.d("submit");
        // The request takes newsId, userId, comment, which is the reverse of this method's
        // parameter order.
        SubmitComment.RequestValues requestValues = new SubmitComment.RequestValues(newsId, userId, comment);
        UseCaseHandler.getInstance().execute(mSubmitComment, requestValues, new UseCase.UseCaseCallback<SubmitComment.ResponseValues>() {
            @Override
            public void onSuccess(SubmitComment.ResponseValues response) {
                // ToastUtil is called before the view check, so the toast appears even when no
                // view is bound.
                ToastUtil.showToast("评论成功，审核后显示");
                if (null != mView) {
                    // The view gets the submitted text itself, not anything returned by the use
                    // case.
                    mView.replaceComment(comment);
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast("评论失败！");
                if (null != mView) {
                    mView.showSubmitFail();
                }
            }
        });
    }

    @Override
    public void addNewsCollection() {
        if (this.mCollectNewsDetail != null) {
            // True asks the same use case to add; deleteNewsCollection passes false to remove.
            UseCaseHandler.getInstance().execute(mCollectNewsDetail,
                    new CollectNewsDetail.RequestValues(true),
                    new UseCase.UseCaseCallback<CollectNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(CollectNewsDetail.ResponseValues response) {
                            if (null != mView) {
                                // The collected flag is set locally to true rather than read back
                                // from the response.
                                mView.setCollectState(true);
                                mView.showToast("添加收藏成功！");
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                mView.showToast("添加收藏失败！");
                            }
                        }
                    });
        }
    }

    @Override
    public void deleteNewsCollection() {
        if (this.mCollectNewsDetail != null) {
            // Mirrors addNewsCollection with the flag false, and success sets the collect state to
            // false.
            UseCaseHandler.getInstance().execute(mCollectNewsDetail,
                    new CollectNewsDetail.RequestValues(false),
                    new UseCase.UseCaseCallback<CollectNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(CollectNewsDetail.ResponseValues response) {
                            if (null != mView) {
                                mView.setCollectState(false);
                                mView.showToast("取消收藏成功！");
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                mView.showToast("取消收藏失败!");
                            }
                        }
                    });
        }
    }

    @Override
    public void getNewsPicInfo(int index) {
        // The use-case check must pass even though no use case runs here.
        if (this.mGetNewsDetail != null) {
            // Requires index < size: with three URLs, index 2 passes and index 3 shows nothing.
            if (picUrls != null && picUrls.size() >= index + 1
                    ) {
                // Passes both the chosen URL and the whole list, so the viewer can page through
                // the others.
                mView.showPics(picUrls.get(index), picUrls);
            }
        }
    }

    /**
     * The count string goes back to the view unchanged; any increment is left to the view.
     */
    @Override
    public void likeComment(String commentId, String yetLikesCount) {

        // No null guard on mLikeComment, unlike the other actions.
        UseCaseHandler.getInstance().execute(mLikeComment,
                new LikeComment.RequestValues(commentId), new UseCase.UseCaseCallback<LikeComment.ResponseValue>() {
                    @Override
                    public void onSuccess(LikeComment.ResponseValue response) {
                        if (null != mView) {
                            mView.setCommentLikeState(commentId, yetLikesCount);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void getShareContent(String plat, int shareType) {
        if (this.mGetNewsDetail != null) {
            // Fetches the article again instead of reusing the one shown, then hands it to the
            // view with the platform and share type.
            UseCaseHandler.getInstance().execute(mGetNewsDetail,
                    new GetNewsDetail.RequestValues(true, false),
                    new UseCase.UseCaseCallback<GetNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(GetNewsDetail.ResponseValues response) {
                            if (null != mView && response != null) {
                                NewsDetailBean news = response.getNews();
                                mView.share(plat, news, shareType);
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                mView.showToast("分享失败！");
                            }
                        }
                    });
        }
    }

    @Override
    public void getNewsStateForUsers() {
        if (this.mGetNewsDetail != null) {
            // The (false, false) request refreshes only the collect and like state; the article
            // view, the comment list and picUrls are left as they are.
            UseCaseHandler.getInstance().execute(mGetNewsDetail,
                    new GetNewsDetail.RequestValues(false, false),
                    new UseCase.UseCaseCallback<GetNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(GetNewsDetail.ResponseValues response) {
                            if (null != mView && response != null) {
                                NewsDetailBean news = response.getNews();
                                mView.setCollectState(news.isCollect());
                                mView.setLikeState(news.isLike(), news.LikeSwitch(), news.getLikeNum());
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                mView.showNetError();
                            }
                        }
                    });
        }
    }

    @Override
    public void likeNews() {
        if (this.mLikeNewsDetail != null) {
            // The key must be set before execute, because the request values are null and the key
            // alone selects the action.
            this.mLikeNewsDetail.setKey("add");
            UseCaseHandler.getInstance().execute(this.mLikeNewsDetail,
                    null, new UseCase.UseCaseCallback<LikeNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(LikeNewsDetail.ResponseValues response) {
                            // Defaults to "0" when the response is null, so the view then shows
                            // zero likes.
                            String likeNum = "0";
                            if (response != null) {
                                likeNum = response.getLikeNum();
                            }
                            // Integer.parseInt turns the returned string into the count, e.g. "12"
                            // becomes 12; the state is liked with the like switch on.
                            mView.setLikeState(true, true, Integer.parseInt(likeNum));
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                // Any failure is reported as an existing like, whatever the cause.
                                mView.showToast("您已点过赞");
                            }
                        }
                    });
        }
    }

    @Override
    public void removeLikeNews() {
        if (this.mLikeNewsDetail != null) {
            // Same shared instance as likeNews; setting "remove" replaces the earlier key.
            this.mLikeNewsDetail.setKey("remove");
            UseCaseHandler.getInstance().execute(this.mLikeNewsDetail,
                    null, new UseCase.UseCaseCallback<LikeNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(LikeNewsDetail.ResponseValues response) {
                            String likeNum = "0";
                            if (response != null) {
                                likeNum = response.getLikeNum();
                            }
                            // Unliked, but the like switch stays on, with the count parsed as in
                            // likeNews.
                            mView.setLikeState(false, true, Integer.parseInt(likeNum));
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                // Failure to remove a like is reported as an unstable network.
                                mView.showToast("网络不稳定");
                            }
                        }
                    });
        }
    }

    @Override
    public void loadMore() {
        if (this.mGetNewsDetail != null) {
            // The (false, true) pair requests the next page; the result is shown with load-more
            // true so the view can append it.
            UseCaseHandler.getInstance().execute(mGetNewsDetail,
                    new GetNewsDetail.RequestValues(false, true),
                    new UseCase.UseCaseCallback<GetNewsDetail.ResponseValues>() {
                        @Override
                        public void onSuccess(GetNewsDetail.ResponseValues response) {
                            if (null != mView && response != null) {
                                NewsDetailBean news = response.getNews();
                                mView.showNewsDetail(news, true);
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != mView) {
                                mView.showNetError();
                            }
                        }
                    });
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void onDestroy() {

    }
}
