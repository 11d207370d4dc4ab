/*
 * Runs a full-screen camera live push to an RTMP address taken from the launching intent, through
 * LiveContext and the static ClientSdk. onPostCreate binds views and listeners, registers an SDK
 * message handler and starts a one-second timer whose events refresh the network figures. onResume
 * builds a fresh SurfaceView, and its surfaceCreated callback starts the camera; the start button
 * then opens the RTMP link and the live output. Shared volatile flags (active, startCamera,
 * liveOpen, switchPicOpen, flashOpen, audioOpen, autoFocus) carry state between lifecycle
 * callbacks, click handlers and camera restarts, so a resume or camera switch can restore flash,
 * focus and an open stream. During a push a snapshot can be taken and pushed as a still image,
 * while touch, pinch and accelerometer input drive manual focus, zoom and refocusing.
 */
package com.ixberix.yingji.module.home.issue.issuevideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.util.qk.PushConfigUtils;
import com.ixberix.yingji.util.qk.ScreenResolution;
import com.cydarex.clientsdk.CallBack.TakePictureListener;
import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.LiveContext;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.bus.EventBus;
import org.droidparts.util.IOUtils;

/**
 * 视频推流Activity
 */
public class PushVideoActivity extends BaseActivity implements
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, SensorEventListener, View.OnClickListener {

    /**
     * Holds the preview SurfaceView as child 0, so it sits behind the controls.
     */
    private FrameLayout flPreview;
    private SurfaceView svLive;          // 直播预览的View
    private SurfaceHolder surfaceHolder;
    private TextView tv_start_push_pic;
    private TextView tv_stop_push_pic;
    private LiveMsgHandler liveMsgHandler;
    /**
     * Created in onPostCreate, then closed and set to null in onDestroy.
     */
    private volatile LiveContext liveContext;
    /**
     * Set true in onResume and false in onPause. surfaceCreated returns early while it is false,
     * so no camera starts for a paused activity.
     */
    private volatile boolean active = true;
    /**
     * Passed to startCamera. Flash and manual focus are refused when it is 1, and the switch
     * button toggles it between 0 and 1.
     */
    private volatile int cameraId = 0;
    /**
     * True only after liveContext.startCamera succeeded for the current surface, and reset
     * whenever the camera is stopped. surfaceCreated therefore starts the camera once per surface,
     * and the start button refuses to push while it is false.
     */
    private volatile boolean startCamera = false;
    /**
     * True between a start and a confirmed stop of the push. surfaceCreated uses it to restart
     * live output after the camera was restarted.
     */
    private volatile boolean liveOpen = false;
    /**
     * True while the snapshot is pushed via startSwitchPic.
     */
    private volatile boolean switchPicOpen = false;
    private volatile boolean flashOpen = false;
    private volatile boolean audioOpen = true;
    private volatile boolean autoFocus = true;
    private volatile boolean recordFlag = false;
    /**
     * Filled in surfaceCreated from PushConfigUtils.getSDCardPath and passed, with recordPath, to
     * startLive.
     */
    private volatile String volume = "";
    private volatile String recordPath = "/TopNews_/record";
    private volatile String rtmpUrl = "";
    private ImageView btnStop;
    private ImageView iv_voice;
    private ImageView iv_start;
    private ImageView iv_switch_picture;
    private ImageView iv_switch_camera;
    private ImageView iv_focus;
    private ImageView iv_flash;
    private ImageView iv_back;
    private ImageView iv_push_image;
    private RelativeLayout rl_push_image;
    private ImageView iv_image_close;
    private Button btnStopPic;
    private Chronometer ch_time;
    private Timer liveTimer;
    private DisplayMetrics dm;
    private long currentTime;
    private long recordTime = -1;
    /**
     * Raw screen coordinates of the previous touch on the snapshot overlay, used to compute drag
     * deltas.
     */
    private int lastX;
    private int lastY;
    /**
     * Display size in pixels, read in initListener and used as the bounds for dragging the
     * overlay.
     */
    private int screenWidth;
    private int screenHeight;
    private SensorManager sensorManager;
    /**
     * Previous accelerometer reading per axis (together with mLastZ), compared against each new
     * sample.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Set when movement triggers a refocus and cleared by autoFocusCallback, so no further
     * autoFocus is issued until the previous one reports back.
     */
    private boolean autoFocusing = false;

    /**
     * Event name posted by the one-second timer and received by onDisplayLiveCounter.
     */
    public static final String EVT_DISPLAY_LIVE_COUNTER
            = "LiveActivity.EVT_DISPLAY_LIVE_COUNTER";

    private TextView tv_focus;

    public PushVideoActivity() {
        super(R.layout.act_push_video);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void getData() {

    }

    /**
     * Binds views and listeners, reads the push address and screen value from the intent, and
     * keeps the screen on in full screen. It also creates the SDK handler, LiveContext, sensor
     * manager and timer that onResume, onPause and onDestroy later use.
     */
    @Override
    public void onPostCreate() {
        iv_flash = (ImageView) findViewById(R.id.iv_flash);
        iv_image_close = (ImageView) findViewById(R.id.iv_image_close);
        iv_image_close.setOnClickListener(this);
        iv_push_image = (ImageView) findViewById(R.id.iv_push_image);
        iv_voice = (ImageView) findViewById(R.id.iv_voice);
        iv_focus = (ImageView) findViewById(R.id.iv_focus);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_push_image = (RelativeLayout) findViewById(R.id.rl_push_image);
        initListener();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("结束直播");
                finish();
            }
        });
        tv_focus = (TextView) findViewById(R.id.tv_focus);
        tv_start_push_pic = (TextView) findViewById(R.id.tv_start_push_pic);
        tv_start_push_pic.setOnClickListener(this);
        tv_stop_push_pic = (TextView) findViewById(R.id.tv_stop_push_pic);
        tv_stop_push_pic.setOnClickListener(this);
        ch_time = (Chronometer) findViewById(R.id.chronometer);
        long time2 = SystemClock.elapsedRealtime();// 从开机到现在的毫秒数（手机睡眠(sleep)的时间也包括在内）
        // m is the whole number of minutes between now and the chronometer's current base. The
        // format string built from it is fixed here, and Chronometer replaces %s with its own
        // running time text.
        int m = (int) ((time2 - ch_time.getBase()) / 1000 / 60);
        ch_time.setFormat("0" + String.valueOf(m) + ":%s");
        iv_switch_camera = (ImageView) findViewById(R.id.iv_switch_camera);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        iv_switch_picture = (ImageView) findViewById(R.id.iv_switch_picture);
        btnStopPic = (Button) findViewById(R.id.btn_stop_pic);
        flPreview = (FrameLayout) findViewById(R.id.fl_preView);
        tvNetDataSize = (TextView) findViewById(R.id.tv_NetDataSize);
        tvNetSpeed = (TextView) findViewById(R.id.tv_NetSpeed);
        tvNetworkSendQuality = (TextView) findViewById(R.id.tv_NetworkSendQuality);

        iv_start.setOnClickListener(this);
        iv_flash.setOnClickListener(this);
        iv_voice.setOnClickListener(this);
        iv_focus.setOnClickListener(this);
        iv_switch_camera.setOnClickListener(this);
        iv_switch_picture.setOnClickListener(this);
        Intent mIntent = getIntent();
        // The launching intent must carry extras with a url string. The screen int defaults to 1
        // and is later passed to startCamera.
        rtmpUrl = mIntent.getExtras().getString("url");
        LogUtil.d("url = " + rtmpUrl);
        screen = mIntent.getExtras().getInt("screen", 1);
        LogUtil.d("screen = " + screen);
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);    // 设置全屏
        // The handler is registered with ClientSdk here and removed in onDestroy, so SDK messages
        // reach it for the whole life of the activity.
        liveMsgHandler = new LiveMsgHandler();
        ClientSdk.addMsgListener(liveMsgHandler);
        liveContext = new LiveContext();
        iv_start.setEnabled(true);
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        sensorManager = (SensorManager)
                getSystemService(Context.SENSOR_SERVICE);
        liveTimer = new Timer();
        // The task runs on the Timer's own thread, first after one second and then every second.
        // It only posts the event name; onDisplayLiveCounter receives it only while the activity
        // is registered with EventBus, between onResume and onPause.
        liveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.postEvent(EVT_DISPLAY_LIVE_COUNTER);
            }
        }, 1000, 1 * 1000);
    }

    @ReceiveEvents(name = EVT_DISPLAY_LIVE_COUNTER)
    private void onDisplayLiveCounter(String name) {
        int networkSendQuality = ClientSdk.getNetworkSendQuality();
        tvNetworkSendQuality.setText("网络质量:" + networkSendQuality);
        // Colour bands: a quality of 100 or more is green, a value at or above the SDK threshold
        // is yellow, and anything lower is red. With a threshold of 60, for example, 75 shows
        // yellow and 40 shows red.
        if (networkSendQuality >= 100)
        {
            tvNetworkSendQuality.setTextColor(Color.GREEN);
        }
        else
        {
            if (networkSendQuality >= ClientSdk.getNetworkSendQualityThreshold())
                tvNetworkSendQuality.setTextColor(Color.YELLOW);
            else
                tvNetworkSendQuality.setTextColor(Color.RED);
        }

        // The raw send speed is divided by 1024, so a reading of 204800 is shown as 200.00.
        double speed = ((double)ClientSdk.getCurrDataSendSpeed()) / 1024;
        tvNetSpeed.setText(String.format("发送速率:%.2f kbps", speed));

        // Total bytes sent are divided by 1024*1024, so 3145728 bytes show as 3.00 MB.
        double totalFlow = ((double)ClientSdk.getTotalDataSendSize()) / (1024 * 1024);
        tvNetDataSize.setText(String.format("总流量:%.2f MB", totalFlow));
    }

    /**
     * Tears down in reverse order of startup: RTMP link, live output, camera, then the context
     * itself, which is set to null. The SDK listener and the timer are released after that.
     */
    @Override
    protected void onDestroy() {
        LogUtil.d("LiveActivity.onDestroy() called");
        if (liveContext != null) {
            liveContext.stopRtmp();
            liveContext.stopLive();
            liveContext.stopCamera();
            liveContext.close();
            liveContext = null;
        }
        ClientSdk.removeMsgListener(liveMsgHandler);
        if (liveTimer != null) {
            liveTimer.cancel();
            liveTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Makes the snapshot overlay draggable by finger while keeping it inside the display.
     */
    private void initListener() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        rl_push_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //当手指按下的时候
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //当手指移动的时候
                        int dX = (int) event.getRawX() - lastX;
                        int dY = (int) event.getRawY() - lastY;
                        int top = v.getTop() + dY;
                        int left = v.getLeft() + dX;
                        if (top <= 0) {
                            top = 0;
                        }
                        if (top >= screenHeight - rl_push_image.getHeight()) {
                            top = screenHeight - rl_push_image.getHeight();
                        }
                        if (left >= screenWidth - rl_push_image.getWidth()) {
                            left = screenWidth - rl_push_image.getWidth();
                        }
                        if (left <= 0) {
                            left = 0;
                        }
                        // New FrameLayout params keep the view's current size and place it by
                        // margins, so the overlay must sit in a FrameLayout.
                        FrameLayout.LayoutParams fps = new FrameLayout.LayoutParams(v.getWidth(),
                                v.getHeight());
                        fps.leftMargin = left;
                        fps.topMargin = top;
                        v.setLayoutParams(fps);
                        v.postInvalidate();
                        // Resetting the reference point here makes the next move relative to this
                        // one, not to the touch-down.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                }
                // Returning true consumes the gesture, so drags on the overlay do not reach the
                // activity's onTouchEvent.
                return true;
            }
        });
    }

    /**
     * Re-registers for the counter event, reinstalls the logo images, resets active and
     * startCamera, rereads the record switch and rebuilds the preview surface, whose creation
     * restarts the camera. The accelerometer is registered at the fastest rate to drive
     * refocusing.
     */
    @Override
    protected void onResume() {
        LogUtil.d("LiveActivity.onResume() called");
        super.onResume();

        // 注册AutoReceiver
        EventBus.registerAnnotatedReceiver(this);

        setupLogo();
        active = true;
        startCamera = false;
        if (liveOpen) {
            iv_start.setBackgroundResource(R.mipmap.iv_push_start);
        } else {
            iv_start.setBackgroundResource(R.mipmap.iv_push_start);
        }
        recordFlag = PushConfigUtils.getRecordSwitch(this);
        initSurfaceView();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * Stops live output, camera and image push, and marks the activity inactive so a surface
     * callback cannot restart the camera. The RTMP link stays open while liveOpen is true.
     */
    @Override
    protected void onPause() {
        LogUtil.d("LiveActivity.onPause() called");

        // 注销注册的AutoReceiver
        EventBus.unregisterAnnotatedReceiver(this);

        active = false;
        startCamera = false;
        liveContext.stopLive();
        liveContext.stopCamera();
        liveContext.stopSwitchPic();
        if (!liveOpen)
            liveContext.stopRtmp();
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    /**
     * 设置直播源图片水印
     *
     * @param context 播放直播的APP
     * @param index   显示图片的索引位置
     * @param resID   显示的图片
     */
    public static void setupBmpLogo(Context context, int index, int resID) {

        InputStream inputStream = null;

        try {
            inputStream = context.getResources().openRawResource(resID);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDither = true;
            options.inPreferQualityOverSpeed = true;
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            // The pixels are copied into a byte array of getByteCount() bytes. For a 100x50 image
            // decoded as ARGB_8888 that is 100*50*4 = 20000 bytes, passed to setLogoInfo with the
            // width and height.
            ByteBuffer dataBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(dataBuffer);
            // copyPixelsToBuffer advanced the position, so it is rewound; otherwise get would find
            // no remaining bytes and throw.
            dataBuffer.position(0);
            dataBuffer.limit(bitmap.getByteCount());

            byte[] bytes = new byte[bitmap.getByteCount()];
            dataBuffer.get(bytes, 0, bitmap.getByteCount());

            LiveContext.setLogoInfo(index, bitmap.getWidth(), bitmap.getHeight(),
                    bytes, 0, bitmap.getByteCount());
        } catch (Exception e) {
            LogUtil.d(e.toString());
        } finally {
            IOUtils.silentlyClose(inputStream);
        }
    }// setupBmpLogo

    /**
     * Registers the same app logo image at each index from 0 to 5, before onResume rebuilds the
     * surface.
     */
    private void setupLogo() {
        setupBmpLogo(this, 0, R.mipmap.app_logo);
        setupBmpLogo(this, 1, R.mipmap.app_logo);
        setupBmpLogo(this, 2, R.mipmap.app_logo);
        setupBmpLogo(this, 3, R.mipmap.app_logo);
        setupBmpLogo(this, 4, R.mipmap.app_logo);
        setupBmpLogo(this, 5, R.mipmap.app_logo);
    }

    /**
     * Replaces the preview with a new SurfaceView at child index 0. Creating its surface calls
     * surfaceCreated, which is how the camera is started after a resume or a camera switch.
     */
    private void initSurfaceView() {
        if (svLive != null)
            flPreview.removeView(svLive);

        svLive = new SurfaceView(this);

        surfaceHolder = svLive.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        flPreview.addView(svLive, 0);
    } // initSurfaceView()

    /**
     * Turning the flash on is refused on camera 1 and leaves flashOpen unchanged; turning it off
     * always reaches the context and resets the icon.
     */
    private void onSwitchFlash(boolean isOpen) {
        if (isOpen) {
            if (cameraId == 1) {
                ToastUtil.showToast("前置摄像机不能打开闪光灯");
                return;
            }
            liveContext.switchFlash(true);
            flashOpen = true;
            iv_flash.setBackgroundResource(R.mipmap.iv_flashlight_on);
        } else {
            liveContext.switchFlash(false);
            flashOpen = false;
            iv_flash.setBackgroundResource(R.mipmap.iv_flashlight_off);
        }
    }

    private void onSwitchAudio(boolean isOpen) {
        if (isOpen) {
            liveContext.switchAudio(true);
            audioOpen = true;
            iv_voice.setBackgroundResource(R.mipmap.iv_sound_on);
        } else {
            liveContext.switchAudio(false);
            audioOpen = false;
            iv_voice.setBackgroundResource(R.mipmap.iv_sound_off);
        }
    }

    /**
     * Manual focus is refused on camera 1. The label changes only when setAutoFocus was actually
     * called.
     */
    private void onSwitchFocus(boolean isOpen) {
        if (isOpen) {
            setAutoFocus(true);
            tv_focus.setText("自动聚焦");
        } else {
            if (cameraId == 1) {
                ToastUtil.showToast("前置摄像机不能手动聚焦");
                return;
            }
            setAutoFocus(false);
            tv_focus.setText("手动聚焦");
        }
    }

    /**
     * Requires switchCameraSupport and a different id. Choosing camera 1 first forces auto focus
     * on and the flash off, since both are refused there. Live output and camera then stop, and a
     * new surface lets surfaceCreated start the chosen camera and, if liveOpen, resume live
     * output.
     */
    public void onSwitchCamera(int camera) {
        if (!LiveContext.switchCameraSupport()) {
            ToastUtil.showToast("只有一个摄像头,不能切换");
            return;
        }
        if (this.cameraId == camera) {
            ToastUtil.showToast("相同的摄像机,无需切换");
            return;
        }
        this.cameraId = camera;
        if (camera == 1) {
            if (!autoFocus)
                onSwitchFocus(true);
            if (flashOpen)
                onSwitchFlash(false);
        }
        liveContext.stopLive();
        liveContext.stopCamera();
        startCamera = false;
        initSurfaceView();
    }

    /**
     * Dispatches clicks by view identity; unmatched views are only logged.
     */
    @Override
    public void onClick(View v) {
        if (v == iv_flash) {
            onSwitchFlash(!flashOpen);
        } else if (v == iv_voice) {
            onSwitchAudio(!audioOpen);
        } else if (v == iv_focus) {
            onSwitchFocus(!autoFocus);
        } else if (v == iv_switch_camera) {
            if (cameraId == 1) {
                onSwitchCamera(0);
            } else {
                onSwitchCamera(1);
            }
        } else if (v == iv_start) {
            // Starting needs a camera already started by surfaceCreated. The RTMP link is opened
            // with a 3000 argument before live output starts. The chronometer base is moved back
            // by recordingTime, so after 90000 ms of earlier pushes the clock resumes from 90
            // seconds.
            if (!liveOpen) {
                if (!startCamera) {
                    ToastUtil.showToast("初始化相机失败");
                    return;
                }

                iv_start.setBackgroundResource(R.mipmap.iv_push_stop);
                liveOpen = true;
                liveContext.startRtmp(rtmpUrl, 3000);
                liveContext.startLive(audioOpen, recordFlag, volume, recordPath);
                ch_time.setBase(SystemClock.elapsedRealtime() - recordingTime);
                ch_time.start();
                Drawable drawable = getResources().getDrawable(R.mipmap.iv_push_time_begin);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ch_time.setCompoundDrawables(drawable, null, null, null);
                iv_switch_picture.setEnabled(true);
            } else {
                // An open push is stopped only through the confirmation dialog.
                showStopPushDialog();
            }
        } else if (v == iv_switch_picture) {
            // Snapshots are allowed only during a push. The JPEG goes to the external storage
            // root, named by the current millisecond time. On completion it is decoded, shown in
            // the draggable overlay and kept in currentBitMap for the image push button.
            if (liveOpen) {
                final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                liveContext.takePicture(filePath, new TakePictureListener() {
                    @Override
                    public void takePictureComplete(String filePath) {
                        Bitmap bitmap1 = null;
                        try {
                            // If the file cannot be opened, the exception is printed and a null
                            // bitmap is shown and stored.
                            bitmap1 = getBackBitmap(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        rl_push_image.setVisibility(View.VISIBLE);
                        iv_push_image.setImageBitmap(bitmap1);
                        currentBitMap = bitmap1;
                    }
                });
            } else {
                ToastUtil.showToast("未开始直播不能图片推流");
            }
        } else if (v == tv_start_push_pic) {
            // Pushes whatever currentBitMap holds, which is the latest snapshot.
            liveContext.startSwitchPic(currentBitMap);
            switchPicOpen = true;
            tv_start_push_pic.setText("推流中");
        } else if (v == tv_stop_push_pic) {
            if (switchPicOpen) {
                liveContext.stopSwitchPic();
                switchPicOpen = false;
                tv_start_push_pic.setText("开始图片推流");
            }
        } else if (v == iv_image_close) {
            // Closing the overlay while its image is being pushed asks for confirmation first;
            // otherwise the overlay is just hidden.
            if (switchPicOpen) {
                showCreateDialog();
            } else {
                rl_push_image.setVisibility(View.GONE);
            }
        } else {
            LogUtil.d(v.toString());
        }
    }

    /**
     * Hides the overlay before asking. Cancel shows it again with the pushing label; confirm stops
     * the image push and leaves the overlay hidden.
     */
    private void showCreateDialog() {
        rl_push_image.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(PushVideoActivity.this, R.style.TransDialogTheme);
        dialog.setContentView(R.layout.dia_switch_push);
        TextView dia_cancel = (TextView) dialog.findViewById(R.id.tv_dia_cancel);
        TextView dia_switch = (TextView) dialog.findViewById(R.id.tv_dia_switch);
        // 为按钮绑定点击事件监听器
        dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                rl_push_image.setVisibility(View.VISIBLE);
                tv_start_push_pic.setText("推流中");
            }
        });
        dia_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                liveContext.stopSwitchPic();
                tv_start_push_pic.setText("开始图片推流");
                switchPicOpen = false;
            }
        });
        dialog.show();
    }

    /**
     * Confirm ends the push but keeps the camera running, so the preview stays and a later start
     * can reuse it.
     */
    private void showStopPushDialog() {
        final Dialog dialog = new Dialog(PushVideoActivity.this, R.style.TransDialogTheme);
        dialog.setContentView(R.layout.dia_stop_push);
        TextView dia_cancel = (TextView) dialog.findViewById(R.id.tv_dia_cancel);
        TextView dia_switch = (TextView) dialog.findViewById(R.id.tv_dia_switch);
        // 为按钮绑定点击事件监听器
        dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dia_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                iv_start.setBackgroundResource(R.mipmap.iv_push_start);
                liveOpen = false;
                liveContext.stopSwitchPic();
                switchPicOpen = false;
                Drawable drawable = getResources().getDrawable(R.mipmap.iv_push_time_stop);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ch_time.setCompoundDrawables(drawable, null, null, null);
                liveContext.stopRtmp();
                liveContext.stopLive();
                ch_time.stop();
                // The stored elapsed time is subtracted from the chronometer base at the next
                // start, so the clock adds up across pushes.
                recordingTime = SystemClock.elapsedRealtime() - ch_time.getBase();
                iv_switch_picture.setEnabled(false);
                btnStopPic.setEnabled(false);
            }
        });
        dialog.show();
    }

    /**
     * 通过读取路径返回解析后的bitmap
     *
     * @param filePath
     * @return
     * @throws FileNotFoundException
     */
    private Bitmap getBackBitmap(String filePath) throws FileNotFoundException {

        // Decodes the snapshot as ARGB_4444, which uses two bytes per pixel against four for the
        // ARGB_8888 logos. The stream is closed after decoding.
        InputStream inputStream = null;
        BitmapFactory.Options options = null;
        try {
            inputStream = new FileInputStream(filePath);
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            options.inDither = true;
            options.inPreferQualityOverSpeed = true;

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        IOUtils.silentlyClose(inputStream);

        return bitmap;
    }

    /**
     * Receives touches not consumed by views. Lifting a finger in manual mode focuses at that
     * point, scaled against the display metrics captured in onPostCreate; in auto mode the method
     * returns at that point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                if (autoFocus) {
                    return true;
                }
                float x = event.getX();
                float y = event.getY();
                ToastUtil.showToast("x : " + x + " y : " + y);

                liveContext.manualFocus(x, y, dm.widthPixels, dm.heightPixels, autoFocusCallback);
                break;
        }
        // ACTION_POINTER_DOWN records the finger spacing. Each later move compares the new spacing
        // with the previous one, steps zoom one level in that direction and stores the new
        // spacing, so zoom changes by at most one level per move event.
        if (event.getPointerCount() > 1) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = getFingerSpacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newDist = getFingerSpacing(event);
                    if (newDist > oldDist) { // 放大
                        handleZoom(true, liveContext.getCamera());
                    } else if (newDist < oldDist) { // 缩小
                        handleZoom(false, liveContext.getCamera());
                    }
                    oldDist = newDist;
                    break;
            }
        }
        return true;
    }

    /**
     * Returns when the activity is paused or the camera already runs for this surface. Otherwise
     * it sets the audio gain and starts the camera with size, bitrate and frame rate from
     * PushConfigUtils plus cameraId and screen.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!active) {
            LogUtil.d("active is false, return");
            return;
        }

        if (startCamera)
            return;

        // 配置麦克风音量大小
        int x = PushConfigUtils.getAudioGainRatio(this);
        LiveContext.setAudioGainControl(x);

        // 启动相机，示例如下：
        int videoCameraPictureSize = PushConfigUtils.getVideoCameraSize(this);
        int videoCameraBitrate = PushConfigUtils.getVideoBitRate(this);
        int videoCameraFramerate = PushConfigUtils.getVideoFrameRate(this);
        startCamera = liveContext.startCamera(holder, videoCameraPictureSize,
                videoCameraBitrate, videoCameraFramerate, cameraId, screen);
        if (!startCamera) {
            LogUtil.d("init live encoder failed");
            ToastUtil.showToast("init live encoder failed");
            return;
        }
        // After success it reapplies the stored focus mode, reads volume, re-enables the flash if
        // it was on, and restarts live output if the push was open, as after a camera switch.
        LogUtil.d("init live encoder succ");
        setAutoFocus(autoFocus);
        volume = PushConfigUtils.getSDCardPath(this);
        if (flashOpen)
            onSwitchFlash(flashOpen);
        if (liveOpen)
            liveContext.startLive(audioOpen, recordFlag, volume, recordPath);

        // 定制，限制SurfaceView的尺寸
        Pair<Integer, Integer> resolution = ScreenResolution.getResolution(this);
        int screenHeight = resolution.second;
        int screenWidth = resolution.first;
        // The view takes the video's aspect ratio and covers the screen, centred. A 1080x2160
        // screen (0.5) against 720x1280 video (0.5625) gives height 2160 and width
        // (int)(2160*0.5625)=1215, overflowing by 135 pixels. Equal ratios take both else
        // branches, so 1080x1920 stays 1080x1920.
        float widthPercent = ((float) screenWidth) / screenHeight;

        int videoDstWidth = liveContext.getMediaInfo().videoDstWidth;
        int videoDstHeight = liveContext.getMediaInfo().videoDstHeight;
        float videoNationRate = ((float) videoDstWidth) / videoDstHeight;

        int needHeight = 0;
        int needWidth = 0;
        if (widthPercent > videoNationRate)
            needWidth = screenWidth;
        else
            needWidth = (int)(screenHeight * videoNationRate);
        if (widthPercent < videoNationRate)
            needHeight = screenHeight;
        else
            needHeight = (int)(screenWidth / videoNationRate);

        FrameLayout.LayoutParams layoutParams
                = new FrameLayout.LayoutParams(needWidth, needHeight, Gravity.CENTER);
        // The surface buffer is fixed at the encoder's destination size while the view may be
        // larger, so the preview is scaled to the view.
        holder.setFixedSize(videoDstWidth, videoDstHeight);
        svLive.setLayoutParams(layoutParams);

        LogUtil.d("switchPicOpen=%s  +" + switchPicOpen);
        if (switchPicOpen) {

        }
        // 启动相机，结束
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Divides progress by 100 for zoomOut, so a progress of 25 becomes 0.25.
        liveContext.zoomOut((progress * 1.0 / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Receives the messages ClientSdk delivers after addMsgListener. Each listed what-code shows a
     * fixed toast, 9999005 also closes the activity, and other codes are ignored.
     */
    class LiveMsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9999001:
                    ToastUtil.showToast("LiveContext.MSG_INIT_CAMERA_FAILED");
                    break;
                case 9999002:
                    ToastUtil.showToast("存储空间不存在或者空间已满");
                    break;
                case 9999003:
                    ToastUtil.showToast("服务器无法连接或直播活动结束");
                    break;
                case 9999005:
                    ToastUtil.showToast("License验证失败");
                    finish();
                    break;
                case 9999006:
                    ToastUtil.showToast("RTMP服务器连接成功");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the mode first, so a call made before the camera is up is applied later by
     * surfaceCreated. With a camera, auto mode starts a focus pass reporting to autoFocusCallback,
     * and manual mode calls autoFocus with no callback.
     */
    private void setAutoFocus(boolean isAuto) {
        autoFocus = isAuto;
        if (!startCamera || liveContext.getCamera() == null)
            return;

        if (isAuto) {
            iv_focus.setBackgroundResource(R.mipmap.iv_autofocus);
            liveContext.getCamera().autoFocus(autoFocusCallback);
        } else {
            iv_focus.setBackgroundResource(R.mipmap.iv_manfocus);
            liveContext.getCamera().autoFocus(null);
        }
    }

    /**
     * Clears autoFocusing so the accelerometer may trigger the next pass. It is also the callback
     * given to manualFocus.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusing = false;
            if (success) {
                ToastUtil.showToast("自动聚焦成功");
            }
        }
    };

    /**
     * In auto mode, a change above 0.5 on any axis between samples triggers a refocus; for
     * example, x moving from 0.1 to 0.7 differs by 0.6. While a pass runs, samples are skipped
     * without updating the stored values, so the next comparison uses the reading that triggered
     * it.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!autoFocus)
            return;
        if (autoFocusing) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first sample only seeds the stored values, so its deltas are zero and it never
        // triggers.
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }
        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);
        final float deta = 0.5F;
        if (deltaX > deta || deltaY > deta || deltaZ > deta) {
            autoFocusing = true;
            setAutoFocus(true);
        }
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Finger spacing from the previous pinch event. It starts at 1 and is replaced when a second
     * finger goes down.
     */
    private float oldDist = 1f;

    /**
     * Steps the zoom within 0..getMaxZoom and writes the parameters back; at zoom 30 of max 30, a
     * zoom-in leaves 30. Cameras without zoom support only log.
     */
    private void handleZoom(boolean isZoomIn, Camera camera) {
        Camera.Parameters params = camera.getParameters();
        if (params.isZoomSupported()) {
            int maxZoom = params.getMaxZoom();
            int zoom = params.getZoom();
            if (isZoomIn) {
                if (zoom < maxZoom) {
                    zoom++;
                }
            } else if (zoom > 0) {
                zoom--;
            }
            params.setZoom(zoom);
            camera.setParameters(params);
        } else {
            LogUtil.d("zoom not supported");
        }
    }

    @SuppressLint("FloatMath")
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Latest decoded snapshot, set by the takePicture callback and handed to startSwitchPic.
     */
    private Bitmap currentBitMap;
    private TextView tvNetDataSize;
    private TextView tvNetSpeed;
    private TextView tvNetworkSendQuality;
    private float mLastZ;
    /**
     * False until the first accelerometer sample seeds the stored values.
     */
    private boolean mInitialized = false;
    /**
     * Total milliseconds of earlier pushes, saved on a confirmed stop and used to offset the
     * chronometer at the next start.
     */
    private long recordingTime = 0;
}
