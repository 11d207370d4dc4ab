/*
 * Wraps an IjkMediaPlayer behind the MediaPlayer interface and keeps a MediaController's
 * play/pause icon, controller visibility, screen-on flag, length, buffer indicator and progress in
 * step with it. The instance registers itself as the native player's listener for preparation,
 * info, completion, error and size callbacks, and tracks its own state in mSTATE, so play() only
 * starts the native player once onPrepared has run. A single-thread scheduler pushes the playback
 * position to the controller once a second, from play or onPrepared until pause, stop or reset.
 * Video is drawn into a TextureView whose surface listener hands each new SurfaceTexture to the
 * player, and updateTextureViewSizeCenterCrop fits the picture using the size reported by the size
 * callback. The constructor registers on the default EventBus and release undoes it.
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

/**
 * 【功能说明】自定义IJKPlayer
 */
public class RecommendDetailsCustomIjkPlayer implements MediaPlayer,
		IjkMediaPlayer.OnControlMessageListener,
		IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnInfoListener,
		IMediaPlayer.OnPreparedListener, IMediaPlayer.OnTimedTextListener,
		IjkMediaPlayer.OnNativeInvokeListener, IMediaPlayer.OnErrorListener{
	// 显示页面组件
	private MediaController mController;
	// 播放器相关接口定义
	private IjkMediaPlayer mPlayer;
	// 状态定义
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSE = 4;
	private static final int STATE_ERROR = 5;
	private static final int STATE_IDLE = 6;
	/**
	 * Moves IDLE to PREPARING in prepare/prepareAsync, to PREPARED in onPrepared, to PLAYING in
	 * play and to PAUSE in pause, and back to IDLE in stop, reset, release and onError; isPrepared
	 * reads it.
	 */
	private int mSTATE = STATE_IDLE;

	private String id = "-1";
	/**
	 * Sent as the payload of VideoStartEvent when rendering starts, so subscribers can tell which
	 * video began.
	 */
	private String url ="";

	/**
	 * Filled only by the size-change callback; both stay 0 until the first callback, which
	 * updateTextureViewSizeCenterCrop checks for.
	 */
	private int mVideoWidth;
	private int mVideoHeight;

	/**
	 * 【功能说明】设置ID
	 * @param id
	 */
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

	public IjkMediaPlayer getmPlayer() {
		return mPlayer;
	}

	/**
	 * Non-null exactly while the progress timer is scheduled; startProgress and cancelProgress use
	 * null as the flag, so repeated play calls never stack timers.
	 */
	private ScheduledFuture<?> mTask;
	private ScheduledExecutorService mService;

	private int mThumbWidth;
	private int mThumbHeight;
	/**
	 * 【功能说明】构造方法
	 */
	public RecommendDetailsCustomIjkPlayer() {
		mPlayer = new IjkMediaPlayer();
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout",
				10000000L);
		mPlayer.setOnControlMessageListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnNativeInvokeListener(this);
		mPlayer.setOnTimedTextListener(this);
		mPlayer.setScreenOnWhilePlaying(true);
		mPlayer.setOnErrorListener(this);
		// Records the decoded frame size so the TextureView transform can be computed from it
		// later.
		mPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
				RecommendDetailsCustomIjkPlayer.this.mVideoHeight = height;
				RecommendDetailsCustomIjkPlayer.this.mVideoWidth = width;
				LogUtil.d("onVideoSizeChanged heigh = "+mVideoHeight+"----width = "+mVideoWidth);
				LogUtil.d("onVideoSizeChanged heigh = "+width+"----width = "+width+"---" +
						height+"___"+sar_num+"--"+sar_den);
			}
		});
		// The progress task runs on this executor's thread, not the UI thread.
		mService = Executors.newSingleThreadScheduledExecutor();
		// Needed for onNetState; release unregisters, otherwise the bus would keep this instance
		// alive.
		EventBus.getDefault().register(this);
	}
	/**
	 * 【功能说明】利用TextureView显示视频前需先调用此方法为其设置交换内容更新监听
	 */
	TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {
		private Surface mSurface;

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
			if (mPlayer != null) {
				Surface surface = new Surface(surfaceTexture);
				mPlayer.setSurface(surface);
				// The old Surface is released only after the player already holds the new one, so
				// the player is never left pointing at a released Surface.
				if (mSurface != null) {
					mSurface.release();
				}
				mSurface = surface;
				LogUtil.d("onSurfaceTextureAvailable heigh = "+mVideoHeight+"----width = "+mVideoWidth);
				LogUtil.d("onSurfaceTextureAvailable heigh = "+height+"----width = "+width);
				LogUtil.d("onSurfaceTextureAvailable");
			}
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			// Returning true below tells the TextureView to release the SurfaceTexture itself; the
			// player is detached and the TextureView dropped first, so getWidth/getHeight need a
			// new setTexture afterwards.
			if (mPlayer != null) {
				mPlayer.setDisplay(null);
			}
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
			LogUtil.d("onSurfaceTextureUpdated");

		}
	};

	/**
	 * 【功能说明】播放
	 */
	@Override
	public void play() {
		if (mController != null) {
			mController.showPlay();
			mController.hideController();
			mController.keepScreenOn(true);
			// Duration may not be known before preparation; onPrepared sets the length again once
			// it is.
			mController.setLength(mPlayer.getDuration());
		}
		warnWifi();
		// Before preparation finishes, only the progress timer changes here.
		if (isPrepared()) {
			mPlayer.start();
			mSTATE = STATE_PLAYING;
		}
		startProgress();
	}
	/**
	 * 【功能说明】暂停
	 */
	@Override
	public void pause() {
		if (mController != null) {
			mController.showPause();
			mController.showController();
			mController.keepScreenOn(false);
		}
		// The native pause is only issued while actually playing, but the timer is cancelled and
		// the state becomes PAUSE in every case.
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
		cancelProgress();
		mSTATE = STATE_PAUSE;
	}
	/**
	 * 【功能说明】停止
	 */
	@Override
	public void stop() {
		if (mController != null) {
			mController.showPause();
		}
		if(mPlayer!= null){
			mPlayer.stop();
		}
		// Back to IDLE, so isPrepared is false and play() will not call start until the next
		// onPrepared.
		mSTATE = STATE_IDLE;
		cancelProgress();
	}
	/**
	 * 【功能说明】重置
	 */
	@Override
	public void reset() {
		if(mPlayer != null){
			mPlayer.reset();
		}
		if (mController != null) {
			// Shows the buffer as complete so no loading indicator stays visible after the reset.
			mController.showBufferProgress(100);
			mController.showPause();
			mController.showController();
			mController.keepScreenOn(false);
		}
		mSTATE = STATE_IDLE;
		cancelProgress();
	}



	private void startProgress() {
		if (mTask == null) {
			// First tick immediately, then every second, until cancelProgress.
			mTask = mService.scheduleAtFixedRate(mUpdateProgressTask, 0, 1,
					TimeUnit.SECONDS);
		}
	}

	private void cancelProgress() {
		if (mTask != null) {
			// Passing true also interrupts a tick that is running at that moment.
			mTask.cancel(true);
			mTask = null;
		}
	}
	/**
	 * 【功能说明】获取时长
	 * @return  long
	 */
	@Override
	public long getDuration() {
		return mPlayer.getDuration();
	}
	/**
	 * 【功能说明】获取当前播放位置
	 * @return  long
	 */
	@Override
	public long getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}
	/**
	 * 【功能说明】释放
	 */
	@Override
	public void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		if (mController != null) {
			mController = null;
		}
		// After shutdown the executor rejects new tasks, so the instance cannot schedule progress
		// again; release is the last call.
		mService.shutdown();
		EventBus.getDefault().unregister(this);
		mSTATE = STATE_IDLE;
	}
	/**
	 * 【功能说明】准备（异步准备播放器，不更新控制器）
	 */
	@Override
	public void prepare() {
		// Skipped while already PREPARING, so a duplicate call does not prepare twice; unlike
		// prepareAsync it leaves the controller untouched.
		if (mPlayer != null && mSTATE != STATE_PREPARING) {
			mPlayer.prepareAsync();
			mSTATE = STATE_PREPARING;
		}
	}
	/**
	 * 【功能说明】准备（异步）
	 */
	@Override
	public void prepareAsync() throws IllegalStateException {
		try {
			if (mPlayer != null && mSTATE != STATE_PREPARING) {
				mPlayer.prepareAsync();
				mSTATE = STATE_PREPARING;
				if (mController != null) {
					mController.showSeekBar(true);
				}
				if (mController != null) {
					mController.hideController();
					mController.showBufferProgress(0);
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mSTATE = STATE_IDLE;
			throw e;
		}
	}
	/**
	 * 【功能说明】跳转到具体的播放位置
	 * @param position
	 */
	@Override
	public void seek(long position) {
		if (mPlayer != null) {
			mPlayer.seekTo(position);
		}
	}

	private TextureView mTextView;
	/**
	 * 【功能说明】设置TextureView
	 * @param textureView
	 */
	@Override
	public void setTexture(TextureView textureView) {
		if (mPlayer != null && textureView != null) {
			// Detaches the old output and stops the old TextureView from driving this player
			// before the new one is attached.
			mPlayer.setDisplay(null);
			if(mTextView != null){
				mTextView.setSurfaceTextureListener(null);
			}
			mTextView = textureView;
			mTextView.setSurfaceTextureListener(listener);
			// The framework reports availability only when the texture first becomes ready, so an
			// already available view is passed to the listener directly.
			if (mTextView.isAvailable()) {
				listener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(),textureView.getWidth(),textureView.getHeight());
			}
		}
	}
	/**
	 * 【功能说明】设置SurfaceView
	 * @param surfaceView
	 */
	@Override
	public void setSurface(SurfaceView surfaceView) {

	}
	/**
	 * 【功能说明】设置URi
	 * @param context
	 * @param uri
	 */
	@Override
	public void setUri(Context context, Uri uri) {
		// A pending prepare is reset first, so the new data source replaces it. An IOException is
		// reported through onError.
		if (mSTATE == STATE_PREPARING) {
			reset();
		}
		try {
			mPlayer.setDataSource(context, uri);
		} catch (IOException e) {
			e.printStackTrace();
			onError(mPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
		}
	}
	/**
	 * 【功能说明】设置Path路径
	 * @param path
	 */
	@Override
	public void setPath(String path) {
		try {
			if (mSTATE == STATE_PREPARING) {
				reset();
			}
			mPlayer.setDataSource(path);
		} catch (IOException e) {
			e.printStackTrace();
			onError(mPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
		}
	}

	@Override
	public String getPath() {

		if(mPlayer != null){
			return mPlayer.getDataSource();
		}
		return null;
	}
	/**
	 * 【功能说明】设置播放控制器
	 * @param controller
	 */
	@Override
	public void setController(MediaController controller) {
		// A null controller is ignored and the current one kept; a new controller is brought in
		// line with the current playing and prepared state at once.
		if (controller != null) {
			mController = controller;
			if (isPlaying()) {
				mController.showPlay();
				mController.hideController();
				mController.keepScreenOn(true);
			} else {
				mController.showPause();
				mController.showController();
				mController.keepScreenOn(false);
			}
			if (isPrepared()) {
				mController.setLength(mPlayer.getDuration());
			}
		}
	}
	/**
	 * 【功能说明】判断播放器是否正在播放
	 * @return
	 */
	@Override
	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}
	/**
	 * 【功能说明】判断播放器是否已准备完毕
	 * @return
	 */
	@Override
	public boolean isPrepared() {
		// True only for PREPARED, PLAYING and PAUSE.
		return (mSTATE != STATE_IDLE) && (mSTATE != STATE_ERROR)
				&& (mSTATE != STATE_PREPARING);
	}
	/**
	 * 【功能说明】释放display
	 */
	@Override
	public void releaseDisplay() {
		if (mPlayer != null) {
			mPlayer.setDisplay(null);
		}
	}
	/**
	 * 【功能说明】视频播放完毕
	 * @param iMediaPlayer
	 */
	@Override
	public void onCompletion(IMediaPlayer iMediaPlayer) {
		// Only the controller is updated here; mSTATE and the progress timer are left as they are.
		if (mController != null) {
			mController.showPause();
			mController.showController();
			mController.keepScreenOn(false);
		}
	}
	/**
	 * 【功能说明】播放信息回调（渲染开始、缓冲变化等）
	 * @param i
	 * @param i1
	 */
	@Override
	public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
		LogUtil.d("onInfo: i=" + i + ",i1=" + i1);
		switch (i) {
			case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// 3：开始渲染（开始显示视频）
				LogUtil.d("MEDIA_INFO_VIDEO_RENDERING_START");
				// Posted on the first rendered frame, which is later than onPrepared.
				VideoStartEvent startEvent = new VideoStartEvent(url);
				EventBus.getDefault().post(startEvent);
				break;
			case IMediaPlayer.MEDIA_INFO_BUFFERING_START:// 701：缓冲开始
				if (mController != null) {
					mController.showBufferProgress(0);
				}
				break;
			case IMediaPlayer.MEDIA_INFO_BUFFERING_END:// 702：缓冲结束
				if (mController != null) {
					mController.showBufferProgress(100);
				}
				break;
			case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:// 802：metadata数据更新
				LogUtil.d("IMediaPlayer.MEDIA_INFO_METADATA_UPDATE");
				break;
			case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				LogUtil.d("IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE");
				break;
			case IMediaPlayer.MEDIA_INFO_STARTED_AS_NEXT:// 2
				LogUtil.d("IMediaPlayer.MEDIA_INFO_STARTED_AS_NEXT");
				break;
			default:
				break;
		}
		// False is returned for every info code.
		return false;
	}

	/**
	 * Reads from the current TextureView, so it needs setTexture to have run and no destroy
	 * callback since.
	 */
	public float getWidth(){
		return mTextView.getWidth();
	}
	public float getHeight(){
		return mTextView.getHeight();
	}
	public float getVideoWidth(){
		return mVideoWidth;
	}
	public float getVideoHeight(){
		return mVideoHeight;
	}
	/**
	 * 【功能说明】根据视频尺寸调整TextureView的缩放
	 */
	@SuppressLint("ResourceAsColor")
	public void updateTextureViewSizeCenterCrop() {
		LogUtil.d("update ---width ="+getWidth()+"--- height"+getHeight());
		LogUtil.d("mVideo ---width ="+mVideoWidth+"--- height"+mVideoHeight);
		// Keeps the identity transform when the video height is still 0 before the first size
		// callback. That also keeps the divisions below from dividing by zero height.
		if (mVideoHeight == 0) {
			// Identity matrix: no translation, scale 1 about the view center.
			Matrix mMatrix = new Matrix();

			mMatrix.preTranslate(0, 0);
			mMatrix.preScale(1, 1);

			mMatrix.postScale(1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);

			mTextView.setTransform(mMatrix);
			mTextView.postInvalidate();
		} else {
			// Example: view 1080x1920, video 1920x1080 gives sx1 = 0.5625 and sy1 about 1.78; the
			// smaller, 0.5625, is used below.
			float sx1 = getWidth() /  mVideoWidth;
			float sy1 = getHeight() / mVideoHeight;
			Matrix mMatrix = new Matrix();
			// Applied to content: first the pre-scale shrinks the default stretched frame to the
			// video's own size, then the translate centers that size in the view.
			mMatrix.preTranslate((getWidth() - mVideoWidth) / 2,(getHeight() - mVideoHeight) / 2);
			mMatrix.preScale((float) mVideoWidth / getWidth(),(float) mVideoHeight / getHeight());
			// Scaling by the smaller ratio about the center makes the whole frame fit; in the
			// example the video becomes 1080x607.5, centered with bands above and below.
			if (sx1 >= sy1) {
				mMatrix.postScale(sy1, sy1, getWidth() / 2.0f, getHeight() / 2.0f);
			} else {
				mMatrix.postScale(sx1, sx1, getWidth() / 2.0f, getHeight() / 2.0f);
			}
			mTextView.setTransform(mMatrix);
			mTextView.postInvalidate();
		}
	}
	/**
	 * 【功能说明】准备完毕
	 * @param mp
	 */
	@Override
	public void onPrepared(IMediaPlayer mp) {
		// Does not start the native player; it records readiness, updates the controller and
		// starts the timer.
		mSTATE = STATE_PREPARED;
		if (mController != null) {
			mController.setLength(mp.getDuration());
			mController.showPlay();
			mController.hideController();
			mController.keepScreenOn(true);
			mController.showBufferProgress(100);
			warnWifi();
		}
		startProgress();
	}
	private void warnWifi() {
		// Warns only on a mobile connection and only when a controller is set.
		if(NetStateUtil.isMobileConnected(ProjectApplication.getInstance())&&mController!=null){
			mController.warnNotWifi();
		}

	}
	@Override
	public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
		LogUtil.d("onTimedText:" + text.getText());
	}

	@Override
	public boolean onNativeInvoke(int i, Bundle bundle) {
		return false;
	}

	@Override
	public String onControlResolveSegmentUrl(int i) {
		return null;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

	}

	private Runnable mUpdateProgressTask = new Runnable() {
		@Override
		public void run() {
			// Fields are copied to locals because release can null them on another thread while
			// this tick runs.
			IjkMediaPlayer player = mPlayer;
			MediaController controller = mController;
			if (player != null) {
				if (controller != null) {
					controller.setProgress(player.getCurrentPosition());
				}
			}
		}
	};
	@Override
	public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
		if (mController != null) {
			mController.keepScreenOn(false);
			mController.showToast("视频无法播放...");
		}
		LogUtil.w("onError ,i:" + what + "i1:" + extra);
		// Resets the native player so a new data source can be set and prepared.
		reset();
		mSTATE = STATE_IDLE;
		return false;
	}
	@Subscribe
	public void onNetState(NetStateChangeEvent netEvent){
		// On any network change while playing, the controller is asked to warn; unlike warnWifi,
		// the connection type is not checked here.
		if(isPlaying()&&mController!=null){
			mController.warnNotWifi();
		}
	}
}
