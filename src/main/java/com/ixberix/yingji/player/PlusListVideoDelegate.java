/*
 * Keeps one shared MediaPlayer's video on screen while the user scrolls a RecyclerView list,
 * moving the picture between the playing list row, a full-screen overlay added to the window, and
 * a floating ball that is driven by FloatingEvent posts. The adapter's detach listener fills
 * mPool, a map from adapter position to weak references of attached view holders. onItemClick and
 * showItemVideo look up the playing row there by MainActivity.mPlayingPosition. When that row
 * scrolls off, the player is reset or its position is saved, and when the row returns the item
 * view is rebuilt. The host screen must forward onResume, onPause, onStop and release.
 */
package com.ixberix.yingji.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.LiveHeaderBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.util.ViewHelper;
import com.ixberix.yingji.widget.video.FullScreenMediaController;
import com.ixberix.yingji.widget.video.FullScreenView;
import com.ixberix.yingji.widget.video.ItemMediaController;
import com.ixberix.yingji.widget.video.MediaController;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class PlusListVideoDelegate {
    private int mPlayingPosition = -1;
    private TextureView mVideoView;
    private MediaPlayer mPlayer;
    private Activity mActivity;
    private FullScreenView mFullScreenView;
    private View mRootView;
    private BaseListRecyclerAdapter mAdapter;
    private FullScreenMediaController mFullScreenMediaController;
    private ItemMediaController mItemMediaController;
    public int width;
    public int height;
    private String mVideoTitle;
    /**
     * Set when the playing row's holder detaches, and cleared when it reattaches or reset() runs;
     * while true, onResume in portrait does not rebuild the item view.
     */
    private boolean isPlayingPositionOutScreen = false;
    /**
     * Compared with MainActivity.mShowFragmentId in onAttach, so only the delegate whose id
     * matches the shown fragment rebuilds the playing row; stays "-1" until setFragmentId is
     * called.
     */
    private String fragmentId = "-1";

    public String getmVideoTitle() {
        return mVideoTitle;
    }

    public MediaPlayer getmPlayer() {
        return mPlayer;
    }

    public void setmPlayer(MediaPlayer mPlayer) {
        this.mPlayer = mPlayer;
    }


    public TextureView getmVideoView() {
        return mVideoView;
    }

    /**
     * Builds one TextureView, one full-screen overlay and two controllers that share the same
     * play, full-screen and progress listeners, so either controller drives mPlayer the same way.
     * A null adapter skips registering the detach listener, so mPool stays empty, getItemView
     * returns null and onItemClick never prepares a url.
     */
    public PlusListVideoDelegate(MediaPlayer player, Activity activity,
                                 BaseListRecyclerAdapter adapter, View root) {
        mPlayer = player;
        mActivity = activity;
        if (adapter != null) {
            mAdapter = adapter;
            mAdapter.setDetachListener(mDetachListener);
        }

        if (root != null) {
            mRootView = root;
        }

        mVideoView = new TextureView(mActivity);
        mFullScreenView = new FullScreenView(mActivity);
        // A back press on the overlay returns the video to the list row.
        mFullScreenView.setPressedListener(new FullScreenView.OnBackPressedListener() {
            @Override
            public void OnPressed() {
                showItemVideo();
            }
        });

        mFullScreenMediaController = new FullScreenMediaController(mActivity.getLayoutInflater().inflate(R.layout.common_full_screen_video_controller, null));
        mFullScreenMediaController.setShare(false);
        mFullScreenMediaController.setOnFullClickListener(mOnFullClickListener);
        mFullScreenMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mFullScreenMediaController.setOnProgressChangeListener(mOnProgressChangeListener);

        mItemMediaController = new ItemMediaController(mActivity.getLayoutInflater().inflate(R.layout.common_item_video_controller, null));
        mItemMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mItemMediaController.setOnFullClickListener(mOnFullClickListener);
        mItemMediaController.setOnProgressChangeListener(mOnProgressChangeListener);

    }

    /**
     * Same setup as the other constructor, but also hands onPlayOutClickListener to the item
     * controller; the full-screen controller gets none.
     */
    public PlusListVideoDelegate(MediaPlayer player, Activity activity,
                                 BaseListRecyclerAdapter adapter, View root,
                                 MediaController.OnPlayOutClickListener onPlayOutClickListener) {
        mPlayer = player;
        mActivity = activity;
        if (adapter != null) {
            mAdapter = adapter;
            mAdapter.setDetachListener(mDetachListener);
        }

        if (root != null) {
            mRootView = root;
        }

        mVideoView = new TextureView(mActivity);
        mFullScreenView = new FullScreenView(mActivity);
        mFullScreenView.setPressedListener(new FullScreenView.OnBackPressedListener() {
            @Override
            public void OnPressed() {
                showItemVideo();
            }
        });

        mFullScreenMediaController = new FullScreenMediaController(mActivity.getLayoutInflater().inflate(R.layout.common_full_screen_video_controller, null));
        mFullScreenMediaController.setShare(false);
        mFullScreenMediaController.setOnFullClickListener(mOnFullClickListener);
        mFullScreenMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mFullScreenMediaController.setOnProgressChangeListener(mOnProgressChangeListener);

        mItemMediaController = new ItemMediaController(mActivity.getLayoutInflater().inflate(R.layout.common_item_video_controller, null));
        mItemMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mItemMediaController.setOnPlayOutClickListener(onPlayOutClickListener);
        mItemMediaController.setOnFullClickListener(mOnFullClickListener);
        mItemMediaController.setOnProgressChangeListener(mOnProgressChangeListener);

    }

    //进度条改变监听
    MediaController.OnProgressChangeListener mOnProgressChangeListener = new MediaController.OnProgressChangeListener() {
        // Maps a bar position onto the media duration by multiplying before dividing, which keeps
        // precision: progress 30 of max 100 with a duration of 200000 seeks to 60000. max must be
        // nonzero. Seeks happen only while playing, so a drag on a paused video does not move the
        // player.
        @Override
        public void onProgress(long progress, long max) {

            if (mPlayer.isPlaying()) {
                mPlayer.seek(progress * mPlayer.getDuration() / max);
            }
        }
    };
    //控制器播放/暂停点击监听
    MediaController.OnPlayClickListener mOnPlayClickListener = new MediaController.OnPlayClickListener() {

        // isPlaying is the controller's state before the click: true pauses and false plays. An
        // unprepared player is prepared asynchronously instead, and an IllegalStateException from
        // prepareAsync removes the video views through detach().
        @Override
        public void onClickPlay(boolean isPlaying) {
            if (mPlayer.isPrepared()) {
                if (isPlaying) {
                    mPlayer.pause();
                    if (ProjectApplication.getInstance().getAudioNotification() != null) {
                        ProjectApplication.getInstance().getAudioNotification().playPlayer();
                    }
                } else {
                    mPlayer.play();
                    if (ProjectApplication.getInstance().getAudioNotification() != null) {
                        ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                    }
                }
            } else {

                try {
                    mPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    detach();
                }

            }
        }


    };


    /**
     * 调节播放歌曲的当前位置
     */
    public void seekToReady(long pos) {
        // pos is passed to the player as is, not scaled by the duration the way onProgress scales
        // bar values.
        mPlayer.seek(pos);
    }


    //全屏点击监听
    MediaController.OnFullClickListener mOnFullClickListener = new MediaController.OnFullClickListener() {

        // isFullScreen is the current mode: false opens the overlay and true returns the video to
        // the row.
        @Override
        public void onChange(boolean isFullScreen) {
            LogUtil.d("showItemVideo onclick ");
            if (!isFullScreen) {
                showFullVideo();

            } else {
                showItemVideo();
            }
        }


    };

    /**
     * Sets the shared playing position to -1 so that no later onAttach matches a row, then posts
     * FloatingEvent(false). Nothing happens when mPlayer is null.
     */
    public void reset() {
        if (mPlayer != null) {
            MainActivity.mPlayingPosition = -1;
            isPlayingPositionOutScreen = false;
            mPlayer.reset();
            EventBus.getDefault().post(new FloatingEvent(false));
        }
    }

    /**
     * Removes the overlay from the window before the player lets go of its display, then nulls the
     * activity and views; other methods dereference these fields without checks, so they expect
     * them to be set.
     */
    public void release() {
        if (mActivity != null && mFullScreenView != null) {
            ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullScreenView);
        }
        if (mPlayer != null) {
            mPlayer.releaseDisplay();
            mPlayer.stop();
            mPlayer.release();
        }
        mActivity = null;
        mFullScreenView = null;

        mVideoView = null;
    }

    //换大屏
    private void showFullVideo() {
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        // Immersive sticky flags hide the status and navigation bars while the overlay is shown.
        mParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // Landscape is requested before the overlay is added to the window.
        ViewHelper.requestFullLandScapeScreen(mActivity);

        ViewHelper.addViewToWindow(mActivity.getWindowManager(), mFullScreenView, mParams);
        // mVideoView fills the overlay through the shared MATCH_PARENT params; the player then
        // renders to it and reports to the full-screen controller.
        ViewHelper.addViewToParent(mFullScreenView, mVideoView, mRlParams);
        mFullScreenMediaController.attach(mFullScreenView);
        mPlayer.setController(mFullScreenMediaController);
        mPlayer.setTexture(mVideoView);
        mVideoView.setOnClickListener(null);


    }

    //换小屏
    @SuppressLint("ResourceAsColor")
    public void showItemVideo() {
        // The row is looked up first, but the overlay and full-screen controller are removed and
        // portrait is requested even when that row is not attached; in that case the player gets
        // no new texture or controller.
        View view = getItemView(MainActivity.mPlayingPosition);
        ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullScreenView);
        mFullScreenMediaController.detach();

        ViewHelper.requestPortraitScreen(mActivity);

        if (view != null) {

            RelativeLayout mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_video);
            ImageView imageView = new ImageView(mActivity);
            imageView.setBackgroundColor(R.color.black);

            // The inner FullScreenView left in an earlier row is detached first, so only one row
            // holds a video surface. A new FullScreenView and TextureView are created on each call
            // instead of reusing mVideoView.
            if (fullScreenView != null) {
                ViewHelper.detachViewFromParent(fullScreenView);

            }
            fullScreenView = new FullScreenView(mActivity);

            ViewHelper.addViewToParent(mRelativeLayout, fullScreenView, mRlParams);
            TextureView itemTextureView = new TextureView(mActivity);
            ViewHelper.addViewToParent(fullScreenView, itemTextureView, mRlParams);

            mItemMediaController.attach(mRelativeLayout);
            mPlayer.setTexture(itemTextureView);

            mPlayer.setController(mItemMediaController);
            mItemMediaController.attach(mRelativeLayout);

        }



        mVideoView.setOnClickListener(null);
        // The cast requires mPlayer to be a CustomIjkPlayer; any other MediaPlayer throws
        // ClassCastException here.
        LogUtil.d("showItemVideo " + ((CustomIjkPlayer) mPlayer).getVideoHeight() + "---" +
                ((CustomIjkPlayer) mPlayer).getVideoWidth());
        // Hides the floating ball once the video is back in the list.
        EventBus.getDefault().post(new FloatingEvent(false));


    }

    public void setVideoTitle(String mVideoTitle) {
        this.mVideoTitle = mVideoTitle;
    }

    //放到悬浮球处
    public void showThumbVideo() {
        // Detaches mVideoView and the item controller, then posts FloatingEvent(true) only when a
        // root view was given. The ball's details come from the row's VideoBean only while the
        // player is playing, and MainActivity.mPlayingPosition must then be a valid index into the
        // adapter data, since -1 throws.
        ViewHelper.detachViewFromParent(mVideoView);
        mItemMediaController.detach();
        if (mRootView != null) {
            FloatingEvent Event = new FloatingEvent(true);
            // 设置悬浮球信息
            if (mAdapter.getData().get(MainActivity.mPlayingPosition) instanceof VideoBean
                    && mPlayer.isPlaying()) {
                VideoBean videoBean = (VideoBean) mAdapter.getData().get(MainActivity.mPlayingPosition);
                Event.setSource(videoBean.getmNewsCateName());
                Event.setLiveId(videoBean.getId());
                Event.setTitle(videoBean.getNewsTitle());
                Event.setUrl(videoBean.getVideoUrl().getUrl());
                Event.setCreatTime(videoBean.getCreateTime());
                Event.setPostCard(videoBean.getmPostCard());
                Event.setShareUrl(videoBean.getmShareUrl());
                Event.setPicUrl(videoBean.getVideoUrl().getPicUrl());
                Event.setCurrentPosition(mPlayer.getCurrentPosition());

            }
            // Always replaces the bean title with the one from setVideoTitle() or onItemClick(),
            // even when that is null.
            Event.setTitle(mVideoTitle);

            EventBus.getDefault().post(Event);


        }
    }

    /**
     * Returns null when no holder was recorded at that position or when the garbage collector has
     * cleared the weak reference.
     */
    private View getItemView(int position) {
        WeakReference<AbstractViewHolder> reference = mPool.get(position);
        AbstractViewHolder holder = reference != null ? reference.get() : null;
        if (holder != null) {
            return holder.itemView;
        }

        return null;
    }

    /**
     * The position is stored even when its row is not attached, but only an attached row resets
     * the player and prepares the new url. The CustomIjkPlayer size fields are zeroed and its
     * first flag is set before the new url. The audio notification is paused in both cases.
     */
    public void onItemClick(int position, String url) {
        View view = getItemView(position);
        MainActivity.mPlayingPosition = position;
        if (view != null) {
            LogUtil.d("showItemVideo onItemClick ");
            CustomIjkPlayer player = (CustomIjkPlayer) mPlayer;
            if (player != null) {
                player.setFirst(true);
                player.setFirstWidth(0.0f);
                player.setFirstHeight(0.0f);
                player.setSecondWidth(0.0f);
                player.setSecondHeight(0.0f);
                player.setmVideoHeight(0);
                player.setmVideoWidth(0);
            }
            // The row surface and item controller are bound first, so prepareAsync plays into the
            // new TextureView.
            showItemVideo();
            mPlayer.reset();
            mPlayer.setPath(url);
            mPlayer.setUrl(url);
            mPlayer.prepareAsync();
        }
        if (ProjectApplication.getInstance().getAudioNotification() != null) {
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
        }
    }

    /**
     * Same flow as the two-argument overload. The title is also stored for the floating ball and
     * shown on the item controller before the row is rebuilt.
     */
    public void onItemClick(int position, String url, String title) {
        View view = getItemView(position);
        MainActivity.mPlayingPosition = position;
        setVideoTitle(title);
        if (view != null) {
            LogUtil.d("showItemVideo onItemClick ");
            CustomIjkPlayer player = (CustomIjkPlayer) mPlayer;
            if (player != null) {
                player.setFirst(true);
                player.setFirstWidth(0.0f);
                player.setFirstHeight(0.0f);
                player.setSecondWidth(0.0f);
                player.setSecondHeight(0.0f);
                player.setmVideoHeight(0);
                player.setmVideoWidth(0);
            }
            if (mItemMediaController != null) {
                mItemMediaController.setTv_title(title);
            }
            showItemVideo();
            mPlayer.reset();
            mPlayer.setPath(url);
            mPlayer.setUrl(url);
            mPlayer.prepareAsync();
        }
        if (ProjectApplication.getInstance().getAudioNotification() != null) {
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
        }
    }

    //记录上一个视频的播放进度后播放新的地址
    public void onItemClick(String lastUrl, int position, String url) {
        // Before switching, the position reached in lastUrl is stored through NewsListUtil, but
        // only if the player was prepared. Unlike the other overloads, this one neither clears the
        // player size fields nor pauses the audio notification.
        View view = getItemView(position);
        MainActivity.mPlayingPosition = position;
        if (mPlayer.isPrepared()) {
            NewsListUtil.setNewsVideoPlayTime(lastUrl, mPlayer.getCurrentPosition() + "");
        }
        if (view != null) {
            LogUtil.d("showItemVideo onItemClick2 ");
            showItemVideo();
            mPlayer.reset();
            mPlayer.setPath(url);
            mPlayer.setUrl(url);
            mPlayer.prepareAsync();
        }
    }

    /**
     * One MATCH_PARENT params instance is reused for every view added to a row or the overlay.
     */
    private RelativeLayout.LayoutParams mRlParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    /**
     * Keyed by the adapter position seen in onAttach; the weak references let the garbage
     * collector clear recycled holders.
     */
    private HashMap<Integer, WeakReference<AbstractViewHolder>> mPool = new HashMap<>();
    private FullScreenView fullScreenView;

    BaseListRecyclerAdapter.ViewHolderDetachListener mDetachListener =
            new BaseListRecyclerAdapter.ViewHolderDetachListener() {
                @Override
                public void onDetach(AbstractViewHolder abstractViewHolder) {
                    if (abstractViewHolder != null) {
                        // The holder is removed under its current adapter position, which can
                        // differ from the key it was stored under if items moved since onAttach.
                        int position = abstractViewHolder.getAdapterPosition();

                        if (mPool.containsKey(position)) {
                            mPool.remove(position);
                        }

                        // Acts only when the detached row is the playing one and the playing
                        // fragment is the one on screen.
                        if (abstractViewHolder.getAdapterPosition() == MainActivity.mPlayingPosition
                                && TextUtils.equals(MainActivity.mPlayFragmentName, MainActivity.mShowFragmentName)) {

                            //如果在列表
                            if (!ViewHelper.isLandScape(mActivity) && mPlayer.isPlaying()) {
                                reset();
                                detach();

                                CustomIjkPlayer mPlayer = (CustomIjkPlayer) getmPlayer();
                                if (mPlayer != null) {
                                    mPlayer.setFirst(true);
                                    mPlayer.setFirstWidth(0.0f);
                                    mPlayer.setFirstHeight(0.0f);
                                    mPlayer.setSecondWidth(0.0f);
                                    mPlayer.setSecondHeight(0.0f);
                                    mPlayer.setmVideoHeight(0);
                                    mPlayer.setmVideoWidth(0);
                                }


                            } else {
                                //这里是用来在点击出列表记录值的
                                if (MainActivity.mPlayingPosition >= 0) {
                                    if (mAdapter.getData().get(MainActivity.mPlayingPosition) instanceof LiveHeaderBean) {

                                        NewsListUtil.setNewsVideoPlayTime("" + ((LiveHeaderBean) mAdapter.getData().
                                                get(MainActivity.mPlayingPosition)).getmVideoUrl().getUrl(),
                                                mPlayer.getCurrentPosition() + "");
                                    }
                                    if (mAdapter.getData().get(MainActivity.mPlayingPosition) instanceof NewsListBean) {

                                        NewsListUtil.setNewsVideoPlayTime("" + ((NewsListBean) mAdapter.getData().
                                                get(MainActivity.mPlayingPosition)).getVideoUrl().getUrl(),
                                                mPlayer.getCurrentPosition() + "");
                                    }
                                }


                                // Portrait still resets a paused video, while landscape keeps
                                // playing in the overlay.
                                if (!ViewHelper.isLandScape(mActivity)) {
                                    reset();
                                    detach();
                                }

                            }
                            if (fullScreenView != null) {
                                ViewHelper.detachViewFromParent(fullScreenView);
                            }

                            // Tells onResume not to rebuild a row that is off screen.
                            isPlayingPositionOutScreen = true;
                        }
                    }
                }

                @Override
                public void onAttach(AbstractViewHolder abstractViewHolder) {

                    if (abstractViewHolder != null) {
                        // Records the holder at its position, replacing any older entry there.
                        mPool.put(abstractViewHolder.getAdapterPosition(),
                                new WeakReference<AbstractViewHolder>(abstractViewHolder));

                        // The row is rebuilt only when the playing position, the fragment name and
                        // the fragment id all match, so other delegates that share MainActivity's
                        // fields ignore it.
                        if (abstractViewHolder.getAdapterPosition() == MainActivity.mPlayingPosition
                                && TextUtils.equals(MainActivity.mPlayFragmentName, MainActivity.mShowFragmentName)
                                && TextUtils.equals(fragmentId, MainActivity.mShowFragmentId)) {


                            LogUtil.d("showItemVideo onAttach ");

                            showItemVideo();


                            isPlayingPositionOutScreen = false;


                        }
                    }
                }
            };

    //在主线程中移除视频视图与控制器
    public void detach() {
        // Posts to the main looper, so the views are removed on the UI thread whatever thread
        // calls this, and only after the caller returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewHelper.detachViewFromParent(mVideoView);
                if (fullScreenView != null) {
                    ViewHelper.detachViewFromParent(fullScreenView);
                }

                mItemMediaController.detach();
                mFullScreenMediaController.detach();
            }
        });

    }

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Does nothing unless the player is prepared. In landscape it reopens the overlay; in portrait
     * it rebuilds the row unless that row was scrolled off.
     */
    public void onResume() {


        if (mPlayer.isPrepared()) {
            if (ViewHelper.isLandScape(mActivity)) {
                showFullVideo();
            } else {
                if (!isPlayingPositionOutScreen) {
                    LogUtil.d("showItemVideo onResume ");
                    showItemVideo();
                }
            }
        }
    }

    public void setAdapter(BaseListRecyclerAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void setRootView(View mRootView) {
        this.mRootView = mRootView;
    }

    public void setFragmentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    /**
     * Acts only while playing. A paused player keeps its views attached.
     */
    public void onPause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            if (ProjectApplication.getInstance().getAudioNotification() != null) {
                ProjectApplication.getInstance().getAudioNotification().playPlayer();
            }
            detach();
        }

    }

    public boolean isPlay() {
        return mPlayer.isPlaying();
    }

    /**
     * Stops the player and detaches the views whether or not it was playing.
     */
    public void onStop() {
        mPlayer.stop();
        if (ProjectApplication.getInstance().getAudioNotification() != null) {
            ProjectApplication.getInstance().getAudioNotification().playPlayer();
        }
        detach();
    }
}
