package com.cydarex.clientsdk;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.live.AudioSendQueue;
import com.cydarex.clientsdk.live.CameraHelper;
import com.cydarex.clientsdk.live.FlowControlThread;
import com.cydarex.clientsdk.live.LiveEncoder;
import com.cydarex.clientsdk.live.SendThread;
import com.cydarex.clientsdk.live.VideoSendQueue;
import com.cydarex.clientsdk.live.codec.PcmDataQueue;
import com.cydarex.clientsdk.live.codec.YuvDataQueue;
import com.cydarex.clientsdk.record.AudioRecordQueue;
import com.cydarex.clientsdk.record.RecordThread;
import com.cydarex.clientsdk.record.VideoRecordQueue;
import com.cydarex.clientsdk.utils.PublicUtils;
import com.cydarex.clientsdk.utils.QLog;
import com.cydarex.clientsdk.utils.Task;

/**
 * One live session: the camera and encoders (startCamera/stopCamera), encoding for sending and
 * recording (startLive/stopLive) and the RTMP connection with its flow control
 * (startRtmp/stopRtmp). The parts can be stopped and restarted on their own, e.g. the camera is
 * switched while RTMP stays connected; all timestamps count from the creation of the context.
 */
public class LiveContext extends LiveEncoder {

    /** Microphone gain in percent added to 100; 0 leaves the samples as captured */
    private static volatile int audioGainControl = 0;

    /** Base of every audio and video timestamp of this session */
    private final long baseTime = PublicUtils.currentTimeMillis();
    private SendThread sendThread;
    private FlowControlThread flowControlThread;
    private RecordThread recordThread;

    public static void setAudioGainControl(int gain) {
        audioGainControl = gain;
    }

    public static int getAudioGainControl() {
        return audioGainControl;
    }

    public static boolean switchCameraSupport() {
        return CameraHelper.switchCameraSupport();
    }

    /**
     * Sets the watermark picture (ARGB_8888 pixels) of logo slot index for the video encoder.
     */
    public static void setLogoInfo(int index, int width, int height, byte[] argb, int offset, int length) {
        CydarexLiveJni.setLogoInfo(index, width, height, argb, offset, length);
    }

    /**
     * Opens the camera into holder and starts the encoders (not yet sending).
     * @param cameraSizeType  video size, 1..8 (see LiveEncoder.findMediaInfo)
     * @param videoBitRate    kbit/s
     * @param cameraId        camera facing, 0 back, 1 front
     * @param orientationType 0 landscape, otherwise portrait
     * @return false if the camera or the encoders could not be started
     */
    public boolean startCamera(SurfaceHolder holder, int cameraSizeType, int videoBitRate, int frameRate,
                               int cameraId, int orientationType) {
        return init(holder, cameraSizeType, videoBitRate, frameRate, cameraId, orientationType, baseTime);
    }

    public void stopCamera() {
        fini();
        YuvDataQueue.getInstance().clearQueue();
        PcmDataQueue.getInstance().clearQueue();
    }

    /**
     * Starts encoding for sending; with record the stream is also written to an mp4 file under
     * volumePath/recordPath (the SDK's default folder when recordPath is empty).
     */
    public void startLive(boolean audioOpen, boolean record, String volumePath, String recordPath) {
        openVideo();
        switchAudio(audioOpen);
        if (record) {
            recordThread = new RecordThread(mediaInfo, volumePath, recordPath);
            recordThread.start();
            openRecord();
        }
    }

    public void stopLive() {
        closeVideo();
        closeRecord();
        if (recordThread != null) {
            stop(recordThread);
            recordThread = null;
            VideoRecordQueue.getInstance().clearQueue();
            AudioRecordQueue.getInstance().clearQueue();
        }
    }

    /**
     * Connects to url and sends what is encoded; a failed connection is retried after
     * reconnectWaitMs.
     */
    public void startRtmp(String url, int reconnectWaitMs) {
        sendThread = new SendThread(url, mediaInfo, reconnectWaitMs);
        sendThread.start();
        flowControlThread = new FlowControlThread();
        flowControlThread.start();
    }

    public void stopRtmp() {
        if (sendThread == null) {
            return;
        }
        stop(flowControlThread);
        stop(sendThread);
        flowControlThread = null;
        sendThread = null;
        VideoSendQueue.getInstance().clearQueue();
        AudioSendQueue.getInstance().clearQueue();
    }

    /**
     * Sends bitmap instead of the camera picture until stopSwitchPic().
     */
    public void startSwitchPic(Bitmap bitmap) {
        // The picture must match the camera frames, which stay in the camera's landscape layout;
        // the encoder rotates them by screenRotation.
        boolean portrait = mediaInfo.screenRotation != 0;
        int width = portrait ? mediaInfo.videoSrcHeight : mediaInfo.videoSrcWidth;
        int height = portrait ? mediaInfo.videoSrcWidth : mediaInfo.videoSrcHeight;
        Matrix matrix = new Matrix();
        matrix.postRotate(-mediaInfo.screenRotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Task.picData = toNv21(Bitmap.createScaledBitmap(rotated, width, height, true));
        if (h264Encoder != null) {
            h264Encoder.setRunningSwitchPic(true);
        }
    }

    public void stopSwitchPic() {
        if (h264Encoder != null) {
            h264Encoder.setRunningSwitchPic(false);
        }
        Task.picData = null;
    }

    public void switchFlash(boolean open) {
        if (open) {
            openFlash();
        } else {
            closeFlash();
        }
    }

    public void switchAudio(boolean open) {
        if (open) {
            openAudio();
        } else {
            closeAudio();
        }
    }

    /**
     * Focuses at the view point (x, y) of a preview viewWidth x viewHeight.
     */
    public void manualFocus(float x, float y, int viewWidth, int viewHeight, Camera.AutoFocusCallback callback) {
        CameraHelper.manulFocus(camera, x, y, viewWidth, viewHeight, callback);
    }

    /**
     * @param scale zoom as a fraction of the camera's maximum, 0..1
     */
    public void zoomOut(double scale) {
        CameraHelper.setZoom(camera, scale);
    }

    /**
     * Ends the session: whatever still runs is stopped.
     */
    public void close() {
        stopSwitchPic();
        stopRtmp();
        stopLive();
        stopCamera();
    }

    private static void stop(Task task) {
        task.setRunning(false);
        try {
            task.join();
        } catch (InterruptedException e) {
            QLog.e(e);
        }
    }

    /**
     * ARGB pixels to NV21 (BT.601 limited range): the Y plane, then V/U pairs for each 2x2 block.
     */
    private static byte[] toNv21(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[j * width + i];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                nv21[j * width + i] = clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    nv21[uvIndex++] = clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uvIndex++] = clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }
}
