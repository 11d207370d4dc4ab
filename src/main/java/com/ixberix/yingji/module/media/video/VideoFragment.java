/*
 * Shows a list of videos supplied by a presenter and plays the chosen one in a single TextureView,
 * which moves between an inline header area and a full-screen overlay added to the window manager.
 * The category label and id come from the fragment arguments, unless a FloatingEvent argument is
 * present; in that case its video is played first and its saved position is sought once a
 * VideoStartEvent arrives. List clicks, the play button and refreshes all reset the one shared
 * MediaPlayer and give it a new path. showItemVideo or showFullVideo then rebinds the surface and
 * controller. Sharing goes through ShareSDK, and on destroy a video that is still playing is
 * posted as a FloatingEvent carrying its position.
 */
package com.ixberix.yingji.module.media.video;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.VideoAdapter;
import com.ixberix.yingji.bean.MediaBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.MediaPlayer;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.util.ViewHelper;
import com.ixberix.yingji.widget.ShareDialog;
import com.ixberix.yingji.widget.video.FullScreenMediaController;
import com.ixberix.yingji.widget.video.FullScreenView;
import com.ixberix.yingji.widget.video.ItemMediaController;
import com.ixberix.yingji.widget.video.MediaController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.template.DefaultLinerDecoration;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skin.support.content.res.SkinCompatResources;

/**
 * Acts as the VideoContract view; the presenter arrives through bindPresenter, so refresh and
 * load-more check it for null before use.
 */
@SuppressLint("ValidFragment")
public class VideoFragment extends BaseRefreshFragment<VideoAdapter> implements VideoContract.View, View.OnClickListener, OnCustomClickListener {

    private VideoContract.Presenter mPresenter;
    private TextView tv_current_title;
    private TextView tv_current_source;
    private ImageView iv_logo;
    private TextureView mVideoView;
    private ImageView iv_back;
    private RelativeLayout mTopRoot;
    /**
     * Category label shown before the creation time in the header and copied into the outgoing
     * FloatingEvent; replaced by the floating event's source when one is passed in.
     */
    private String mVideoClassName;
    private FullScreenView mFullView;
    /**
     * Non-null only when the fragment was opened with a "floatingEvent" argument; many branches
     * below use it to choose between list data and this restored video.
     */
    private FloatingEvent mFloatingEvent;

    /**
     * One MATCH_PARENT params instance is shared by every view added to the inline or full-screen
     * container, so each added view fills its parent.
     */
    private RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * The only player in the fragment; it is never replaced, and each new selection calls reset
     * and setPath on it instead.
     */
    private MediaPlayer mPlayer = new CustomIjkPlayer();
    private View mTopControllerView;
    private ItemMediaController mItemMediaController;
    private View mFullScreenControllerView;
    private FullScreenMediaController mFullScreenMediaController;
    /**
     * Adapter index of the selected item, -1 when none; refresh sets it back to -1, and the first
     * page sets it to 0. The play and share handlers fall back to the floating event when it is
     * -1.
     */
    private int mPlayPosition = -1;
    /**
     * List bean most recently loaded into the player; it stays null while only the floating video
     * has played, which decides where onDestroy and the share button read their data.
     */
    private VideoBean mVideoBean;
    private CustomShareActionListener mShareActionListener = new CustomShareActionListener();
    /**
     * Only stored here and forwarded as the live id of the FloatingEvent posted from onDestroy.
     */
    private String mId;

    public VideoFragment() {
        super(R.layout.frg_video);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy; needed so that onVideoStartEvent receives
        // start notifications.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        mVideoClassName = (String) bundle.get("videoClassName");
        mId = (String) bundle.get("id");
        mFloatingEvent = (FloatingEvent) bundle.getSerializable("floatingEvent");
        // Values from a floating event take precedence over the plain arguments read just above.
        if (mFloatingEvent != null) {
            mVideoClassName = mFloatingEvent.getSource();
            mId = mFloatingEvent.getLiveId();
        }
        tv_current_title = rootView.findViewById(R.id.tv_current_title);
        tv_current_source = rootView.findViewById(R.id.tv_current_source);
        iv_logo = rootView.findViewById(R.id.iv_logo);
        // Created in code instead of from the layout so the same surface can be moved between
        // mTopRoot and mFullView.
        mVideoView = new TextureView(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        //播放窗口
        mTopControllerView = inflater.inflate(R.layout.common_live_video_controller, null);
        mItemMediaController = new ItemMediaController(mTopControllerView);
        mItemMediaController.setOnFullClickListener(clickFullListener);
        mItemMediaController.setOnPlayClickListener(mOnPlayClickListener);
        // Maps the controller position onto the media duration, e.g. progress 30 of max 100 on a
        // 200000 ms video seeks to 30 * 200000 / 100 = 60000; multiplying first in long arithmetic
        // keeps precision. Seeks are ignored while paused or unprepared.
        mItemMediaController.setOnProgressChangeListener(new MediaController.OnProgressChangeListener() {
            @Override
            public void onProgress(long progress, long max) {
                if (mPlayer.isPlaying()) {
                    long duration = mPlayer.getDuration();
                    mPlayer.seek((progress * duration / max));
                }
            }
        });
        //全屏
        mFullScreenControllerView = inflater.inflate(R.layout.common_full_screen_video_controller, null);
        mFullScreenMediaController = new FullScreenMediaController(mFullScreenControllerView);
        mFullScreenMediaController.setOnFullClickListener(clickFullListener);
        mFullScreenMediaController.setOnShareClickListener(shareClickListener);
        mFullScreenMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mFullScreenMediaController.setOnProgressChangeListener(new MediaController.OnProgressChangeListener() {
            @Override
            public void onProgress(long progress, long max) {
                if (mPlayer.isPlaying()) {
                    long duration = mPlayer.getDuration();
                    mPlayer.seek((progress * duration / max));
                }
            }
        });
        mTopRoot = rootView.findViewById(R.id.rl_controller);
        // Attached to the window only by showFullVideo; its back handler returns playback to the
        // inline area.
        mFullView = new FullScreenView(getContext());
        mFullView.setPressedListener(new FullScreenView.OnBackPressedListener() {
            @Override
            public void OnPressed() {
                showItemVideo();
            }
        });
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);
        // showLoading does nothing here; onRefreshData asks for the first page if a presenter is
        // already bound.
        showLoading();
        onRefreshData();
    }

    @Subscribe
    public void onVideoStartEvent(VideoStartEvent videoStartEvent) {
        // Restores the position only once: clearing it afterwards stops later start events from
        // jumping back. A position of 0 or less means there is nothing to restore.
        if (mFloatingEvent != null && mFloatingEvent.getCurrentPosition() > 0) {
            mPlayer.seek(mFloatingEvent.getCurrentPosition());
            mFloatingEvent.setCurrentPosition(0);
        }
    }

    @Override
    protected VideoAdapter generateAdapter() {
        // The fragment registers itself as the item listener, so row clicks reach
        // onCustomerListener.
        VideoAdapter adapter = new VideoAdapter(getContext(), new ArrayList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        // The divider colour is read through the skin library, so it follows the active skin.
        int color = SkinCompatResources.getInstance().getColor(R.color.line);
        return new DefaultLinerDecoration(2, 1, color, 12);
    }

    @Override
    public void bindPresenter(VideoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        // A presenter must already be bound; it is told to tear down before the reference is
        // dropped.
        mPresenter.onDestroy();
        mPresenter = null;
    }

    /**
     * No-op; initView still calls it before the first refresh.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.tv_share:
                // Share data comes from the selected list bean first, then from the floating
                // event; with neither, the tap does nothing.
                if (mVideoBean != null) {
                    showShareDialog(mVideoBean.getmShareUrl(),
                            mVideoBean.getmPostCard(), mVideoBean.getNewsTitle());
                } else if (mFloatingEvent != null) {
                    showShareDialog(mFloatingEvent.getShareUrl(),
                            mFloatingEvent.getPostCard(), mFloatingEvent.getTitle());
                }
                break;
        }
    }

    /**
     * Builds ShareParams for the platform picked in the dialog. Weibo gets a fixed prefix, the
     * title and the link in its text, plus the fixed logo image. Other platforms get fixed text,
     * with the postcard image when which is 0 and the logo otherwise. which also chooses share
     * type 2 for 0 and 4 for anything else.
     */
    private void showShareDialog(final String shareUrl, final String Postcard, final String newsTitle) {
        ShareDialog dialog = new ShareDialog(getContext(), shareUrl, Postcard);
        dialog.setListener(new ShareDialog.OnClickShareListener() {
            @Override
            public void onShare(String name, int which) {
                Platform platform = ShareSDK.getPlatform(name);
                cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
                params.setTitle(newsTitle);
                if (platform == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                    params.setText("陕西应急：" + newsTitle + " " + shareUrl);
                    String imgUrl = "http://emergency.example/html/public/vi_logo.jpg";
                    params.setImageUrl(imgUrl);
                } else {
                    params.setText("来自陕西应急客户端");
                    if (which == 0) {
                        String newsPic = Postcard;
                        params.setImageUrl(newsPic);
                    } else {
                        String imgUrl = "http://emergency.example/html/public/vi_logo.jpg";
                        params.setImageUrl(imgUrl);
                    }
                }
                // Both url and titleUrl carry the share link, so platforms that read either field
                // get the same target.
                params.setUrl(shareUrl);
                params.setTitleUrl(shareUrl);
                if (which == 0) {
                    params.setShareType(2);
                } else {
                    params.setShareType(4);
                }
                platform.setPlatformActionListener(new CustomShareActionListener());
                platform.share(params);
            }
        });
        dialog.show();
    }

    @Override
    protected void onRefreshData() {
        // Resets playback before the new data arrives: the presenter is asked first, a prepared
        // player is reset, and the selection is cleared.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
        if (mPlayer.isPrepared()) {
            mPlayer.reset();
        }
        mPlayPosition = -1;
        // The shared video and controller views are detached from whatever parent holds them,
        // queued on the RecyclerView instead of run at once; showItemVideo or showFullVideo adds
        // them again later.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                ViewHelper.detachViewFromParent(mVideoView);
                ViewHelper.detachViewFromParent(mFullScreenControllerView);
                ViewHelper.detachViewFromParent(mTopControllerView);
            }
        });
    }

    @Override
    protected void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.loadMoreData();
        }
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // Wraps the SmartRefreshLayout with id sp so the base class can drive pull-to-refresh and
        // load-more through it.
        SmartRefreshLayout layout = rootView.findViewById(R.id.sp);
        return new SmartRefresh(layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCustomerListener(View view, final int position) {
        // Moves the playing flag from the previous bean to the clicked one; notifyDataSetChanged
        // redraws every row so only the new item shows as playing.
        if (mAdapter.getCurrentVideoBean() != null) {
            mAdapter.getCurrentVideoBean().setPlay(false);
        }
        VideoBean videoBean = (VideoBean) mAdapter.getItem(position);
        videoBean.setPlay(true);
        mAdapter.setCurrentVideoBean((VideoBean) mAdapter.getItem(position));
        mAdapter.notifyDataSetChanged();
        tv_current_title.setText(videoBean.getNewsTitle());
        String createTime = TimeUtil.getShowDataDetailsTop(videoBean.getCreateTime());
        tv_current_source.setText(mVideoClassName + " " + createTime);
        // This local is a MediaBean that hides the mVideoBean field; the field is set through
        // this.mVideoBean a few lines below.
        MediaBean mVideoBean = videoBean.getVideoUrl();
        MyGlideUtils.loadIv(getContext(), mVideoBean.getPicUrl(), iv_logo);
        mPlayPosition = position;
        mPlayer.reset();
        this.mVideoBean = videoBean;
        // A background radio stream is paused only when both the radio player and its notification
        // exist.
        if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null) {
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
        }
        mPlayer.setPath(mVideoBean.getUrl());
        // If prepareAsync throws IllegalStateException, the player is reset and the inline view is
        // not attached.
        try {
            mPlayer.prepareAsync();
            showItemVideo();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mPlayer.reset();
        }
    }

    /**
     * full is the controller's current state: false means playback is inline, so it switches to
     * full screen; true switches back.
     */
    MediaController.OnFullClickListener clickFullListener = new MediaController.OnFullClickListener() {
        @Override
        public void onChange(boolean full) {
            if (!full) {
                showFullVideo();
            } else {
                showItemVideo();
            }
        }
    };

    /**
     * isPlaying is the state the controller reports. When it is false and the player is prepared,
     * playback resumes. When it is false and the player is not prepared, the selected list item is
     * prepared again, or the floating URL if nothing is selected. When it is true, playback
     * pauses.
     */
    MediaController.OnPlayClickListener mOnPlayClickListener = new MediaController.OnPlayClickListener() {
        @Override
        public void onClickPlay(boolean isPlaying) {
            if (!isPlaying) {
                if (mPlayer.isPrepared()) {
                    mPlayer.play();
                    if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null) {
                        ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                    }
                } else {
                    if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null) {
                        ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                    }
                    if (mPlayPosition != -1) {
                        // Looks up the current row again instead of using the field, so the path
                        // matches the adapter item at mPlayPosition.
                        VideoBean videoBean = (VideoBean) mAdapter.getItem(mPlayPosition);
                        MediaBean mVideoBean = videoBean.getVideoUrl();
                        if (mVideoBean != null) {
                            mPlayer.reset();
                            VideoFragment.this.mVideoBean = videoBean;
                            mPlayer.setPath(mVideoBean.getUrl());
                            mPlayer.prepareAsync();
                            showItemVideo();
                        }
                    }
                    // The floating URL is prepared only when no list item is selected.
                    if (mPlayPosition == -1 && mFloatingEvent != null) {
                        mPlayer.reset();
                        mPlayer.setPath(mFloatingEvent.getUrl());
                        mPlayer.prepareAsync();
                        showItemVideo();
                    }
                }
            } else {
                mPlayer.pause();
            }
        }
    };

    FullScreenMediaController.OnShareClickListener shareClickListener = new FullScreenMediaController.OnShareClickListener() {
        @Override
        public void onShare(int viewId) {
            // Leaves full screen first, so the share flow runs in portrait with the inline view.
            showItemVideo();
            Platform platform = null;
            // Maps the icon tapped in the full-screen controller to a ShareSDK platform.
            switch (viewId) {
                case R.id.iv_qq:
                    platform = ShareSDK.getPlatform(QQ.NAME);
                    break;
                case R.id.iv_wx:
                    platform = ShareSDK.getPlatform(Wechat.NAME);
                    break;
                case R.id.iv_circle:
                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    break;
                case R.id.iv_weibo:
                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    break;
            }
            platform.setPlatformActionListener(mShareActionListener);
            // With a list selection, or without a floating event, mPlayPosition must point at a
            // loaded item. The video URL itself is shared here, not the share URL.
            if (mPlayPosition != -1 || mFloatingEvent == null) {
                VideoBean videoBean = (VideoBean) mAdapter.getItem(mPlayPosition);
                MediaBean mVideoBean = videoBean.getVideoUrl();
                cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
                params.setTitle(videoBean.getNewsTitle());
                if (platform == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                    params.setText("陕西应急：" + videoBean.getNewsTitle() + " " + videoBean.getVideoUrl().getUrl());
                    String imgUrl = "http://emergency.example/html/public/vi_logo.jpg";
                    params.setImageUrl(imgUrl);
                } else {
                    params.setText("来自陕西应急客户端");
                    String imgUrl = "http://emergency.example/html/public/vi_logo.jpg";
                    params.setImageUrl(imgUrl);
                }
                params.setUrl(mVideoBean.getUrl());
                // Shares with type 4 and the fixed logo image; Weibo also gets the title and video
                // URL in its text.
                params.setShareType(4);
                platform.share(params);
            } else {
                // Same parameters as the list branch, but taken from the floating event's title
                // and stream URL.
                cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
                params.setTitle(mFloatingEvent.getTitle());
                if (platform == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                    params.setText("陕西应急：" + mFloatingEvent.getTitle() + " " + mFloatingEvent.getUrl());
                    String imgUrl = "http://emergency.example/html/public/vi_logo.jpg";
                    params.setImageUrl(imgUrl);
                } else {
                    params.setText("来自陕西应急客户端");
                    String imgUrl = "http://emergency.example/html/public/vi_logo.jpg";
                    params.setImageUrl(imgUrl);
                }
                params.setUrl(mFloatingEvent.getUrl());
                params.setShareType(4);
                platform.share(params);
            }
        }
    };

    /**
     * Returns to inline playback: requests portrait, removes the overlay from the window, and adds
     * the video view before its controller so the controller sits on top. The player then gets the
     * surface and the inline controller.
     */
    private void showItemVideo() {
        ViewHelper.requestPortraitScreen(getActivity());
        ViewHelper.detachViewFromWindow(getActivity().getWindowManager(), mFullView);
        ViewHelper.addViewToParent(mTopRoot, mVideoView, rl_params);
        ViewHelper.addViewToParent(mTopRoot, mTopControllerView, rl_params);
        mPlayer.setTexture(mVideoView);
        mPlayer.setController(mItemMediaController);
        mVideoView.setOnClickListener(null);
    }

    /**
     * Switches to landscape and adds mFullView to the window with stable-layout,
     * hidden-navigation, fullscreen and sticky-immersive flags. The surface and full-screen
     * controller are then moved into it, and the player is pointed at that controller.
     */
    private void showFullVideo() {
        ViewHelper.requestFullLandScapeScreen(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        ViewHelper.addViewToWindow(getActivity().getWindowManager(), mFullView, params);
        ViewHelper.addViewToParent(mFullView, mVideoView, rl_params);
        ViewHelper.addViewToParent(mFullView, mFullScreenControllerView, rl_params);
        mPlayer.setController(mFullScreenMediaController);
        mPlayer.setTexture(mVideoView);
        mVideoView.setOnClickListener(null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showListData(List list, boolean isLoadMore) {
        // Only a non-empty first page with an attached context changes playback; load-more pages
        // are just appended by the base class.
        if (!isLoadMore && list != null && !list.isEmpty() && getContext() != null) {
            if (mFloatingEvent == null) {
                // Selects the first item and sets its path without calling prepareAsync, so
                // nothing plays until the play button runs the unprepared branch, which prepares
                // the row at mPlayPosition 0.
                final VideoBean videoBean = (VideoBean) list.get(0);
                videoBean.setPlay(true);
                String createTime = TimeUtil.getShowDataDetailsTop(videoBean.getCreateTime());
                tv_current_source.setText(mVideoClassName + " " + createTime);
                tv_current_title.setText(videoBean.getNewsTitle());
                MediaBean mVideoBean = videoBean.getVideoUrl();
                MyGlideUtils.loadIv(getActivity(), mVideoBean.getPicUrl(), iv_logo);
                mPlayPosition = 0;
                mPlayer.reset();
                this.mVideoBean = videoBean;
                mPlayer.setPath(mVideoBean.getUrl());
                showItemVideo();
            } else {
                tv_current_source.setText(mFloatingEvent.getSource() + " " + TimeUtil.getShowDataDetailsTop(mFloatingEvent.getCreatTime()));
                tv_current_title.setText(mFloatingEvent.getTitle());
                MyGlideUtils.loadIv(getActivity(), mFloatingEvent.getPicUrl(), iv_logo);
                mPlayer.reset();
                mPlayer.setPath(mFloatingEvent.getUrl());
                try {
                    mPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mPlayer.reset();
                }
                showItemVideo();
            }
        }
        // Runs in every case, so the adapter receives the list even when the branch above did
        // nothing.
        super.showListData(list, isLoadMore);
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a playing video is reattached. A requested landscape orientation is treated as full
        // screen, and the matching container, surface and controller are restored.
        if (mPlayer.isPlaying()) {
            boolean isFull = getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (isFull) {
                ViewHelper.addViewToParent(mFullView, mVideoView, rl_params);
                ViewHelper.addViewToParent(mFullView, mFullScreenControllerView, rl_params);
            } else {
                ViewHelper.addViewToParent(mTopRoot, mVideoView, rl_params);
                ViewHelper.addViewToParent(mTopRoot, mTopControllerView, rl_params);
            }
            mPlayer.setTexture(mVideoView);
            mPlayer.setController(isFull ? mFullScreenMediaController : mItemMediaController);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the window overlay before the fragment goes away, whether or not it is showing.
        ViewHelper.detachViewFromWindow(getActivity().getWindowManager(), mFullView);
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            // A video still playing is handed off as a FloatingEvent holding its title, URLs,
            // images and current position, and MainActivity.mPlayFragmentName records where it
            // came from.
            if (mPlayer.isPlaying()) {
                MainActivity.mPlayFragmentName = "videoFragment";
                FloatingEvent floatingEvent = new FloatingEvent(true);
                floatingEvent.setSource(mVideoClassName);
                floatingEvent.setLiveId(mId);
                floatingEvent.setTitle(tv_current_title.getText().toString().trim());
                // With no list bean chosen, the playing video came from the incoming floating
                // event, so its fields are copied forward; otherwise the selected bean supplies
                // them.
                if (mVideoBean == null) {
                    floatingEvent.setUrl(mFloatingEvent.getUrl());
                    floatingEvent.setCreatTime(mFloatingEvent.getCreatTime());
                    floatingEvent.setPicUrl(mFloatingEvent.getPicUrl());
                    floatingEvent.setShareUrl(mFloatingEvent.getShareUrl());
                    floatingEvent.setPostCard(mFloatingEvent.getPostCard());
                    floatingEvent.setCurrentPosition(mPlayer.getCurrentPosition());
                } else {
                    floatingEvent.setUrl(mVideoBean.getVideoUrl().getUrl());
                    floatingEvent.setCreatTime(mVideoBean.getCreateTime());
                    floatingEvent.setPicUrl(mVideoBean.getVideoUrl().getPicUrl());
                    floatingEvent.setShareUrl(mVideoBean.getmShareUrl());
                    floatingEvent.setPostCard(mVideoBean.getmPostCard());
                    floatingEvent.setCurrentPosition(mPlayer.getCurrentPosition());
                }
                EventBus.getDefault().post(floatingEvent);
            }
            // The surface is released first, then the player is stopped and released.
            mPlayer.releaseDisplay();
            mPlayer.stop();
            mPlayer.release();
        }
        mPresenter = null;
    }
}
