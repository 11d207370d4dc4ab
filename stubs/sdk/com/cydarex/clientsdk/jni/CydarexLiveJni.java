/*
 * Stand-in for the live SDK's native library (CydarexLiveJni: H.264/AAC encoders, MP4 muxer and
 * RTMP client in a .so that is not in the project and cannot load here). Plain Java:
 * - the encoders pass frames through: the input bytes are returned as the "encoded" output, every
 *   video frame counts as a key frame, timestamps are kept;
 * - the MP4 recorder writes no file, it takes the duration from the timestamps of the frames it
 *   gets;
 * - RTMP contexts can be created and released, but connectToRtmpServer always answers -2: the
 *   native library checks the SDK licence there and -2 means "not licensed", so the licence stays
 *   in force. The send calls then fail as they do without a connection.
 */
package com.cydarex.clientsdk.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CydarexLiveJni {

    /** Frame type reported for a key frame */
    private static final int KEY_FRAME = 2;
    /** connectToRtmpServer result when the SDK licence check fails */
    private static final int NOT_LICENSED = -2;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    /** Open handles: RTMP contexts and encoders map to their kind, recorders to their state */
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();

    private static long open(Object state) {
        long handle = nextHandle.getAndIncrement();
        handles.put(handle, state);
        return handle;
    }

    // ---------------------------------------------------------------- RTMP

    public static long createRtmpContext() {
        return open("rtmp");
    }

    public static int connectToRtmpServer(long handle, String url) {
        return NOT_LICENSED;
    }

    public static void closeFromRtmpServer(long handle) {
    }

    public static void sendMetaData(long handle, int width, int height, int frameRate, int videoBitRate,
                                    int keyFrameInterval, int avcLevel, int avcProfile, int sampleRate,
                                    int channels, int audioBitRate) {
    }

    /** Never connected, so sending fails */
    public static int sendH264Frame(long handle, byte[] data, int len, boolean keyFrame, long timestamp, int flag) {
        return -1;
    }

    public static int sendAacFrame(long handle, byte[] data, int len, long timestamp) {
        return -1;
    }

    public static void releaseRtmpContext(long handle) {
        handles.remove(handle);
    }

    // ---------------------------------------------------------------- encoders

    public static long initVideoEncoder(int rotation, int srcWidth, int srcHeight, int dstWidth, int dstHeight,
                                        int frameRate, int bitRate) {
        return open("h264");
    }

    /**
     * [0] of each array is the input (out capacity, frame type, timestamp), [1] the output.
     */
    public static int encodeVideoFrame(long handle, byte[] yuv, int len, byte[] out, int[] lenArr,
                                       int[] typeArr, long[] timestampArr) {
        lenArr[1] = copy(yuv, len, out, lenArr[0]);
        typeArr[1] = KEY_FRAME;
        timestampArr[1] = timestampArr[0];
        return 0;
    }

    public static void closeVideoEncoder(long handle) {
        handles.remove(handle);
    }

    public static long initAudioEncoder(int sampleRate, int bitRate) {
        return open("aac");
    }

    public static int encodeAudioFrame(long handle, byte[] pcm, int len, byte[] out, int[] lenArr, long[] timestampArr) {
        lenArr[1] = copy(pcm, len, out, lenArr[0]);
        timestampArr[1] = timestampArr[0];
        return 0;
    }

    public static void closeAudioEncoder(long handle) {
        handles.remove(handle);
    }

    /** Copies at most capacity bytes; returns the count copied */
    private static int copy(byte[] in, int len, byte[] out, int capacity) {
        int n = Math.min(len, capacity);
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }

    // ---------------------------------------------------------------- MP4 recorder

    private static class Mp4Recorder {
        long firstTimestamp = -1;
        long lastTimestamp = -1;

        synchronized void add(long timestamp) {
            if (firstTimestamp < 0 || timestamp < firstTimestamp) {
                firstTimestamp = timestamp;
            }
            if (timestamp > lastTimestamp) {
                lastTimestamp = timestamp;
            }
        }
    }

    public static long initMp4Recorder(String path, int width, int height, int channels, int sampleRate,
                                       int audioBitRate, int bitsPerSample) {
        return open(new Mp4Recorder());
    }

    public static int recordVideoFrame(long handle, byte[] data, int len, long timestamp, boolean keyFrame) {
        ((Mp4Recorder) handles.get(handle)).add(timestamp);
        return 0;
    }

    public static int recordAudioFrame(long handle, byte[] data, int len, long timestamp) {
        ((Mp4Recorder) handles.get(handle)).add(timestamp);
        return 0;
    }

    /** Seconds between the first and the last frame recorded (timestamps are in ms) */
    public static long getMp4Duration(long handle) {
        Mp4Recorder recorder = (Mp4Recorder) handles.get(handle);
        return recorder.firstTimestamp < 0 ? 0 : (recorder.lastTimestamp - recorder.firstTimestamp) / 1000;
    }

    public static void closeMp4Recorder(long handle) {
        handles.remove(handle);
    }

    // ---------------------------------------------------------------- logo

    /**
     * Watermark picture (ARGB_8888) for logo slot index; the pass-through encoder draws none.
     */
    public static void setLogoInfo(int index, int width, int height, byte[] argb, int offset, int length) {
    }
}
