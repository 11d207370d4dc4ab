/*
 * Moves one shared player's picture between a list row, a full-screen window overlay and a small
 * draggable corner thumbnail as rows scroll and the activity pauses or resumes. Each activity gets
 * one cached delegate, and the adapter's attach and detach callbacks fill a position-to-holder
 * pool. Item clicks and onResume read that pool to find the row's video container. The playing
 * position and the out-of-screen flag are the shared state that decides which layout onResume and
 * the detach callback choose. Both media controllers send play, seek and full-screen toggles back
 * through the same player.
 */
package com.ixberix.yingji.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.LiveHeaderBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.util.ViewHelper;
import com.ixberix.yingji.widget.video.DragTouchListener;
import com.ixberix.yingji.widget.video.FullScreenMediaController;
import com.ixberix.yingji.widget.video.FullScreenView;
import com.ixberix.yingji.widget.video.ItemMediaController;
import com.ixberix.yingji.widget.video.MediaController;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ListVideoDelegate {

    /**
     * Keyed weakly by activity, so a delegate is reused for the same activity and the entry can go
     * once the activity is collected; release() also removes it explicitly.
     */
    private static WeakHashMap<Context,ListVideoDelegate> mCache = new WeakHashMap<>();

    private MediaPlayer mPlayer;
    private Activity mActivity;
    private TextureView mVideoView;
    private FullScreenView mFullScreenView;
    private View mRootView;
    private FullScreenMediaController mFullScreenMediaController;
    private ItemMediaController mItemMediaController;
    /**
     * Adapter position of the row whose clip is loaded; -1 means none, and onDetach saves progress
     * only when this is 0 or more.
     */
    private int mPlayingPosition = -1;
    /**
     * Set when the playing row scrolls off screen; onResume then shows the thumbnail, if enabled,
     * instead of rebuilding the row.
     */
    private boolean isPlayingPositionOutScreen = false;
    private BaseListRecyclerAdapter mAdapter;
    private int newsId = -1;

    /**
     * Main-looper handler, so detach() always changes views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Adapter position to holder for attached rows, filled by onAttach and pruned by onDetach;
     * weak references keep the pool from holding a collected holder alive.
     */
    private HashMap<Integer, WeakReference<AbstractViewHolder>> mPool = new HashMap<>();
    /**
     * When false, the playing row scrolling off never moves the video to the corner, and a
     * returning playing row is not rebuilt by onAttach.
     */
    private boolean mEnableThumb = false;
    /**
     * Shared match-parent params used for every view placed in a row or in the full-screen
     * container.
     */
    private RelativeLayout.LayoutParams mRlParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    private OnThumbVideoClickListener mOnThumbVideoClickListener;

    public void setEnableThumb(boolean enable) {
        this.mEnableThumb = enable;
    }



    /**
     * Registers the detach listener first so the pool starts filling, then builds the full-screen
     * container and both controllers; a back press in full screen returns to the row view. Both
     * controllers get the same three listeners, so play, seek and toggle behave the same in either
     * mode.
     */
    public ListVideoDelegate(MediaPlayer mediaPlayer, Activity activity, BaseListRecyclerAdapter adapter, View rootView) {
        mPlayer = mediaPlayer;
        mActivity = activity;

        if (adapter != null) {
            mAdapter = adapter;
            mAdapter.setDetachListener(mDetachListener);
        }

        if (rootView != null) {
            mRootView = rootView;
        }
        mVideoView = new TextureView(mActivity);
        mFullScreenView = new FullScreenView(activity);
        mFullScreenView.setPressedListener(new FullScreenView.OnBackPressedListener() {
            @Override
            public void OnPressed() {
                showItemVideo();
            }
        });

        mFullScreenMediaController = new FullScreenMediaController(mActivity.getLayoutInflater().inflate(
                R.layout.common_full_screen_video_controller, null));
        mFullScreenMediaController.setShare(false);
        mFullScreenMediaController.setOnFullClickListener(mOnFullClickListener);
        mFullScreenMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mFullScreenMediaController.setOnProgressChangeListener(mOnProgressChangeListener);

        mItemMediaController = new ItemMediaController(mActivity.getLayoutInflater().inflate(
                R.layout.common_item_video_controller, null));
        mItemMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mItemMediaController.setOnFullClickListener(mOnFullClickListener);
        mItemMediaController.setOnProgressChangeListener(mOnProgressChangeListener);
    }



    /**
     * Returns the activity's cached delegate or creates one around a new CustomIjkPlayer; on reuse
     * the new adapter and root view replace the old ones, so a list rebuilt in the same activity
     * keeps the same player.
     */
    public static ListVideoDelegate getInstance(Activity activity, BaseListRecyclerAdapter adapter, View view){
        ListVideoDelegate listVideoDelegate = mCache.get(activity);
        if (listVideoDelegate==null){
            listVideoDelegate = new ListVideoDelegate(new CustomIjkPlayer(),activity,adapter,view);
            mCache.put(activity,listVideoDelegate);
        }else {
            listVideoDelegate.setAdapter(adapter);
            listVideoDelegate.setRootView(view);
        }
        return listVideoDelegate;
    }

    /**
     * Clears the playing position and the out-of-screen flag together with the player, so later
     * attach and detach callbacks match no row.
     */
    public void reset(){
        if (mPlayer!=null) {
            LogUtil.d("reset ="+mPlayer.getCurrentPosition());
            mPlayingPosition = -1;
            isPlayingPositionOutScreen = false;
            mPlayer.reset();
        }
    }
    /**
     * Shuts the player down, takes the full-screen view out of the window and drops the cache
     * entry; activity and views are nulled, so a later getInstance for that activity builds a
     * fresh delegate.
     */
    public void release(){
        if (mPlayer!=null) {
            mPlayer.releaseDisplay();
            mPlayer.stop();
            mPlayer.release();
        }
        ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullScreenView);
        mCache.remove(mActivity);
        mActivity = null;
        mFullScreenView = null;
        mVideoView = null;
    }

    public MediaPlayer getmPlayer(){
        return mPlayer;
    }

    @SuppressLint("ResourceAsColor")
    private void showItemVideo1() {
        View view = getItemView(mPlayingPosition);
        ViewHelper.requestPortraitScreen(mActivity);
        ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullScreenView);
        mFullScreenMediaController.detach();

        if (view != null){
            RelativeLayout rl_video = view.findViewById(R.id.rl_video);
            ViewHelper.addViewToParent(rl_video, mVideoView, mRlParams);
            mItemMediaController.attach(rl_video);
        }
        mPlayer.setTexture(mVideoView);
        mPlayer.setController(mItemMediaController);
        mVideoView.setOnClickListener(null);

    }

    /**
     * Row container made by showItemVideo; kept so the previous one can be removed from its row
     * before a new one is added, and so detach() can remove it.
     */
    private FullScreenView fullScreenView;

    @SuppressLint("ResourceAsColor")
    public void showItemVideo() {
        LogUtil.d("showItemVideo");
        View view = getItemView(mPlayingPosition);
        ViewHelper.detachViewFromWindow(mActivity.getWindowManager(), mFullScreenView);
        mFullScreenMediaController.detach();
        ViewHelper.requestPortraitScreen(mActivity);
        if (view != null){
            RelativeLayout rl_video = view.findViewById(R.id.rl_video);
            if (fullScreenView!=null) {
                ViewHelper.detachViewFromParent(fullScreenView);
                mItemMediaController.detach();
            }
            // mVideoView may still sit in the corner thumbnail, so it is taken out of whatever
            // parent holds it.
            ViewHelper.detachViewFromParent(mVideoView);
            // A fresh container and texture are created for each item playback
            fullScreenView = new FullScreenView(mActivity);
            ViewHelper.addViewToParent(rl_video, fullScreenView, mRlParams);
            TextureView textureView = new TextureView(mActivity);
            ViewHelper.addViewToParent(fullScreenView,textureView ,mRlParams);
            mItemMediaController.attach(rl_video);
            mPlayer.setTexture(textureView);
            mPlayer.setController(mItemMediaController);
        }

        mVideoView.setOnClickListener(null);
        EventBus.getDefault().post(new FloatingEvent(false));
    }

    /**
     * Switches to landscape and adds mFullScreenView to the activity window as an overlay. The
     * shared mVideoView is then moved into it, and the player gets the full-screen controller and
     * that texture.
     */
    private void showFullVideo() {
        ViewHelper.requestFullLandScapeScreen(mActivity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Immersive sticky keeps both bars hidden; a swipe only shows them for a moment.
        params.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION         // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN               // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ViewHelper.addViewToWindow(mActivity.getWindowManager(), mFullScreenView, params);
        ViewHelper.addViewToParent(mFullScreenView, mVideoView, mRlParams);
        mFullScreenMediaController.attach(mFullScreenView);
        mPlayer.setController(mFullScreenMediaController);
        mPlayer.setTexture(mVideoView);
        mVideoView.setOnClickListener(null);
    }

    /**
     * Moves mVideoView from its parent into the root layout's bottom-right corner at 180 by 101
     * dp, about 16:9. It is clickable to report the playing position and draggable within the
     * root. The root is cast to FrameLayout, so setRootView must supply one; with no root view
     * only the removal happens.
     */
    private void showThumbVideo() {
        ViewHelper.detachViewFromParent(mVideoView);
        mItemMediaController.detach();
        if (mRootView != null) {
            int thumbWidth = DensityUtil.dip2px(180);
            int thumbHeight = DensityUtil.dip2px(101);

            FrameLayout rootView = (FrameLayout) mRootView;
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(thumbWidth, thumbHeight);
            frameLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

            ViewHelper.addViewToParent(rootView, mVideoView, frameLayoutParams);
            mPlayer.setTexture(mVideoView);
            mVideoView.setOnClickListener(mOnClickListener);
            mVideoView.setOnTouchListener(new DragTouchListener(rootView));
        }
    }


    /**
     * Null when the position has no entry, the holder was collected or the row is detached;
     * callers then skip their layout changes.
     */
    private View getItemView(int position) {
        WeakReference<AbstractViewHolder> weakReference = mPool.get(position);
        AbstractViewHolder holder = (weakReference != null) ? weakReference.get() : null;
        return (holder != null) ? holder.itemView : null;
    }

    public void seekToReady(long pos){
        mPlayer.seek(pos);
    }


    /**
     * Records the position even when the row is not attached, but loads only when it is. The row
     * view is built first, the stored size fields are zeroed and the first flag is set, then the
     * player is reset and given the path. prepareAsync returns before the clip is ready.
     * Background audio is paused in every case.
     */
    public void onItemClick(int position, String path) {
        View view = getItemView(position);
        mPlayingPosition = position;
        if (view != null) {

            showItemVideo();
            CustomIjkPlayer player = (CustomIjkPlayer) mPlayer;
            if (player!=null){
                player.setFirstHeight(0);
                player.setFirstWidth(0);
                player.setSecondHeight(0);
                player.setSecondWidth(0);
                player.setmVideoHeight(0);
                player.setmVideoWidth(0);
                player.setFirst(true);
            }

            // Reset before the new path so the previous clip's state is dropped.
            mPlayer.reset();
            mPlayer.setPath(path);
            mPlayer.setUrl(path);
            mPlayer.prepareAsync();
        }
        if (ProjectApplication.getInstance().getAudioNotification()!=null)
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
    }

    /**
     * Same as the two-argument form, plus the title shown on the item controller before loading.
     */
    public void onItemClick(int position, String path,String title) {
        View view = getItemView(position);
        mPlayingPosition = position;
        if (view != null) {

            showItemVideo();
            CustomIjkPlayer player = (CustomIjkPlayer) mPlayer;
            if (player!=null){
                player.setFirstHeight(0);
                player.setFirstWidth(0);
                player.setSecondHeight(0);
                player.setSecondWidth(0);
                player.setmVideoHeight(0);
                player.setmVideoWidth(0);
                player.setFirst(true);
            }
            if (mItemMediaController!=null)
                mItemMediaController.setTv_title(title);

            mPlayer.reset();

            mPlayer.setPath(path);
            mPlayer.setUrl(path);
            mPlayer.prepareAsync();
        }
        if (ProjectApplication.getInstance().getAudioNotification()!=null)
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
    }

    /**
     * Saves the current clip's position under lastPath before switching, but only while prepared.
     * Unlike the other overloads, it leaves the size fields and background audio untouched.
     */
    public void onItemClick(String lastPath, int position, String path) {

        View view = getItemView(position);
        mPlayingPosition = position;
        if (mPlayer.isPrepared()){
            NewsListUtil.setNewsVideoPlayTime(lastPath,""+mPlayer.getCurrentPosition());

        }

        if (view != null) {
            showItemVideo();

            mPlayer.reset();
            mPlayer.setPath(path);
            mPlayer.setUrl(path);
            mPlayer.prepareAsync();
        }
    }



    /**
     * Restores the picture after onPause: landscape goes full screen, an off-screen row goes to
     * the thumbnail only when enabled, otherwise the row view is rebuilt. Nothing happens while
     * the player is unprepared.
     */
    public void onResume() {
        if (mPlayer.isPrepared()) {
            if (ViewHelper.isLandScape(mActivity)) {
                showFullVideo();
            } else {
                if (isPlayingPositionOutScreen) {
                    if (mEnableThumb)
                        showThumbVideo();
                } else {
                    showItemVideo();
                }
            }
        }
    }

    /**
     * Acts only while playing: it pauses, resumes background audio and takes the video views out
     * of their parents; an already paused player keeps its views.
     */
    public void onPause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            if (ProjectApplication.getInstance().getAudioNotification()!=null)
                ProjectApplication.getInstance().getAudioNotification().playPlayer();
            detach();
        }
    }

    /**
     * Posted rather than run at once, so callers inside layout callbacks such as onDetach do not
     * change the view tree mid-pass; removal happens on a later main-loop turn.
     */
    public void detach() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewHelper.detachViewFromParent(mVideoView);
                if (fullScreenView!=null)
                    ViewHelper.detachViewFromParent(fullScreenView);
                mItemMediaController.detach();
                mFullScreenMediaController.detach();
            }
        });
    }

    public void setOnThumbVideoClickListener(OnThumbVideoClickListener onThumbVideoClickListener) {
        mOnThumbVideoClickListener = onThumbVideoClickListener;
    }

    public void setAdapter(BaseListRecyclerAdapter mAdapter) {
        this.mAdapter = mAdapter;
        if (mAdapter != null) {
            mAdapter.setDetachListener(mDetachListener);
        }
    }

    public void setRootView(View view) {
        this.mRootView = view;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getPlayingPosition(){
        return mPlayingPosition;
    }

    /**
     * progress is a share of max, for example 30 of 100 on a 200000 ms clip seeks to 60000 ms;
     * multiplying before dividing keeps whole-number precision. Seeks are ignored unless playing.
     */
    MediaController.OnProgressChangeListener mOnProgressChangeListener = new MediaController.OnProgressChangeListener() {
        @Override
        public void onProgress(long progress, long max) {
            if (mPlayer.isPlaying()) {
                mPlayer.seek(progress * mPlayer.getDuration() / max);
            }
        }
    };

    /**
     * isPlaying is the controller state before the tap, so true pauses and false plays; background
     * audio is switched the opposite way so only one source plays. An unprepared player starts
     * preparing instead, and if that throws the views are detached.
     */
    MediaController.OnPlayClickListener mOnPlayClickListener = new MediaController.OnPlayClickListener() {
        @Override
        public void onClickPlay(boolean isPlaying) {
            if (mPlayer.isPrepared()) {
                if (isPlaying) {
                    mPlayer.pause();
                    if (ProjectApplication.getInstance().getAudioNotification()!=null)
                        ProjectApplication.getInstance().getAudioNotification().playPlayer();

                } else {
                    mPlayer.play();
                    if (ProjectApplication.getInstance().getAudioNotification()!=null)
                        ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                }
            } else {

                try {
                    mPlayer.prepareAsync();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                    detach();
                }
            }
        }
    };

    /**
     * isFullScreen is the current mode, so each tap switches to the other one.
     */
    MediaController.OnFullClickListener mOnFullClickListener = new MediaController.OnFullClickListener() {
        @Override
        public void onChange(boolean isFullScreen) {
            if (!isFullScreen) {
                showFullVideo();
            } else {
                showItemVideo();
            }
        }
    };

    BaseListRecyclerAdapter.ViewHolderDetachListener mDetachListener = new BaseListRecyclerAdapter.ViewHolderDetachListener() {
        @Override
        public void onAttach(AbstractViewHolder holder) {
            if (holder != null) {
                // Keyed by getAdapterPosition at callback time; a later holder at the same
                // position replaces the earlier entry.
                mPool.put(holder.getAdapterPosition(), new WeakReference<>(holder));
                // Only with thumbnails enabled does a returning playing row take the video back
                // from the corner and clear the out-of-screen flag.
                if (holder.getAdapterPosition() == mPlayingPosition) {
                    if (mEnableThumb) {
                        showItemVideo();
                        isPlayingPositionOutScreen = false;
                    }
                }
            }
        }

        @Override
        public void onDetach(AbstractViewHolder holder) {
            if (holder != null) {
                int position = holder.getAdapterPosition();
                mPool.remove(position);
                if (position == mPlayingPosition) {
                    if (!ViewHelper.isLandScape(mActivity) && mPlayer.isPlaying() && mEnableThumb) {
                        showThumbVideo();
                    } else {
                        LogUtil.d("detach");
                        CustomIjkPlayer player = (CustomIjkPlayer) getmPlayer();
                        if (player!=null){
                            player.setFirst(true);
                            player.setFirstWidth(0);
                            player.setFirstHeight(0);
                            player.setSecondWidth(0);
                            player.setSecondHeight(0);
                            player.setmVideoHeight(0);
                            player.setmVideoWidth(0);
                        }
                        // The data index is taken to be the adapter position; only LiveHeaderBean
                        // and NewsListBean rows store progress, keyed by their video URL, so a row
                        // left at 45000 ms stores "45000".
                        if (mPlayingPosition>=0){

                            if (mAdapter.getData().get(mPlayingPosition) instanceof LiveHeaderBean){
                                NewsListUtil.setNewsVideoPlayTime(""+((LiveHeaderBean)mAdapter.getData().get(mPlayingPosition)).getmVideoUrl().getUrl(),""+mPlayer.getCurrentPosition());
                            }
                            if (mAdapter.getData().get(mPlayingPosition) instanceof NewsListBean){
                                NewsListUtil.setNewsVideoPlayTime(""+((NewsListBean)mAdapter.getData().get(mPlayingPosition)).getVideoUrl().getUrl(),""+mPlayer.getCurrentPosition());
                            }
                        }
                        if (!ViewHelper.isLandScape(mActivity)){
                            reset();
                            detach();
                        }

                    }
                    // Ends true in every branch, including after reset() cleared it in portrait.
                    isPlayingPositionOutScreen = true;

                }
            }
        }
    };

    /**
     * Thumbnail taps report the playing adapter position to the registered listener, if any.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnThumbVideoClickListener != null) {
                mOnThumbVideoClickListener.onClick(mPlayingPosition);
            }
        }
    };

    /**
     * Receives the playing adapter position when the corner thumbnail is tapped.
     */
    public interface OnThumbVideoClickListener {
        void onClick(int position);
    }

}
