/*
 * Shows one video at the top of a scrolling page, plays it through a TopVideoDelegate, and lists
 * related videos under it that the presenter loads for the top video's id. The top video comes
 * from a VideoBean or FloatingEvent intent extra, and tapping a row makes that row the new top
 * video, which restarts playback and reloads the list. Scrolling the player area out of view while
 * playing moves playback to a thumb window, and scrolling back returns it. Like, collect and share
 * actions go through one dialog, with mPosition choosing whether results apply to the top video or
 * a row. On pause while playing, the playback state is packed into a FloatingEvent that is posted
 * when the activity is destroyed.
 */
package com.ixberix.yingji.module.media.recommend.recommend_details;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.RecommendDetailsAdapter;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.player.RecommendDetailsCustomIjkPlayer;
import com.ixberix.yingji.player.TopVideoDelegate;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.DetailDialog;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * SetTextI18n is suppressed because initTopView builds the time label by string concatenation.
 */
@SuppressLint("SetTextI18n")
public class RecommendDetailsActivity extends BaseSlideCloseActivity implements RecommendDetailsContract.view {


    /**
     * These top-video fields are rendered by initTopView, copied into a FloatingEvent by onPause
     * and overwritten together when a row is tapped.
     */
    private String mTopVideoUrl;
    private String mTopTitle, mTopPic, mTopShareUrl, mTopCreateTime, mTopNewsCateName, mTopPostCard, mId;
    private TopVideoDelegate mDelegate;
    /**
     * Playback position to seek to once the top video starts; -1 means none, and onVideoStartEvent
     * ignores any value of 0 or below.
     */
    private long mCurrentPosition = -1;

    /**
     * The list sits inside scrollView and never scrolls on its own.
     */
    private RecyclerView recyclerView;

    private NestedScrollView scrollView;
    /**
     * Its visibility selects which branch the scroll listener takes.
     */
    private LinearLayout ll_video_show;
    private RelativeLayout rl_video;
    private RecommendDetailsAdapter mAdapter;
    private RecommendDetailsContract.presenter mPresenter;

    private List<VideoBean> mListBeans;
    /**
     * Row index that the last like, more or share action targets, or -1 for the top video;
     * actedVideo and the success callbacks read it.
     */
    private int mPosition;
    /**
     * The video at the top. One from the floating player carries only its id, so its dialog offers
     * no collect or like.
     */
    private VideoBean mTopVideoBean;

    private SmartRefresh smartRefresh;
    /**
     * The last dialog opened; the collect callbacks update it only while it is still showing.
     */
    private DetailDialog detailDialog;

    public RecommendDetailsActivity() {
        super(R.layout.act_recommend_details);
    }

    @Override
    protected void getData() {
        // The status bar color is left unchanged only on API 26 (Android O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
        }
        mPresenter = new RecommendDetailsPresenter(this);
        // Needed for onVideoStartEvent; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        RecommendDetailsCustomIjkPlayer player = new RecommendDetailsCustomIjkPlayer();
        mDelegate = new TopVideoDelegate(player, this, findViewById(R.id.sfl));
        // Tapping the thumb window makes a zero-velocity fling and then smooth-scrolls to the top
        // so the player area is in view again.
        mDelegate.setOnThumbVideoClickListener(new TopVideoDelegate.OnThumbVideoClickListener() {
            @Override
            public void onClick() {
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });
        // When playback completes, the player goes back to its in-page view.
        player.getmPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                mDelegate.showItemVideo();
            }
        });
        View nightView = findViewById(R.id.night_bg);
        nightView.setVisibility(ProjectApplication.isInNightMode() ? View.VISIBLE : View.GONE);
        ll_video_show = (LinearLayout) findViewById(R.id.ll_video_show);

        // A videoBean extra fills the top fields; a floatingEvent extra is checked second and
        // overrides them. If neither is present, the fields stay null.
        mTopVideoBean = (VideoBean) getIntent().getSerializableExtra("videoBean");
        if (mTopVideoBean != null) {
            // The seek position is read only together with a videoBean extra, defaulting to -1.
            mCurrentPosition = getIntent().getLongExtra("currentPosition", -1);
            mTopNewsCateName = mTopVideoBean.getmNewsCateName();
            mTopVideoUrl = mTopVideoBean.getVideoUrl().getUrl();
            mTopShareUrl = mTopVideoBean.getmShareUrl();
            mTopTitle = mTopVideoBean.getNewsTitle();
            mTopPic = mTopVideoBean.getVideoUrl().getPicUrl();
            mTopPostCard = mTopVideoBean.getmPostCard();
            mTopCreateTime = mTopVideoBean.getCreateTime();
            mId = mTopVideoBean.getId();
        }

        FloatingEvent floatingEvent = (FloatingEvent) getIntent().getSerializableExtra("floatingEvent");

        if (floatingEvent != null) {
            mCurrentPosition = floatingEvent.getCurrentPosition();
            mTopNewsCateName = floatingEvent.getSource();
            mTopVideoUrl = floatingEvent.getUrl();
            mTopShareUrl = floatingEvent.getShareUrl();
            mTopTitle = floatingEvent.getTitle();
            mTopPic = floatingEvent.getPicUrl();
            mTopPostCard = floatingEvent.getPostCard();
            mTopCreateTime = floatingEvent.getCreatTime();
            mId = floatingEvent.getLiveId();
            // A bean holding only the id, so that actedVideo and the guard in showShare still have
            // a top video.
            mTopVideoBean = new VideoBean();
            mTopVideoBean.setId(mId);
        }

        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        rl_video = (RelativeLayout) findViewById(R.id.rl_video);

        smartRefresh = new SmartRefresh((SmartRefreshLayout) findViewById(R.id.sp));
        // Pull to refresh reloads the list for the current mId, which after a row click is the new
        // top video's id.
        smartRefresh.setOnRefreshListener(new Refresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getVideoDeatailsList(mId);
            }
        });

        // initTopView starts playback and makes the first list request.
        initTopView();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Both back icons close the activity.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_back_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rv_common);
        // The layout manager never scrolls vertically and nested scrolling is off, so every row is
        // laid out inside scrollView and only scrollView scrolls.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);

        // Trace: while playing with ll_video_show GONE or INVISIBLE, scrolling until
        // isVisibleLocal(rl_video) is false opens the thumb window; with ll_video_show VISIBLE,
        // scrolling back until rl_video is partly visible restores the in-page player.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                boolean isRtVShow = isVisibleLocal(rl_video, false);
                switch (ll_video_show.getVisibility()) {

                    case View.GONE:
                        if (!isRtVShow && mDelegate.isPlay()) {   //出小窗
                            mDelegate.showThumbVideo();
                        }
                        break;
                    case View.INVISIBLE:
                        if (!isRtVShow && mDelegate.isPlay()) {  //出小窗
                            mDelegate.showThumbVideo();
                        }
                        break;
                    case View.VISIBLE:
                        if (isRtVShow) {                        //进大窗
                            mDelegate.showItemVideo();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Renders the current top fields and wires the play and share buttons. It is called from
     * getData and again on each row click, and it ends by starting the top video and requesting
     * the list for mId.
     */
    private void initTopView() {
        ImageView ivCover = (ImageView) findViewById(R.id.iv_pic_video);
        MyGlideUtils.loadIv(this, mTopPic, R.color.black, ivCover);

        TextView tvTitle = (TextView) findViewById(R.id.tv_video_title);
        tvTitle.setText(mTopTitle);

        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        // The label is the category, a space, then the time formatted by
        // TimeUtil.getShowDataDetailsTop.
        String timeFlag = TimeUtil.getShowDataDetailsTop(mTopCreateTime);
        tvTime.setText(mTopNewsCateName + " " + timeFlag);

        findViewById(R.id.iv_top_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelegate.onItemClick(mTopVideoUrl, mTopTitle);
            }
        });

        findViewById(R.id.tv_top_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 makes actedVideo and the success callbacks act on the top video.
                mPosition = -1;
                showShare(mTopTitle, mTopShareUrl, mTopPostCard);
            }
        });

        // Playback starts automatically on every call, not only on a tap.
        mDelegate.onItemClick(mTopVideoUrl, mTopTitle);
        mPresenter.getVideoDeatailsList(mId);
    }

    /**
     * 判断view是否可见
     *
     * @param view      判断是否显示的View
     * @param completed true，表示完全显示，false，表示部分显示
     */
    public static boolean isVisibleLocal(View view, boolean completed) {
        //Rect为一个类似矩形的对象
        Rect rect = new Rect();
        // The rect is filled with the visible part in the view's own coordinates; the boolean
        // result is not used.
        view.getLocalVisibleRect(rect);
        // Example: a view whose top 30 px are clipped gives rect.top 30, so the partial check is
        // true and the complete check is false; a fully shown view gives 0 and both are true.
        if (completed) {
            return rect.top == 0;
        } else {
            return rect.top >= 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatingEvent is set only if the last onPause saw playback running.
        if (floatingEvent != null) {
            EventBus.getDefault().post(floatingEvent);
        }
        EventBus.getDefault().unregister(this);
        // The delegate is stopped after the event is posted and the subscription removed.
        mDelegate.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    /**
     * Built by onPause and posted by onDestroy.
     */
    private FloatingEvent floatingEvent;

    @Override
    protected void onPause() {
        super.onPause();
        // Reset first, so a pause while nothing plays leaves nothing to post later.
        floatingEvent = null;
        // Checked before mDelegate.onPause at the end, so the state and position are read from the
        // player that is still running.
        if (mDelegate.isPlay()) {
            MainActivity.mPlayFragmentName = "RecommendDetailsFragment";
            floatingEvent = new FloatingEvent(true);
            floatingEvent.setSource(mTopNewsCateName);
            floatingEvent.setLiveId(mId);
            floatingEvent.setTitle(mTopTitle);
            floatingEvent.setUrl(mTopVideoUrl);
            floatingEvent.setCreatTime(mTopCreateTime);
            floatingEvent.setPostCard(mTopPostCard);
            floatingEvent.setShareUrl(mTopShareUrl);
            floatingEvent.setPicUrl(mTopPic);
            // The position is taken from the player at pause time, and a later onVideoStartEvent
            // seeks back to it.
            floatingEvent.setCurrentPosition(mDelegate.getPlayer().getCurrentPosition());
        }

        mDelegate.onPause();
    }

    @Override
    public void showData(List<VideoBean> mListBeans) {
        // The refresh is closed both here and in showNetError, so it ends whether the load
        // succeeds or fails.
        smartRefresh.close();
        this.mListBeans = mListBeans;
        // Each load makes a new adapter, replacing the previous list and click listener.
        mAdapter = new RecommendDetailsAdapter(this.mListBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecommendDetailsAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int i) {
                switch (view.getId()) {
                    case R.id.iv_like:
                        // An isLike of 1 means already liked, and no request is sent.
                        if (mListBeans.get(i).getIsLike() == 1) {
                            ToastUtil.showToast("您已经点过赞了");
                            return;
                        }
                        mPosition = i;
                        mPresenter.likeNews(mListBeans.get(i).getId());
                        break;
                    case R.id.iv_more:
                        mPosition = i;
                        VideoBean mVideoBean = mListBeans.get(i);
                        String shareUrl = mVideoBean.getmShareUrl();
                        String postCard = mVideoBean.getmPostCard();
                        String title = mVideoBean.getNewsTitle();
                        // Rows with an empty share URL open no dialog, though mPosition is still
                        // updated.
                        if (!TextUtils.isEmpty(shareUrl)) {
                            showShare(title, shareUrl, postCard);
                        }
                        break;
                    case R.id.rl_video:
                        // Scrolls to the top first so the new top video's player is in view.
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0, 0);


                        mTopVideoBean = mListBeans.get(i);
                        mTopNewsCateName = mTopVideoBean.getmNewsCateName();
                        mTopVideoUrl = mTopVideoBean.getVideoUrl().getUrl();
                        mTopShareUrl = mTopVideoBean.getmShareUrl();
                        mTopTitle = mTopVideoBean.getNewsTitle();
                        mTopPic = mTopVideoBean.getVideoUrl().getPicUrl();
                        mTopPostCard = mTopVideoBean.getmPostCard();
                        mTopCreateTime = mTopVideoBean.getCreateTime();
                        // -1 so the newly chosen video starts from the beginning instead of
                        // seeking.
                        mCurrentPosition = -1;
                        // String.valueOf turns a null id into the text "null" rather than failing.
                        mId = String.valueOf(mTopVideoBean.getId());
                        // Re-renders the top area, restarts playback and reloads the list, which
                        // showData then replaces.
                        initTopView();
                        break;
                }
            }
        });
    }

    @Override
    public void showNetError() {
        smartRefresh.close();
    }

    @Override
    public void likeNewsSucces(final String likeNum) {
        // View.post runs the update on the UI thread, whatever thread the presenter calls from.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // likeNum is the new like count passed in by the presenter.
                actedVideo().setIsLike(1);
                actedVideo().setLikeNum(likeNum);
                // Only rows live in the adapter; the top video has no row to refresh.
                if (mPosition >= 0) mAdapter.notifyItemChanged(mPosition);
                ToastUtil.showToast("点赞成功");
            }
        });
    }

    @Override
    public void likeNewsError(final String error) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(error);
            }
        });
    }

    @Subscribe
    public void onVideoStartEvent(VideoStartEvent event) {
        // Starts playback only if it is not already running.
        if (mDelegate != null && !mDelegate.isPlay()) {                      //播放
            mDelegate.getPlayer().play();
        }
        // Example: a floating event carrying 42000 makes the first start event seek to 42000 and
        // set -1, so later start events no longer seek.
        if (mCurrentPosition > 0) {                                         //定进度
            if (mDelegate != null) {
                mDelegate.seekToReady(mCurrentPosition);
                mCurrentPosition = -1;
            }
        }
    }

    /**
     * The video that the dialog and the like, collect and delete results are for: the top video
     * when mPosition is -1, else the list row at mPosition.
     */
    private VideoBean actedVideo() {
        return mPosition < 0 ? mTopVideoBean : mListBeans.get(mPosition);
    }

    public void showShare(String title, String shareUrl, String postCard) {
        // Collect and like state come from actedVideo(), while title, url and post card come from
        // the arguments. For a row, nothing opens before that row is loaded.
        if (mPosition < 0 ? mTopVideoBean == null : mListBeans == null || mPosition >= mListBeans.size()) {
            return;
        }
        // Captured when the dialog opens: this dialog's presenter calls use this bean even if
        // mPosition changes later.
        final VideoBean videoBean = actedVideo();
        detailDialog = new DetailDialog(this, shareUrl, videoBean.isCollect(),
                videoBean.LikeSwitch(), postCard, videoBean.isLike());

        // collectSwitch alone decides whether the collect option appears.
        if (videoBean.collectSwitch()) {
            detailDialog.showCollect();
        } else {
            detailDialog.hideCollect();
        }
        detailDialog.setListener(new DetailDialog.OnClickShareListener() {
            @Override
            public void onShare(String platform, int shareMode) {
                // collect, like and cancelcollect go to the presenter, whose results come back
                // through collectNewsSuccess, likeNewsSucces and deleteNewsSuccess.
                if (platform.equals("collect")) {
                    mPresenter.collect(videoBean.getId());
                    return;
                }
                if (platform.equals("like")) {                    //点赞
                    if (videoBean.isLike()) {
                        ToastUtil.showToast("您已经点过赞了");
                        return;
                    }
                    mPresenter.likeNews(videoBean.getId());
                    return;
                }

                if (platform.equals("cancelcollect")) {
                    mPresenter.delete(videoBean.getId());
                    return;
                }
                //其他分享
                Platform plat = ShareSDK.getPlatform(platform);
                if (plat != null) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(title);
                    // Weibo gets the title and URL in the text and a fixed logo image; other
                    // platforms get fixed text and, when shareMode is 0, the post card as the
                    // image.
                    if (plat == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                        sp.setText("示例资讯：" + title + " " + shareUrl);
                        sp.setImageUrl("http://media.example/public/vi_logo.jpg");
                    } else {
                        sp.setText("来自示例资讯客户端");
                        if (shareMode == 0) {
                            sp.setImageUrl(postCard);
                        } else {
                            sp.setImageUrl("http://media.example/public/vi_logo.jpg");
                        }
                    }
                    sp.setUrl(shareUrl);
                    sp.setTitleUrl(shareUrl);
                    // shareMode 0 shares as an image, and any other value shares as a webpage.
                    if (shareMode == 0) {
                        sp.setShareType(Platform.SHARE_IMAGE);
                    } else {
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                    }
                    plat.setPlatformActionListener(new CustomShareActionListener());
                    plat.share(sp);
                }
            }
        });
        detailDialog.show();
    }

    @Override
    public void collectNewsSuccess() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Marks actedVideo() as collected, so a later dialog opens with the collected
                // state.
                actedVideo().setIsCollect(1);
                if (mPosition >= 0) mAdapter.notifyItemChanged(mPosition);
                ToastUtil.showToast("收藏成功");
                // An open dialog is switched to the collected state so it matches.
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.setCollectState(true);
                }
            }
        });
    }

    @Override
    public void deleteNewsSuccess() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Marks actedVideo() as not collected, mirroring collectNewsSuccess.
                actedVideo().setIsCollect(0);
                if (mPosition >= 0) mAdapter.notifyItemChanged(mPosition);
                ToastUtil.showToast("取消收藏成功");
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.setCollectState(false);
                }
            }
        });
    }
}
