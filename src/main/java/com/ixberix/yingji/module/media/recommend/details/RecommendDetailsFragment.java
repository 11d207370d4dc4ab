/*
 * Shows a refreshable list of videos for one recommended item, plays them inline through a
 * ListVideoDelegate, and lets the user like, collect, uncollect and share rows. The presenter
 * pushes list pages into showListData. It reports like and collect results from worker threads, so
 * those callbacks post to the RecyclerView before they touch views. The tapped row is passed from
 * click handling to those callbacks through mPosition, and the share dialog is kept in
 * detailDialog so results can update it. EventBus events seek playback to saved progress or
 * trigger a refresh back to the top. The presenter must be bound before initView runs, or the
 * first load is skipped.
 */
package com.ixberix.yingji.module.media.recommend.details;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.RecommendDetailsNewAdapter;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.VideoBeginEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.ListVideoDelegate;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.widget.DetailDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendDetailsFragment extends BaseRefreshFragment<RecommendDetailsNewAdapter> implements RecommendDetailsContract.View, OnCustomClickListener {

    public static final String TAG = "recommend";

    private RecommendDetailsContract.Presenter mPresenter;
    /**
     * Stays -1 until a row's like or share is tapped. Callbacks read the row at this index when
     * they run.
     */
    private int mPosition = -1;

    /**
     * Created in initView around the adapter and root view. Refresh and onStop reset and detach it
     * so that no stale video keeps playing.
     */
    private ListVideoDelegate mDelegate;

    /**
     * The item this screen was opened for. Its saved currentTime is applied at most once, on the
     * first VideoStartEvent, and then zeroed.
     */
    private VideoBean mVideoBean;

    /**
     * The last share dialog opened. Result callbacks update it only while it is still showing.
     */
    private DetailDialog detailDialog;

    public RecommendDetailsFragment() {
        super(R.layout.frg_recommend_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Moves the title bar below the status bar and makes it 48 dp taller than the status bar.
        // For example, with a 72 px status bar and 48 dp converting to 144 px, the bar is 216 px
        // tall and its content starts 72 px down.
        RelativeLayout rl_title = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        rl_title.setPadding(0, Constants.STATUS_BAR_HEIGHT, 0, 0);
        ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
        layoutParams.height = Constants.STATUS_BAR_HEIGHT + DensityUtil.dip2px(48);
        rl_title.setLayoutParams(layoutParams);
        // Requires the arguments set by the hosting activity; without them getArguments() is null
        // and this throws.
        mVideoBean = (VideoBean) getArguments().getSerializable("videoBean");
        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Subscribes to VideoStartEvent and VideoBeginEvent; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        mDelegate = new ListVideoDelegate(new CustomIjkPlayer(), getActivity(), mAdapter, rootView);
        // mPresenter is non-null only if bindPresenter ran before initView. The call loads the
        // first page without the refresh flag, and the presenter resets its paging index.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getVideos(false, false);
        }
    }

    @Override
    protected void onRefreshData() {
        if (null != mPresenter) {
            mPresenter.refreshData();
        }
        // The rows are about to be replaced, so the current playback is stopped and detached from
        // its row.
        mDelegate.reset();
        mDelegate.detach();
    }

    @Override
    protected void onLoadMore() {
        if (null != mPresenter) {
            mPresenter.loadMoreData();
        }
    }

    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Subscribe
    public void onVideoStartEvent(VideoStartEvent event) {
        // Seeks to the item's own saved position once; zeroing it stops later starts from jumping
        // back there.
        if (null != mVideoBean && mVideoBean.getCurrentTime() > 0) {
            mDelegate.seekToReady(mVideoBean.getCurrentTime());
            mVideoBean.setCurrentTime(0);
        }
        //恢复该地址上次的播放进度
        String palyurl = NewsListUtil.getPlayTime(event.url);
        // A value of "0" means no saved progress for this URL. Any other value is parsed as
        // milliseconds-style long and seeked to, and a non-numeric string throws
        // NumberFormatException. When both branches apply, this seek is issued after the one
        // above.
        if (!palyurl.equals("0") && mDelegate != null) {
            mDelegate.seekToReady(Long.parseLong(palyurl));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check prevents unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears only this side of the binding, so later refresh and load-more calls become
        // no-ops.
        unbindPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops playback and cancels any pending auto-play from showListData,
        // so no video starts in the background.
        if (null != mDelegate) {
            mDelegate.reset();
            mDelegate.detach();
        }
        if (null != timer) {
            timer.cancel();
        }
    }

    @Subscribe
    public void onBegin(VideoBeginEvent event) {
        // Refreshes from the first page and jumps to the top. This is skipped when the list view
        // isn't created yet.
        if (null != mRecyclerView) {
            mRefresh.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }

    }

    @Override
    protected RecommendDetailsNewAdapter generateAdapter() {
        // Starts empty; pages come in through showListData. The fragment receives the row
        // children's clicks through onCustomerListener.
        RecommendDetailsNewAdapter adapter = new RecommendDetailsNewAdapter(getActivity(), new ArrayList<VideoBean>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void bindPresenter(RecommendDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    /**
     * The pending auto-play countdown. Each showListData replaces it, and onStop cancels it.
     */
    CountDownTimer timer;

    /**
     * After a 500 ms delay, marks row 0 as playing and starts it, unless the screen is no longer
     * resumed. This also happens after load more, as long as the new page is not empty. A newer
     * list cancels the pending start of the one before.
     */
    @Override
    public void showListData(final List data, boolean loadingMore) {
        // The base class puts the page into the adapter first, so mAdapter.getData() below already
        // includes it.
        super.showListData(data, loadingMore);
        if (null != timer) {
            timer.cancel();
        }
        // A single 500 ms countdown; onTick does nothing and only onFinish acts.
        timer = new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Tests the page just delivered, but plays row 0 of the whole adapter list. The
                // acted-on row in mPosition stays as it is.
                if (data.size() > 0 && isResumed()) {
                    // At most one row carries the playing flag: row 0 here, and the tapped row in
                    // onCustomerListener.
                    int position = 0;
                    List<VideoBean> listData = mAdapter.getData();
                    for (int i = 0; i < listData.size(); i++) {
                        listData.get(i).setPlay(i == position);
                    }
                    mAdapter.notifyDataSetChanged();

                    VideoBean bean = (VideoBean) mAdapter.getItem(position);
                    mDelegate.onItemClick(position, bean.getVideoUrl().getUrl(), bean.getNewsTitle());
                }
            }
        }.start();
    }

    @Override
    public void onCustomerListener(View childView, int position) {
        // Dispatches on the id of the tapped child view inside row position.
        switch (childView.getId()) {
            case R.id.iv_like:
                // Tapping like on an already-liked row does nothing and leaves mPosition
                // unchanged.
                if (((VideoBean) mAdapter.getItem(position)).isLike()) {
                    return;
                }
                // Set before the request, so its result callback targets this row.
                mPosition = position;
                mPresenter.likeNews(((VideoBean) mAdapter.getItem(position)).getId());
                break;
            case R.id.iv_play:
            case R.id.iv_pic:
                // Scrolls the tapped row toward the top, then marks it as the only playing row.
                smoothMoveToPosition(mRecyclerView, position);
                List<VideoBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPlay(i == position);
                }
                mAdapter.notifyDataSetChanged();
                VideoBean bean = (VideoBean) mAdapter.getItem(position);
                // A row without a video URL is still marked as playing, but no playback is started
                // for it.
                if (bean.getVideoUrl() != null) {
                    mDelegate.onItemClick(position, bean.getVideoUrl().getUrl(), bean.getNewsTitle());
                }
                break;
            case R.id.tv_share:
                // The dialog's like, collect and delete results target this row.
                mPosition = position;
                VideoBean videoBean = (VideoBean) mAdapter.getItem(position);
                final String shareUrl = videoBean.getmShareUrl();
                final String postCard = videoBean.getmPostCard();
                final String title = videoBean.getNewsTitle();
                // 避免分享的url为空出现崩溃
                if (!TextUtils.isEmpty(shareUrl)) {
                    // The dialog opens with the row's current collect and like states and its like
                    // switch; the collect switch below decides whether the collect option is
                    // offered at all.
                    detailDialog = new DetailDialog(getContext(), shareUrl, videoBean.isCollect(), videoBean.LikeSwitch(), postCard, videoBean.isLike());
                    if (videoBean.collectSwitch()) {
                        detailDialog.showCollect();
                    } else {
                        detailDialog.hideCollect();
                    }
                    final VideoBean bean1 = videoBean;
                    detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                        @Override
                        public void onShare(String file, int type) {
                            // The dialog reports "collect", "like" and "cancelcollect" as actions
                            // and keeps itself open, so the result callbacks can update its state.
                            // Any other value is taken as a ShareSDK platform name; the dialog is
                            // dismissed and the item is shared there.
                            if (file.equals("collect")) {
                                mPresenter.collect(bean1.getId());
                            } else if (file.equals("like")) {
                                if (bean1.isLike()) {
                                    return;
                                }
                                mPresenter.likeNews(bean1.getId());
                            } else if (file.equals("cancelcollect")) {
                                mPresenter.delete(bean1.getId());
                            } else {
                               detailDialog.dismiss();
                                share(file, title, shareUrl, type, postCard);
                            }
                        }
                    });
                    detailDialog.show();
                }
                break;
        }

    }

    // 分享到指定平台

    public void share(String file, String title, String shareUrl, int type, String postCard) {
        // When the name matches no platform, getPlatform returns null and nothing is shared.
        Platform platform = ShareSDK.getPlatform(file);
        if (null != platform) {
            Platform.ShareParams params = new Platform.ShareParams();
            // 新浪微博特供
            params.setTitle(title);
            // Weibo gets the title and link in the text and always the fixed logo image, even for
            // type 0. Other platforms get a fixed text, with the post card image for type 0 and
            // the logo otherwise.
            if (platform == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                params.setText("陕西应急：" + title + " " + shareUrl);
                params.setImageUrl("http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg");
            } else {
                params.setText("来自陕西应急客户端");
                if (type == 0) {
                    params.setImageUrl(postCard);
                } else {
                    params.setImageUrl("http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg");
                }
            }
            params.setUrl(shareUrl);
            params.setTitleUrl(shareUrl); // 标题的超链接

            // 根据选择的数据动态调整分享类型，监听返回结果。这里这两项代表着图片和网页的内容
            if (type == 0) {
                // Type 0 shares the image itself; any other type shares a web page pointing at
                // shareUrl.
                params.setShareType(Platform.SHARE_IMAGE);
            } else {
                params.setShareType(Platform.SHARE_WEBPAGE);
            }
            // The outcome of the share is handled by CustomShareActionListener.
            platform.setPlatformActionListener(new CustomShareActionListener());
            platform.share(params);
        }
    }

    /**
     * 点赞接口调用成功回调
     */
    @Override
    public void likeNewsSucces(final String likeNum) {
        // The presenter calls this from a worker thread, so the view work is posted to the main
        // thread. mPosition is read when the runnable runs, not when the request was made.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Updates the row in mPosition: the row of the last like or share tap.
                VideoBean videoBean = (VideoBean) mAdapter.getItem(mPosition);
                // Marks the row liked and stores the server's like count as returned.
                videoBean.setIsLike(1);
                videoBean.setLikeNum(likeNum);
                mAdapter.setData(mPosition, videoBean);
                // Keeps an open share dialog in step with the row; a closed dialog is left as it
                // is.
                if (null != detailDialog) {
                    if (detailDialog.isShowing()) {
                        detailDialog.setLikeState(true);
                    }
                }
            }
        });
    }


    /**
     * 点赞接口调用失败回调
     */
    @Override
    public void likeNewsError(final String message) {
        // Also reached for failed collect and uncollect requests, because the presenter reports
        // all three through this method. The result is a toast with the message.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(message);
            }
        });
    }

    @Override
    public void collectNewsSuccess() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // mPosition here comes from the share tap that opened the dialog, since collect is
                // only offered there.
                VideoBean videoBean = (VideoBean) mAdapter.getItem(mPosition);
                videoBean.setIsCollect(1);
                mAdapter.setData(mPosition, videoBean);
                if (null != detailDialog) {
                    if (detailDialog.isShowing()) {
                        detailDialog.setCollectState(true);
                    }
                }
            }
        });
    }

    @Override
    public void deleteNewsSuccess() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                VideoBean videoBean = (VideoBean) mAdapter.getItem(mPosition);
                // Clears the collected flag, reversing collectNewsSuccess.
                videoBean.setIsCollect(0);
                mAdapter.setData(mPosition, videoBean);
                if (null != detailDialog) {
                    if (detailDialog.isShowing()) {
                        detailDialog.setCollectState(false);
                    }
                }
            }
        });
    }

    /**
     * Brings position to the top of the list when it is already on screen, and otherwise scrolls
     * until it becomes visible. For example, with rows 3 to 7 visible and position 5, movePosition
     * is 2, and scrolling by that child's top lifts row 5 to the top edge.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Outside the visible range, smoothScrollToPosition only brings the row into view; it need
        // not reach the top.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards getChildAt against an index outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
