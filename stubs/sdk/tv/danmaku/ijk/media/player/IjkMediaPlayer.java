/*
 * Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer is not served by any registry reachable here).
 * A renderer that decodes and shows nothing but keeps the player state the app drives:
 * setDataSource -> prepareAsync reports onPrepared, then the video size and a full buffer, on the
 * looper of the thread that called prepareAsync, then starts (ijkplayer's start-on-prepared).
 * While started, the position advances with
 * SystemClock.uptimeMillis() and completion is reported when it reaches the duration
 * (DEFAULT_DURATION_MS unless setDuration was called). A local file that does not exist reports
 * an error instead, followed by completion unless the error listener returns true.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;

    /** Length reported for every source unless setDuration is called. */
    public static final long DEFAULT_DURATION_MS = 60000;
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, ERROR = 8, END = 9;

    private int mState = IDLE;
    private String mDataSource;
    private long mDuration = DEFAULT_DURATION_MS;
    /** Position at the last start, pause or seek. */
    private long mPosition;
    private long mStartedAt;
    private boolean mRendered;
    private Handler mHandler;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                if (mState != STARTED)
                    return;
                mPosition = mDuration;
                mState = COMPLETED;
            }
            if (mOnCompletionListener != null)
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    public IjkMediaPlayer() {
    }

    /** ffmpeg / player options; there is nothing here for them to tune. */
    public void setOption(int category, String name, long value) {
    }

    public synchronized void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mState != IDLE)
            throw new IllegalStateException("setDataSource in state " + mState);
        mDataSource = path;
        mState = INITIALIZED;
    }

    public void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(uri.toString());
    }

    public String getDataSource() {
        return mDataSource;
    }

    public synchronized void prepareAsync() throws IllegalStateException {
        if (mState != INITIALIZED && mState != STOPPED)
            throw new IllegalStateException("prepareAsync in state " + mState);
        mState = PREPARING;
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onPrepareDone();
            }
        });
    }

    private void onPrepareDone() {
        boolean missing;
        synchronized (this) {
            if (mState != PREPARING)
                return;
            missing = isMissingFile(mDataSource);
            mState = missing ? ERROR : PREPARED;
            mPosition = 0;
            mRendered = false;
        }
        if (missing) {
            boolean handled = mOnErrorListener != null
                    && mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
            if (!handled && mOnCompletionListener != null)
                mOnCompletionListener.onCompletion(this);
            return;
        }
        if (mOnPreparedListener != null)
            mOnPreparedListener.onPrepared(this);
        if (mOnVideoSizeChangedListener != null)
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
        if (mOnBufferingUpdateListener != null)
            mOnBufferingUpdateListener.onBufferingUpdate(this, 100);
        // ijkplayer's player option "start-on-prepared" is 1 unless set otherwise: play once prepared.
        start();
    }

    private static boolean isMissingFile(String source) {
        if (TextUtils.isEmpty(source))
            return true;
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        return (scheme == null || "file".equals(scheme)) && !new File(uri.getPath()).exists();
    }

    public synchronized void start() throws IllegalStateException {
        if (mState == COMPLETED) {
            mPosition = 0;
        } else if (mState != PREPARED && mState != PAUSED) {
            return;
        }
        mState = STARTED;
        mStartedAt = SystemClock.uptimeMillis();
        mHandler.postDelayed(mCompletion, mDuration - mPosition);
        if (!mRendered) {
            mRendered = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfoListener != null)
                        mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    public synchronized void pause() throws IllegalStateException {
        if (mState != STARTED)
            return;
        mPosition = getCurrentPosition();
        mState = PAUSED;
        mHandler.removeCallbacks(mCompletion);
    }

    public synchronized void stop() throws IllegalStateException {
        if (mState < PREPARING || mState > COMPLETED)
            return;
        mPosition = getCurrentPosition();
        mState = STOPPED;
        mHandler.removeCallbacksAndMessages(null);
    }

    public synchronized void seekTo(long msec) throws IllegalStateException {
        if (mState < PREPARED || mState > COMPLETED)
            return;
        mPosition = Math.max(0, Math.min(msec, mDuration));
        if (mState == COMPLETED)
            mState = PAUSED;
        if (mState == STARTED) {
            mStartedAt = SystemClock.uptimeMillis();
            mHandler.removeCallbacks(mCompletion);
            mHandler.postDelayed(mCompletion, mDuration - mPosition);
        }
    }

    /** Stand-in only: the length of the current source in ms. */
    public synchronized void setDuration(long msec) {
        mDuration = msec;
        if (mState == STARTED)
            seekTo(getCurrentPosition());
    }

    @Override
    public synchronized long getDuration() {
        return mState >= PREPARED && mState <= STOPPED ? mDuration : 0;
    }

    public synchronized long getCurrentPosition() {
        if (mState == STARTED)
            return Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt);
        return mState == IDLE || mState == INITIALIZED ? 0 : mPosition;
    }

    public synchronized boolean isPlaying() {
        return mState == STARTED;
    }

    public synchronized void reset() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mState = IDLE;
        mDataSource = null;
        mPosition = 0;
        mRendered = false;
    }

    public synchronized void release() {
        reset();
        mState = END;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    /** Nothing is drawn, so the display and surface are not kept. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /** No subtitles are decoded, so the timed-text listener is never called. */
    public void setOnTimedTextListener(OnTimedTextListener listener) {
    }

    /** No segmented sources are opened, so this listener is never called. */
    public void setOnControlMessageListener(OnControlMessageListener listener) {
    }

    /** There are no native hooks, so this listener is never called. */
    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
    }

    public interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segment);
    }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }
}
