/*
 * Feeds camera preview frames through the native H.264 encoder. onPreviewFrame runs on the camera
 * thread: it serves a pending snapshot, paces frames to the configured rate, optionally swaps in
 * picture data, and queues the frame while keeping the camera's callback buffers replenished. run,
 * on the task thread, owns the native handle. It pops queued frames, encodes each into one reused
 * buffer, and copies the output into a pooled video frame. That frame is pushed to the send queue,
 * and also to the record queue while recording.
 */
package com.cydarex.clientsdk.live.codec;

import android.hardware.Camera;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.eventbus.EventHelper;
import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.frame.VideoFrame;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.live.VideoSendQueue;
import com.cydarex.clientsdk.record.VideoRecordQueue;
import com.cydarex.clientsdk.utils.PublicUtils;
import com.cydarex.clientsdk.utils.QLog;

public class H264SoftEncoder extends H264BaseEncoder {

    /**
     * Timestamp of the first frame accepted for sending; frame slots are counted from it.
     */
    private volatile long videoInitOffset = -1;
    /**
     * Index of the last accepted frame slot. It starts at -1 so that slot 0 is accepted.
     */
    private volatile long frameCounter = -1;
    /**
     * Milliseconds per frame, for example 40.0 at 25 fps. This initializer runs after the
     * superclass constructor has set mediaInfo.
     */
    private volatile double frameDuration = 1000.0 / mediaInfo.videoFrameRate;
    private volatile byte[] h264Buff = null;

    /**
     * 初始化
     * @param stBaseTime 基准时间
     * @param mediaInfo 音视频信息
     */
    public H264SoftEncoder(long stBaseTime, MediaInfo mediaInfo){
        super(stBaseTime, mediaInfo);

        android.os.Process.setThreadPriority(-8);

        // Scratch output sized like one destination-size NV21 frame. The native encoder writes
        // each encoded frame here before it is copied out.
        h264Buff = new byte[mediaInfo.videoDstWidth * mediaInfo.videoDstHeight * 3 / 2];
    }

    /**
     * 预览回调
     * @param data 帧数据
     * @param camera 相机
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // The flag is first read without the lock, so frames with no pending snapshot take no
        // lock. The snapshot is written on the camera thread before pacing.
        if ( true == picStatus.get()) {
            synchronized (picStatus) {
                picStatus.set(false);
                onPictureTaken(data, strPicPath);
            }
        }

        long stTimestamp = PublicUtils.currentTimeMillis() - baseTime;

        // Every early return gives the buffer back to the camera with addCallbackBuffer, so the
        // camera keeps a buffer to fill.
        if (!running.get() || !sendStatus.get()) {
            camera.addCallbackBuffer(data);
            return;
        }

        if (videoInitOffset < 0) {
            videoInitOffset = stTimestamp;
        }

        // Frames are mapped to slots of frameDuration ms, and a frame whose slot is not newer than
        // the last one is dropped. At 25 fps, frames at 0, 30 and 50 ms round to slots 0, 1 and 1,
        // so the third frame is dropped.
        long nCurCounter = Math.round((stTimestamp - videoInitOffset) / frameDuration);
        if (nCurCounter <= frameCounter) {
            camera.addCallbackBuffer(data);
            return;
        }

        frameCounter = nCurCounter;

        YuvData yuvData = YuvData.createObj();

        //to replace the yuv with pic data
        if((true == runningSwitchPic.get()) && (picData != null)) {
            // In this branch the camera buffer is returned at once and a pooled copy of picData is
            // queued instead of the camera image.
            camera.addCallbackBuffer(data);

            byte[] newData = YuvData.createDataBuf(picData.length);
            System.arraycopy(picData, 0, newData, 0, picData.length);
            yuvData.setFrameBuf(newData);
            yuvData.setFrameBufLen(picData.length);
        }

        //no need to replace with pic data
        else {
            // Otherwise the camera's own buffer is queued, and a pooled buffer of the same length
            // is handed to the camera in its place.
            camera.addCallbackBuffer(YuvData.createDataBuf(data.length));
            yuvData.setFrameBuf(data);
            yuvData.setFrameBufLen(data.length);
        }

        yuvData.setTimestamp(stTimestamp);
        YuvDataQueue.getInstance().pushFrameData(yuvData);
    }

    @Override
    public void run() {
        QLog.i("called");

        android.os.Process.setThreadPriority(-8);

        long h264EncHandle = CydarexLiveJni.initVideoEncoder(mediaInfo.screenRotation, mediaInfo.videoSrcWidth, mediaInfo.videoSrcHeight, mediaInfo.videoDstWidth, mediaInfo.videoDstHeight,
                mediaInfo.videoFrameRate, mediaInfo.videoBitRate);
        if (0 == h264EncHandle) {
            QLog.e("CydarexLiveJni.initVideoEncoder failed");
            EventHelper.sendNotify(9999001);
            return;
        }

        int[] h264LenArr = new int[2];
        int[] frameTypeArr = new int[2];
        long[] timestampArr = new long[2];
        byte[] h264Buf = null;

        while (running.get()) {

            // Frames popped while sending is off are released without encoding, and the handle
            // stays open.
            FrameData yuvData = YuvDataQueue.getInstance().popFrameData(10);
            if (null == yuvData) continue;

            if (!sendStatus.get()) {
                yuvData.release();
                continue;
            }

            // Slot 0 passes in the buffer capacity, a frame type of 3 and the input timestamp.
            // Slot 1 returns the length, type and timestamp of the encoded output.
            h264LenArr[0] = h264Buff.length;
            frameTypeArr[0] = 3;
            timestampArr[0] = yuvData.getTimestamp();

            int ret = CydarexLiveJni.encodeVideoFrame(h264EncHandle, yuvData.getFrameBuf(), yuvData.getFrameBufLen(), h264Buff, h264LenArr, frameTypeArr, timestampArr);

            // The YUV frame can be released before the result is checked because the encoded data
            // is already in h264Buff.
            yuvData.release();

            if (0 != ret) {
                QLog.e("CydarexLiveJni.encodeVideoFrame failed");
                // A native encode error ends the loop and the task, whereas the audio loop skips
                // the failed frame and carries on.
                break;
            }

            //ret = 0
            if (0 == h264LenArr[1]) {
                QLog.i("CydarexLiveJni.encodeVideoFrame,cache this frame");
                continue;
            }

            // h264Buff is reused on every call, so the output is copied into a pooled frame of
            // exactly the encoded length before the next encode overwrites it.
            FrameData videoFrame = VideoFrame.create(h264LenArr[1]);
            h264Buf= videoFrame.getFrameBuf();

            System.arraycopy(h264Buff, 0, h264Buf, 0, h264LenArr[1]);
            videoFrame.setFrameBufLen(h264LenArr[1]);
            videoFrame.setTimestamp(timestampArr[1]);
            // the encoder reports 2 for a key frame
            if (2 == frameTypeArr[1]) {
                videoFrame.setFrameType(1);
            }
            else {
                videoFrame.setFrameType(2);
            }

            if (true == recordStatus.get()) {
                VideoRecordQueue.getInstance().pushFrameData(videoFrame);
            }

            VideoSendQueue.getInstance().pushFrameData(videoFrame);
        }

        if (0 != h264EncHandle) {
            CydarexLiveJni.closeVideoEncoder(h264EncHandle);
        }
    }
}
