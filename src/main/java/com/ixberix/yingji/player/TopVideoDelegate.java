/*
 * Moves one TextureView and the shared player between three presentations of a page's top video:
 * an inline view inside rl_video, a landscape full-screen view added to the window, and a small
 * thumbnail inside fl_video used while the inline position is off screen. Every show method moves
 * the texture view into its new parent and binds it to the player with setTexture. The inline and
 * full-screen methods also swap which controller is attached and set on the player. Both
 * controllers share the same play, progress and full-screen listeners, so the controls behave the
 * same in either mode. The host forwards onResume, onPause and onStop, and onItemClick loads a new
 * URL; starting video pauses the app's music notification player, and pausing video resumes it.
 */
package com.ixberix.yingji.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.util.ViewHelper;
import com.ixberix.yingji.widget.skin.SkinTextView;
import com.ixberix.yingji.widget.video.FullScreenMediaController;
import com.ixberix.yingji.widget.video.FullScreenView;
import com.ixberix.yingji.widget.video.ItemMediaController;
import com.ixberix.yingji.widget.video.MediaController;

import net.obvitra.common.util.DensityUtil;

public class TopVideoDelegate {
    /**
     * True only while the thumbnail is shown; onResume reads it to decide between restoring the
     * thumbnail and restoring the inline view in portrait.
     */
    private boolean isPlayingPositionOutScreen = false;
    private String mTitle;
    private MediaPlayer mPlayer;
    private View mRootView;
    private TextureView mVideoView;
    private Activity mActivity;
    private FullScreenView mFullScreenView;
    private FullScreenMediaController mFullScreenMediaController;
    private ItemMediaController mItemMediaController;
    /**
     * Bound to the main looper so that detach() runs its view removals on the UI thread after the
     * current callback returns.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One match-parent params object is reused for both the inline container and the full-screen
     * view.
     */
    private RelativeLayout.LayoutParams mRlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);


    public TopVideoDelegate(RecommendDetailsCustomIjkPlayer mediaPlayer, Activity activity, View rootView) {
        mPlayer = mediaPlayer;
        mActivity = activity;
        // With a null root view the field stays unset; setRootView must supply one before the show
        // methods run, because showItemVideo and the scroll handlers read it directly, and only
        // showThumbVideo checks it.
        if (rootView != null) {
            mRootView = rootView;
        }
        mVideoView = new TextureView(activity);
        mFullScreenView = new FullScreenView(activity);
        mFullScreenView.setPressedListener(new FullScreenView.OnBackPressedListener() {
            @Override
            public void OnPressed() {
                // Leaving full screen through back returns to the inline view; fling(0) stops any
                // fling in progress so that smoothScrollTo(0, 0) can bring the video back to the
                // top of the page.
                showItemVideo();
                NestedScrollView scrollView;
                scrollView = mRootView.findViewById(R.id.scrollView);
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });
        mFullScreenMediaController = new FullScreenMediaController(mActivity.getLayoutInflater().inflate(R.layout.common_full_screen_video_controller, null));
        mFullScreenMediaController.setShare(false);
        mFullScreenMediaController.setOnFullClickListener(mOnFullClickListener);
        mFullScreenMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mFullScreenMediaController.setOnProgressChangeListener(mOnProgressChangeListener);

        mItemMediaController = new ItemMediaController(mActivity.getLayoutInflater().inflate(R.layout.common_item_video_controller, null));
        // The item controller gets the same listener instances as the full-screen controller, so
        // play, seek and toggle requests reach the same code in both modes.
        mItemMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mItemMediaController.setOnFullClickListener(mOnFullClickListener);
        mItemMediaController.setOnProgressChangeListener(mOnProgressChangeListener);
    }

    public MediaPlayer getPlayer() {
        return mPlayer;
    }
    public void showItemVideo() {
        isPlayingPositionOutScreen = false;
        // Hides the thumbnail bar and shows the back button, undoing what showThumbVideo set.
        mRootView.findViewById(R.id.ll_video_show).setVisibility(View.GONE);
        mRootView.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        ViewHelper.requestPortraitScreen(mActivity);
        // The full-screen view and its controller are removed before the texture view is moved
        // into rl_video, so the texture is never left inside a detached window view.
        ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullScreenView);
        mFullScreenMediaController.detach();
        RelativeLayout rl = (RelativeLayout) mRootView.findViewById(R.id.rl_video);
        ViewHelper.addViewToParent(rl, mVideoView, mRlParams);
        mItemMediaController.attach(rl);
        mPlayer.setTexture(mVideoView);
        mPlayer.setController(mItemMediaController);
        // Clearing the click listener means taps on the inline video no longer trigger the
        // thumbnail callback that showThumbVideo installed.
        mVideoView.setOnClickListener(null);
    }

    private void showFullVideo() {
        ViewHelper.requestFullLandScapeScreen(mActivity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Immersive sticky together with fullscreen and hide-navigation keeps the status and
        // navigation bars hidden while the video fills the window.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // The full-screen view is added to the window first, and the texture view is then moved
        // inside it.
        ViewHelper.addViewToWindow(mActivity.getWindowManager(), mFullScreenView, params);
        ViewHelper.addViewToParent(mFullScreenView, mVideoView, mRlParams);
        mFullScreenMediaController.attach(mFullScreenView);
        mPlayer.setController(mFullScreenMediaController);
        mPlayer.setTexture(mVideoView);
        mVideoView.setOnClickListener(null);
    }

    public void showThumbVideo() {
        isPlayingPositionOutScreen = true;
        mItemMediaController.detach();
        if (mRootView != null) {
            // The thumbnail size is 158 by 90 dp, about 16:9, converted to pixels for the layout
            // params.
            int width = DensityUtil.dip2px(158f);
            int height = DensityUtil.dip2px(90f);
            mRootView.findViewById(R.id.ll_video_show).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.iv_back).setVisibility(View.GONE);
            ((SkinTextView) mRootView.findViewById(R.id.tv_title)).setText(mTitle);
            FrameLayout fl = (FrameLayout) mRootView.findViewById(R.id.fl_video);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            ViewHelper.addViewToParent(fl, mVideoView, params);
            mPlayer.setTexture(mVideoView);
            // In thumbnail mode both the video and the bar around it forward clicks to the
            // registered OnThumbVideoClickListener.
            mVideoView.setOnClickListener(mOnClickListener);
            mRootView.findViewById(R.id.ll_video_show).setOnClickListener(mOnClickListener);
        }
    }

    public void seekToReady(long position) {
        mPlayer.seek(position);
    }

    /**
     * Returns false instead of failing when no player is set.
     */
    public boolean isPlay() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    public void onItemClick(String url, String title) {
        // The title is stored for showThumbVideo, which shows it in tv_title.
        mTitle = title;
        showItemVideo();
        // The player is reset before it gets the new path, and prepareAsync returns at once, so
        // playback starts only after preparation finishes.
        mPlayer.reset();
        mPlayer.setPath(url);
        mPlayer.setUrl(url);
        mPlayer.prepareAsync();
        // 暂停音乐
        if (ProjectApplication.getInstance().getAudioNotification() != null) {
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
        }
    }

    public void onResume() {
        // Nothing is restored until the player is prepared; landscape always means full screen,
        // and in portrait the flag chooses between the thumbnail and the inline view.
        if (mPlayer.isPrepared()) {
            if (ViewHelper.isLandScape(mActivity)) {
                showFullVideo();
            } else {
                if (isPlayingPositionOutScreen) {
                    showThumbVideo();
                } else {
                    showItemVideo();
                }
            }
        }
    }

    /**
     * Set by onPause to whether video was playing at the moment it was paused.
     */
    private boolean playSign;

    public void onPause() {
        playSign = false;
        // Only running playback is paused, and only then is the music player resumed, so pausing
        // an idle video leaves music as it was.
        if (mPlayer.isPlaying()) {
            playSign = true;
            mPlayer.pause();
            if (ProjectApplication.getInstance().getAudioNotification() != null) {
                ProjectApplication.getInstance().getAudioNotification().playPlayer();
            }
        }
    }

    public void onStop() {
        // The display is released before stop and release. The full-screen window view is removed
        // at once; removing the other views is posted, so it runs after the current callback.
        mPlayer.releaseDisplay();
        mPlayer.stop();
        mPlayer.release();
        ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullScreenView);
        detach();
    }

    /**
     * Removes the texture view from whichever parent holds it and detaches both controllers,
     * whichever mode was active.
     */
    private void detach() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewHelper.detachViewFromParent(mVideoView);
                mItemMediaController.detach();
                mFullScreenMediaController.detach();
            }
        });
    }

    MediaController.OnProgressChangeListener mOnProgressChangeListener = new MediaController.OnProgressChangeListener() {
        @Override
        public void onProgress(long position, long store) {
            if (mPlayer.isPlaying()) {
                mPlayer.seek(position * mPlayer.getDuration() / store);
            }
        }
    };

    MediaController.OnPlayClickListener mOnPlayClickListener = new MediaController.OnPlayClickListener() {
        @Override
        public void onClickPlay(boolean isPlay) {
            // The isPlay argument is ignored, and the real player state decides: playing means
            // pause video and resume music, otherwise play video and pause music.
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                // 播放音乐
                if (ProjectApplication.getInstance().getAudioNotification() != null) {
                    ProjectApplication.getInstance().getAudioNotification().playPlayer();
                }
            } else {
                mPlayer.play();
                // 暂停音乐
                if (ProjectApplication.getInstance().getAudioNotification() != null) {
                    ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                }
            }
        }
    };

    MediaController.OnFullClickListener mOnFullClickListener = new MediaController.OnFullClickListener() {
        @Override
        public void onChange(boolean isFullScreen) {
            // isFullScreen is the current mode, so false switches to full screen, and true returns
            // to the inline view and scrolls to the top, the same as back.
            if (!isFullScreen) {
                showFullVideo();
            } else {
                showItemVideo();
                NestedScrollView scrollView;
                scrollView = mRootView.findViewById(R.id.scrollView);
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        }
    };

    private OnThumbVideoClickListener mOnThumbVideoClickListener;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a registered listener, clicks on the thumbnail do nothing.
            if (mOnThumbVideoClickListener != null) {
                mOnThumbVideoClickListener.onClick();
            }
        }
    };

    public interface OnThumbVideoClickListener {
        void onClick();
    }

    public void setOnThumbVideoClickListener(OnThumbVideoClickListener onThumbVideoClickListener) {
        mOnThumbVideoClickListener = onThumbVideoClickListener;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }
}
