/*
 * Wraps an IjkMediaPlayer behind the app's MediaPlayer interface, keeps a MediaController's
 * buttons, progress and screen-on flag in step with playback, and renders into a TextureView. The
 * usual flow is setPath or setUri, then prepareAsync, after which the player calls onPrepared;
 * that sets the prepared state and starts a one-second progress task on a single-thread scheduler.
 * play, pause, stop, reset and onError change both the native player and the integer state field
 * that isPrepared reads. The first reported video size, or a nominal size built from the dar
 * string, feeds updateTextureViewSizeCenterCrop, which builds a Matrix from view sizes saved in
 * two width/height slots chosen by isFirst. The constructor registers the object with EventBus;
 * release unregisters it, nulls the player and shuts down the scheduler, so release ends the
 * object's use.
 */
package com.ixberix.yingji.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.eventbus.NetStateChangeEvent;
import com.ixberix.yingji.eventbus.VideoPreparedEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.widget.video.MediaController;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.NetStateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class CustomIjkPlayer implements MediaPlayer, IjkMediaPlayer.OnControlMessageListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnTimedTextListener, IjkMediaPlayer.OnNativeInvokeListener, IMediaPlayer.OnErrorListener {

    /**
     * Video size used by the transform. Zero means not known yet, and both the surface callback
     * and the transform check for it before scaling.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private TextureView mTextView;
    private MediaController mController;
    private int mThumbHeight;
    private int mThumbWidth;

    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSE = 4;
    private static final int STATE_ERROR = 5;
    private static final int STATE_IDLE = 6;
    /**
     * isPrepared counts only PREPARED, PLAYING and PAUSE as ready, so play() starts the native
     * player only from those states.
     */
    private int mSTATE = STATE_IDLE;
    private String id = "-1";
    private String url = "";
    /**
     * Display aspect ratio as an "x:y" string set through setmUpdate. An empty string means none
     * was given.
     */
    private String dar = "";
    /**
     * When true, the first onVideoSizeChanged ignores the size the decoder reports and uses a
     * nominal size built from dar instead.
     */
    private boolean mUpdate = false;
    /**
     * View sizes saved by the first and second onSurfaceTextureAvailable calls. A zero value means
     * that slot has not been filled yet.
     */
    private float firstWidth = 0;
    private float firstHeight = 0;
    private float secondWidth = 0;
    private float secondHeight = 0;

    /**
     * Chooses which slot getWidth and getHeight read. It flips after every
     * updateTextureViewSizeCenterCrop, so successive transforms use the first and second saved
     * sizes in turn.
     */
    private boolean isFirst = true;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public float getFirstWidth() {
        return firstWidth;
    }

    public void setFirstWidth(float firstWidth) {
        this.firstWidth = firstWidth;
    }

    public float getFirstHeight() {
        return firstHeight;
    }

    public void setmVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    public void setmVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    public void setFirstHeight(float firstHeight) {
        this.firstHeight = firstHeight;
    }

    public float getSecondWidth() {
        return secondWidth;
    }

    public void setSecondWidth(float secondWidth) {
        this.secondWidth = secondWidth;
    }

    public float getSecondHeight() {
        return secondHeight;
    }

    public void setSecondHeight(float secondHeight) {
        this.secondHeight = secondHeight;
    }

    @Override
    public void play() {
        // mPlayer.getDuration is called whenever a controller is set, so play() must not run after
        // release has nulled the player.
        if (mController != null) {
            mController.showPlay();
            mController.hideController();
            mController.keepScreenOn(true);
            mController.setLength(mPlayer.getDuration());
        }
        warnWifi();
        // Before preparation finishes only the UI changes; the native start is left to the caller
        // calling play again once prepared.
        if (isPrepared()) {
            mPlayer.start();
            mSTATE = STATE_PLAYING;
        }
        // Scheduled even when not prepared. The task only pushes the position and does nothing
        // while no controller is attached.
        startProgress();
    }

    @Override
    public void pause() {
        if (mController != null) {
            mController.showPause();
            mController.showController();
            mController.keepScreenOn(false);
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        cancelProgress();
        // PAUSE is set even when nothing was playing, which makes isPrepared true from then on.
        mSTATE = STATE_PAUSE;
    }

    @Override
    public void stop() {
        if (mController != null) {
            mController.showPause();
        }
        if (mPlayer != null) {
            mPlayer.stop();
        }
        // Back to IDLE, so a later play() will not call start until onPrepared runs again.
        mSTATE = STATE_IDLE;
        cancelProgress();
    }

    @Override
    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
        if (mController != null) {
            // Full buffer progress clears any buffering indicator left over from a previous
            // source.
            mController.showBufferProgress(100);
            mController.showPause();
            mController.showController();
            mController.keepScreenOn(false);
        }
        mSTATE = STATE_IDLE;
        cancelProgress();
    }

    private void startProgress() {
        // The null check keeps a second task from being scheduled. The first run happens at once
        // (delay 0), then once every second.
        if (mTask == null)
            mTask = mService.scheduleAtFixedRate(mUpdateProgressTask, 0, 1, TimeUnit.SECONDS);
    }

    private void cancelProgress() {
        if (mTask != null) {
            // cancel(true) may interrupt a run in progress. Setting the field to null lets
            // startProgress schedule a fresh task later.
            mTask.cancel(true);
            mTask = null;
        }
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public void release() {
        // The native player is released before the scheduler shuts down. The progress task reads
        // the field into a local first, so a run that is still pending sees null and skips.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mController != null) {
            mController = null;
        }
        mService.shutdown();
        EventBus.getDefault().unregister(this);
        mSTATE = STATE_IDLE;
    }

    /**
     * Non-null exactly while a progress task is scheduled; startProgress and cancelProgress keep
     * it that way.
     */
    private ScheduledFuture<?> mTask;

    private Surface mSurface;

    @Override
    public void prepare() {
        if (mPlayer != null) {
            // Unlike prepareAsync, this leaves the controller alone. Both skip a second
            // prepareAsync while one is still pending.
            if (mSTATE != STATE_PREPARING) {
                mPlayer.prepareAsync();
                mSTATE = STATE_PREPARING;
            }
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        try {
            if (mPlayer != null) {
                if (mSTATE != STATE_PREPARING) {
                    mPlayer.prepareAsync();
                    mSTATE = STATE_PREPARING;
                    if (mController != null)
                        mController.showSeekBar(true);
                    if (mController != null) {
                        mController.hideController();
                        mController.showBufferProgress(0);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mSTATE = STATE_IDLE;
            throw e;
        }
    }

    @Override
    public void seek(long i) {
        if (mPlayer != null)
            mPlayer.seekTo(i);
    }

    @Override
    public void setTexture(TextureView textureView) {
        if (mPlayer != null && textureView != null) {
            // The old display is detached before the new view is set up, so frames stop going to
            // the previous surface.
            mPlayer.setDisplay(null);
            // Removing the listener from the previous view keeps its later callbacks from changing
            // this player's surface.
            if (mTextView != null)
                mTextView.setSurfaceTextureListener(null);
            mTextView = textureView;
            mTextView.setSurfaceTextureListener(listener);
            // TextureView does not fire onSurfaceTextureAvailable for a texture that is already
            // available, so the callback is called by hand to attach the surface now.
            if (mTextView.isAvailable())
                listener.onSurfaceTextureAvailable(mTextView.getSurfaceTexture(), mTextView.getWidth(), mTextView.getHeight());
        }
    }

    @Override
    public void setUri(Context context, Uri uri) {
        // A pending prepare is cleared first, so the new source is set on a player that has
        // returned to idle.
        if (mSTATE == STATE_PREPARING)
            reset();
        try {
            mPlayer.setDataSource(context, uri);
        } catch (IOException e) {
            e.printStackTrace();
            // I/O failures take the same path as player errors: a toast, then reset to IDLE.
            onError(mPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }

    }

    @Override
    public void setPath(String path) {
        try {
            if (mSTATE == STATE_PREPARING)
                reset();
            mPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            onError(mPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public String getPath() {
        if (mPlayer != null)
            return mPlayer.getDataSource();
        return null;
    }

    @Override
    public void setController(MediaController mediaController) {
        if (mediaController != null) {
            mController = mediaController;
            // A newly attached controller is set to match the current playback instead of waiting
            // for the next event.
            if (isPlaying()) {
                mController.showPlay();
                mController.hideController();
                mController.keepScreenOn(true);
            } else {
                mController.showPause();
                mController.showController();
                mController.keepScreenOn(false);
            }
            if (isPrepared())
                mController.setLength(mPlayer.getDuration());
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        // For example, after onPrepared this returns true; while preparing, or after stop, reset
        // or an error, it returns false.
        return mSTATE != STATE_IDLE && mSTATE != STATE_ERROR && mSTATE != STATE_PREPARING;
    }

    @Override
    public void releaseDisplay() {
        if (mPlayer != null)
            mPlayer.setDisplay(null);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mController != null) {
            mController.showPause();
            mController.showController();
            mController.keepScreenOn(false);
        }
    }

    @Override
    public void setSurface(SurfaceView sv) {

    }

    @Override
    public String onControlResolveSegmentUrl(int segment) {
        return null;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        LogUtil.d("onInfo: i=" + i + ",i1=" + i1);
        switch (i) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                LogUtil.d("MEDIA_INFO_VIDEO_RENDERING_START");
                EventBus.getDefault().post(new VideoStartEvent(url));
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mController != null)
                    mController.showBufferProgress(0);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mController != null)
                    mController.showBufferProgress(100);
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                LogUtil.d("IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE");
                break;
            case IMediaPlayer.MEDIA_INFO_STARTED_AS_NEXT:
                LogUtil.d("IMediaPlayer.MEDIA_INFO_STARTED_AS_NEXT");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                LogUtil.d("IMediaPlayer.MEDIA_INFO_METADATA_UPDATE");
                break;
        }
        return false;
    }

    /**
     * Runs on the scheduler thread. Copying both fields into locals means a release on another
     * thread cannot null them between the check and the call.
     */
    private Runnable mUpdateProgressTask = new Runnable() {

        @Override
        public void run() {
            IjkMediaPlayer player = mPlayer;
            MediaController controller = mController;
            if (player != null && controller != null)
                controller.setProgress(player.getCurrentPosition());
        }
    };

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {


        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (mPlayer != null) {
                Surface oldSurface = mSurface;
                mSurface = new Surface(surface);
                mPlayer.setSurface(mSurface);
                if (oldSurface != null)
                    oldSurface.release();
                LogUtil.d("onSurfaceTextureAvailable heigh = " + mVideoHeight + "----width = " + mVideoWidth);
                LogUtil.d("onSurfaceTextureAvailable heigh = " + height + "----width = " + width);
                // Only the first two calls are saved. For example, widths 1080 then 1920 give
                // firstWidth=1080 and secondWidth=1920, and a third call with 720 changes neither.
                if (firstWidth == 0 && secondWidth == 0) {
                    LogUtil.d("firstwidth init =" + width);
                    LogUtil.d("mVideoWidth init =" + mVideoWidth);
                    firstWidth = width;
                } else if (firstWidth != 0 && secondWidth == 0) {
                    secondWidth = width;
                }

                if (firstHeight == 0 && secondHeight == 0) {
                    LogUtil.d("firstheight init =" + height);
                    firstHeight = height;
                } else if (firstHeight != 0 && secondHeight == 0) {
                    secondHeight = height;
                }

                LogUtil.d("firstwidth =" + firstHeight + "---secondWidth = " + secondHeight);

                // If the video size is still unknown, the transform waits for onVideoSizeChanged,
                // which calls it once the size is set.
                if (mVideoHeight == 0 || mVideoWidth == 0)
                    return;
                updateTextureViewSizeCenterCrop();

            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (mPlayer != null)
                mPlayer.setDisplay(null);
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mTextView != null) {
                mTextView.setSurfaceTextureListener(null);
                mTextView = null;
            }
            LogUtil.d("onSurfaceTextureDestroyed");
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
    };

    /**
     * Reads the slot chosen by isFirst and falls back to the view's current width when that slot
     * is still zero. In that case mTextView must not be null.
     */
    public float getWidth() {

        if (isFirst && firstWidth != 0) {
            return firstWidth;
        }

        if (!isFirst && secondWidth != 0) {
            return secondWidth;
        }
        return mTextView.getWidth();
    }

    public float getHeight() {
        if (isFirst && firstHeight != 0) {
            return firstHeight;
        }
        if (!isFirst && secondHeight != 0) {
            return secondHeight;
        }
        return mTextView.getHeight();
    }

    public float getVideoWidth() {
        return mVideoWidth;
    }

    public float getVideoHeight() {
        return mVideoHeight;
    }

    @SuppressLint("ResourceAsColor")
    public void updateTextureViewSizeCenterCrop() {
        if (mTextView == null)
            return;
        LogUtil.d("update ---firstWidth =" + isFirst + firstWidth + "--- secondwidth" + secondWidth);
        LogUtil.d("mVideo ---width =" + mVideoWidth + "--- height" + mVideoHeight);

        // Identity transform when the video height is still 0.
        if (mVideoHeight == 0) {
            Matrix matrix = new Matrix();
            matrix.preTranslate(0, 0);
            matrix.preScale(1.0f, 1.0f);
            matrix.postScale(1.0f, 1.0f, getWidth() / 2, getHeight() / 2);
            mTextView.setTransform(matrix);
            mTextView.postInvalidate();
        } else {
            float sx = getWidth() / (float) mVideoWidth;
            float sy = getHeight() / (float) mVideoHeight;
            Matrix matrix = new Matrix();
            float tx = (getWidth() - mVideoWidth) / 2f;
            float ty = (getHeight() - mVideoHeight) / 2f;
            matrix.preTranslate(tx, ty);
            matrix.preScale(mVideoWidth / getWidth(), mVideoHeight / getHeight());
            if (sx >= sy) {
                matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
            } else {
                matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);
            }
            mTextView.setTransform(matrix);
            mTextView.postInvalidate();
        }
        // Flipped on both branches, so the next call, for example after the second surface attach,
        // reads the other saved size.
        isFirst = !isFirst;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Set before the controller is touched, so code called from here already sees the player
        // as prepared.
        mSTATE = STATE_PREPARED;
        if (mController != null) {
            mController.setLength(iMediaPlayer.getDuration());
            mController.showPlay();
            mController.hideController();
            mController.keepScreenOn(true);
            mController.showBufferProgress(100);
            warnWifi();
        }
        // Posted even when no controller is attached.
        EventBus.getDefault().post(new VideoPreparedEvent());
        startProgress();
    }

    private void warnWifi() {
        // Warns only when the active connection is mobile data, and only if a controller can show
        // the warning.
        if (NetStateUtil.isMobileConnected(ProjectApplication.getInstance()) && mController != null) {
            mController.warnNotWifi();
        }
    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
        LogUtil.d("onTimedText:" + ijkTimedText.getText());
    }

    @Override
    public boolean onNativeInvoke(int i, Bundle bundle) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        if (mController != null) {
            mController.keepScreenOn(false);
            mController.showToast("视频无法播放...");
        }
        LogUtil.w("onError ,i:" + i + "i1:" + i1);
        reset();
        mSTATE = STATE_IDLE;
        return false;
    }

    @Subscribe
    public void onNetState(NetStateChangeEvent event) {
        if (isPlaying() && mController != null) {
            mController.warnNotWifi();
        }
    }


    /**
     * Field initialisers run before the constructor body, so the player already exists when the
     * constructor sets its options and listeners.
     */
    private IjkMediaPlayer mPlayer = new IjkMediaPlayer();

    public IjkMediaPlayer getmPlayer() {
        return mPlayer;
    }

    private ScheduledExecutorService mService;

    public CustomIjkPlayer() {
        // Sets ffmpeg's format-level "timeout" option on this player before any data source is
        // set.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000L);
        mPlayer.setOnControlMessageListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnNativeInvokeListener(this);
        mPlayer.setOnTimedTextListener(this);
        mPlayer.setScreenOnWhilePlaying(true);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                // Only the first size report is used while both dimensions are zero. Later changes
                // are ignored unless the setters reset the size to zero.
                if (mVideoWidth == 0 && mVideoHeight == 0) {
                    if (mUpdate) {
                        // Derive a nominal video size from the "x:y" display aspect ratio
                        if (!dar.equals("") && dar.contains(":")) {
                            String s1 = dar.split(":")[0];
                            String s2 = dar.split(":")[1];
                            int ratioX = Integer.parseInt(s1);
                            int ratioY = Integer.parseInt(s2);
                            // Each ratio part is multiplied by 50. For example, "16:9" gives
                            // 800x450, the same size as the fallback used when no dar is set.
                            mVideoHeight = ratioY * 50;
                            mVideoWidth = ratioX * 50;
                        } else {
                            mVideoHeight = 450;
                            mVideoWidth = 800;
                        }
                    } else {
                        mVideoHeight = height;
                        mVideoWidth = width;
                    }
                    updateTextureViewSizeCenterCrop();
                    LogUtil.d("onVideoSizeChanged heigh = " + mVideoHeight + "----width = " + mVideoWidth);
                    LogUtil.d("onVideoSizeChanged heigh = " + sar_num + "----width = " + sar_den);
                }

            }
        });
        // A single thread keeps progress runs from overlapping. release shuts it down, and no task
        // can be scheduled after that.
        mService = Executors.newSingleThreadScheduledExecutor();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public void setmUpdate(boolean mUpdate, String dar) {
        this.mUpdate = mUpdate;
        // A null or empty dar is stored as "", which sends onVideoSizeChanged to the 800x450
        // fallback when mUpdate is true.
        if (dar != null&&!dar.equals(""))
            this.dar = dar;
        else
            this.dar = "";
    }
}
