/*
 * Drives a video player's on-screen controls from views looked up in a supplied root layout. It
 * forwards button taps and seek-bar releases to listeners set by the player, and takes the state
 * the player pushes back in (play/pause, length, progress, buffering) to update those views.
 * Progress updates pass through mHandler, and a HIDE_CONTROLLER message hides the panel three
 * seconds after a tap. In landscape, vertical drags change the music stream volume through
 * AudioManager, and the level shows in tv_info until the finger lifts. setLength must run before
 * setProgress can move the seek bar, since progress is scaled by mDuration.
 */
package com.ixberix.yingji.widget.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.util.ViewHelper;
import com.ixberix.yingji.widget.ProgressWheel;

import java.text.SimpleDateFormat;

import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.TimeUtil;
import net.obvitra.common.util.ToastUtil;

/**
 * 1、大屏滑动调整音量效果 <p>
 * 2、封装UI的操作方法 <p>
 * 3、释放资源
 */


public class ItemMediaController implements MediaController, SeekBar.OnSeekBarChangeListener {
    private OnPlayClickListener mOnPlayClickListener;
    private OnPlayOutClickListener mOnPlayOutClickListener;
    private OnVoiceChangeListener mOnVoiceChangeListener;
    private OnProgressChangeListener mOnProgressChangeListener;
    private OnFullClickListener mOnFullChangeListener;
    private ProgressWheel pb;
    private RelativeLayout rl_controller;
    private ImageView iv_play_or_pause, iv_volume, iv_full;
    private SeekBar sb_progress;
    private TextView tv_current, tv_length, tv_title, tv_warn, tv_info;
    /**
     * Message codes for mHandler; showController also cancels HIDE_CONTROLLER so a pending
     * auto-hide does not close a panel meant to stay open.
     */
    private static final int HIDE_CONTROLLER = 1123;
    private static final int HIDE_WARN = 1121;
    private static final int SET_PROGRESS = 1124;
    /**
     * Media length in milliseconds from setLength; it stays 0 until then, which keeps the handler
     * from moving the seek bar.
     */
    private long mDuration;

    /**
     * One listener serves all four clickable views, dispatching on view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_play_or_pause:
                    if (mOnPlayClickListener != null) {
                        // Passes the button's selected state, which showPlay sets to true and
                        // showPause sets to false.
                        mOnPlayClickListener.onClickPlay(iv_play_or_pause.isSelected());
                    }
                    break;
                case R.id.iv_volume:
                    // Toggles mute: an audible stream goes to 0 and a silent one to half the
                    // maximum (max 15 gives 7), with the icon selected whenever the stream is
                    // audible.
                    if (getCurrentMediaVolume() != 0) {
                        iv_volume.setSelected(false);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    } else {
                        iv_volume.setSelected(true);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mMaxVolume / 2, 0);
                    }
                    break;
                case R.id.iv_full:
                    if (mOnFullChangeListener != null) {
                        // getOritation returns -1 when it fails, which counts as not landscape.
                        boolean isLand = getOritation() == Configuration.ORIENTATION_LANDSCAPE;
                        mOnFullChangeListener.onChange(isLand);
                    }
                    break;
                case R.id.rl_controller:
                    if (mOnPlayOutClickListener != null) {
                        mOnPlayOutClickListener.onClickPlayOut();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built with the default constructor, so messages are handled on the looper of the thread that
     * created the controller.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_CONTROLLER) {
                hideController();
            } else if (msg.what == SET_PROGRESS) {
                long position = (long) msg.obj;
                if (mFormat != null && tv_current != null) {
                // The time text is built from whole seconds.
                tv_current.setText(TimeUtil.getCutDown2(position / 1000));
            }
            // The seek bar runs 0..1000, so 30000 ms of a 120000 ms clip gives 30000*1000/120000 =
            // 250; updates are skipped while the user drags so the thumb does not jump under the
            // finger.
            if (sb_progress != null && mDuration != 0 && !isSeeking) {
                sb_progress.setProgress((int) (position * 1000 / mDuration));
            }
            } else if (msg.what == HIDE_WARN) {
                // Slides the warning back by the same 220dp that warnNotWifi moved it out.
                tv_warn.animate().setDuration(500).translationX(-DensityUtil.dip2px(220)).start();
            }
        }
    };
    protected int mRootWidth;
    protected int mRootHeight;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean isSeeking = false;
    GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
        // Counts move events across gestures and is not reset when the finger lifts.
        private int count = 0;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap shows the panel and schedules it to hide after three seconds.
            showControllerForMoment();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (getOritation() == Configuration.ORIENTATION_LANDSCAPE) {
                // Skipped until the first layout has recorded the root size.
                if (mRootHeight != 0 && mRootWidth != 0) {
                    float x = e1.getX();
                    switch (e2.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // GestureDetector gives distanceY as previous minus current y, so a
                            // positive value means the finger moved up.
                            if (distanceY == 0) {
                                return super.onScroll(e1, e2, distanceX, distanceY);
                            }
                            // A start point in the right half does nothing; any other start inside
                            // the view reaches the volume branch.
                            if (x > mRootWidth * 0.5f) {


                            } else if (x < mRootWidth / 0.5f) {
                                // Only every sixth move event changes the volume, which slows the
                                // rate of change; upward drags raise it by a step and downward
                                // drags lower it.
                                count += 1;
                                if (count > 5) {
                                    onVolumeSlide(distanceY > 0 ? 0.01f : -0.01f);
                                    count = 0;
                                }
                            }
                            break;
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };
    /**
     * Only checked for null before time text is written; the text itself comes from TimeUtil.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");

    /**
     * Returns the root's Configuration orientation, or -1 when there is no root or the lookup
     * throws.
     */
    private int getOritation() {
        try {
            if (mRootView != null) {
                return mRootView.getContext().getResources().getConfiguration().orientation;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Each view is looked up by id and may be absent from a given layout, so most later uses check
     * for null.
     */
    private void initView() {
        iv_play_or_pause = (ImageView) mRootView.findViewById(R.id.iv_play_or_pause);
        if (iv_play_or_pause != null) {
            iv_play_or_pause.setOnClickListener(onClickListener);
        }
        iv_full = (ImageView) mRootView.findViewById(R.id.iv_full);
        if (iv_full != null) {
            iv_full.setOnClickListener(onClickListener);
        }
        iv_volume = (ImageView) mRootView.findViewById(R.id.iv_volume);
        if (iv_volume != null) {
            iv_volume.setOnClickListener(onClickListener);
        }
        sb_progress = (SeekBar) mRootView.findViewById(R.id.sb_progress);
        if (sb_progress != null) {
            sb_progress.setOnSeekBarChangeListener(this);
        }
        pb = (ProgressWheel) mRootView.findViewById(R.id.pb);
        tv_current = (TextView) mRootView.findViewById(R.id.tv_current);
        tv_length = (TextView) mRootView.findViewById(R.id.tv_length);
        tv_warn = (TextView) mRootView.findViewById(R.id.tv_warn);
        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_info = (TextView) mRootView.findViewById(R.id.tv_info);
        rl_controller = (RelativeLayout) mRootView.findViewById(R.id.rl_controller);
        if (rl_controller != null) {
            rl_controller.setOnClickListener(onClickListener);
        }
        // Returns true so the root consumes the whole touch sequence and the detector sees every
        // event; ACTION_UP ends a volume drag by hiding tv_info.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            GestureDetectorCompat detector = new GestureDetectorCompat(mRootView.getContext(), listener);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endGesture();
                }
                return true;
            }
        });
        // Removes itself after the first layout, so mRootWidth and mRootHeight keep that first
        // measured size; the API check picks the removal method that exists below Jelly Bean.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mRootWidth = mRootView.getWidth();
                mRootHeight = mRootView.getHeight();
            }
        });
        //附加到窗口时同步声音图标状态
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {
                int volume = getCurrentMediaVolume();
                if (iv_volume != null) {
                    iv_volume.setSelected(volume != 0);
                }
            }

            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Makes the root fill its parent when attach adds it.
     */
    private RelativeLayout.LayoutParams mRlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    protected View mRootView;
    protected AudioManager mAudioManager;
    protected int mMaxVolume;

    /**
     * Reads the music stream maximum once; setVolume and onVolumeSlide use it as the upper bound.
     */
    public ItemMediaController(@NonNull View rootView) {
        mRootView = rootView;
        mAudioManager = (AudioManager) ProjectApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        initView();
    }

    @Override
    public void showPlay() {
        if (iv_play_or_pause != null) {
            iv_play_or_pause.setSelected(true);
        }
    }

    @Override
    public void showPause() {
        if (iv_play_or_pause != null) {
            iv_play_or_pause.setSelected(false);
        }
    }

    @Override
    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        mOnPlayClickListener = onPlayClickListener;
    }

    @Override
    public void setOnPlayOutClickListener(OnPlayOutClickListener onPlayOutClickListener) {
        mOnPlayOutClickListener = onPlayOutClickListener;
    }

    @Override
    public void setOnVoiceChangeListener(OnVoiceChangeListener onVoiceChangeListener) {
        mOnVoiceChangeListener = onVoiceChangeListener;
    }

    @Override
    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        mOnProgressChangeListener = onProgressChangeListener;
    }

    @Override
    public void setOnFullClickListener(OnFullClickListener onFullClickListener) {
        mOnFullChangeListener = onFullClickListener;
    }

    @Override
    public void setRootView(@NonNull View rootView) {
        // Rebinds every view and listener against the new root.
        mRootView = rootView;
        initView();
    }

    @Override
    public void setVolume(int percent) {
        // Treats the argument as a stream level: it is clamped to 0..mMaxVolume, applied without
        // UI flags, then shown as a percentage, e.g. level 7 of 15 shows 7*100/15 = 46%.
        if (mAudioManager != null) {
            if (percent > mMaxVolume) {
                percent = mMaxVolume;
            }
            if (percent < 0) {
                percent = 0;
            }
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, percent, 0);
            int voice = percent * 100 / mMaxVolume;
            if (tv_info != null) {
                tv_info.setVisibility(View.VISIBLE);
                tv_info.setText(String.format("音量：%d", voice) + "%");
            }
        }
    }

    @Override
    public void setLight(int percent) {

    }

    @Override
    public void setShare(boolean canShare) {

    }

    public void setTv_title(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setProgress(long position) {
        // Posts the position through mHandler rather than touching views directly, so the views
        // are updated on the handler's thread whatever thread calls this.
        Message message = mHandler.obtainMessage();
        message.what = SET_PROGRESS;
        message.obj = position;
        message.sendToTarget();
    }

    @Override
    public void showBufferProgress(long percent) {
        if (pb != null) {
            // Only exactly 0 shows the wheel and only exactly 100 hides it; values in between
            // leave it as it is.
            if (percent == 0) {
                pb.setVisibility(View.VISIBLE);
            }
            if (percent == 100) {
                pb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLength(long length) {
        if (mFormat != null && tv_length != null) {
            // The seek bar is fixed at 1000 steps, and mDuration keeps milliseconds for scaling
            // positions onto it.
            sb_progress.setMax(1000);
            mDuration = length;
            tv_length.setText(TimeUtil.getCutDown2(length / 1000));
        }
    }

    @Override
    public void showSeekBar(boolean show) {
        if (sb_progress != null) {
            // INVISIBLE keeps the space in the layout, and disabling the bar stops drags while it
            // is hidden.
            sb_progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            sb_progress.setEnabled(show);
        }
        if (tv_current != null) {
            tv_current.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        if (tv_length != null) {
            tv_length.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void release() {
        // Clears only the callbacks; views, touch handling and pending handler messages stay in
        // place.
        mOnFullChangeListener = null;
        mOnPlayClickListener = null;
        mOnPlayOutClickListener = null;
        mOnProgressChangeListener = null;
        mOnVoiceChangeListener = null;
    }

    @Override
    public void showController() {
        // Cancels any pending auto-hide, so the panel stays until hideController is called.
        mHandler.removeMessages(HIDE_CONTROLLER);
        if (rl_controller != null) {
            rl_controller.setVisibility(View.VISIBLE);
        }
        if (iv_volume != null) {
            iv_volume.setSelected(getCurrentMediaVolume() != 0);
        }
    }

    @Override
    public void hideController() {
        if (rl_controller != null) {
            rl_controller.setVisibility(View.GONE);
        }
    }

    @Override
    public void showControllerForMoment() {
        if (rl_controller != null) {
            rl_controller.setVisibility(View.VISIBLE);
        }
        if (iv_volume != null) {
            iv_volume.setSelected(getCurrentMediaVolume() != 0);
        }
        // Removing first means repeated taps restart the three-second timer instead of stacking
        // hides.
        mHandler.removeMessages(HIDE_CONTROLLER);
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 3000);
    }

    @Override
    public void keepScreenOn(boolean value) {
        mRootView.setKeepScreenOn(value);
    }

    @Override
    public void warnNotWifi() {
        if (tv_warn != null) {
            tv_warn.animate().translationX(DensityUtil.dip2px(220)).setDuration(500).start();
            // The warning slides out 220dp, and HIDE_WARN sends it back after three seconds.
            mHandler.sendEmptyMessageDelayed(HIDE_WARN, 3000);
        }
    }

    @Override
    public void showToast(String str) {
        ToastUtil.showToast(str);
    }

    @Override
    public void attach(ViewGroup viewGroup) {
        ViewHelper.addViewToParent(viewGroup, mRootView, mRlParams);
    }

    @Override
    public void detach() {
        ViewHelper.detachViewFromParent(mRootView);
    }

    @Override
    public boolean isSilence() {
        // Also true when no AudioManager is available, since getCurrentMediaVolume then returns 0.
        return getCurrentMediaVolume() == 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops handler progress updates from moving the thumb while the user drags it.
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isSeeking = false;
        if (mOnProgressChangeListener != null) {
            // Reports progress on the 0..1000 scale together with its max, so the listener
            // converts it to a position: 250 of 1000 in a 120000 ms clip is 30000 ms.
            mOnProgressChangeListener.onProgress(seekBar.getProgress(), seekBar.getMax());
        }
    }

    /**
     * 获取当前音量
     */
    private int getCurrentMediaVolume() {
        if (mAudioManager != null) {
            return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 0;
        }

    }

    /**
     * 协助用户，在横屏左侧控制音量
     */
    public void onVolumeSlide(float alpha) {
        // alpha is plus or minus 0.01 from the drag gesture; with a maximum of 15 that gives 0.15,
        // which the next lines round out to a full step of 1 so a drag still moves the level, and
        // setVolume clamps the sum.
        float percent = alpha * mMaxVolume;
        if (percent > 0 && percent < 1) {
            percent = 1;
        }
        if (percent < 0 && percent > -1) {
            percent = -1;
        }
        setVolume((int) (getCurrentMediaVolume() + percent));
    }

    /**
     * Runs on every ACTION_UP to clear the volume readout.
     */
    private void endGesture() {
        if (tv_info != null) {
            tv_info.setText("");
            tv_info.setVisibility(View.GONE);
        }
    }
}
