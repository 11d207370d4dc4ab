/*
 * Pooled, reference-counted video frame built the same way as the audio frame, with its own pool
 * and a 20000-byte minimum buffer.
 */
package com.cydarex.clientsdk.frame;

public class VideoFrame extends FrameData {
    public final static int CACHE_MAX_CAPACITY = 100;
    public final static int VIDEO_FRAME_LENGTH = 20000;

    private static CachedObjPool<VideoFrame> objPool = new CachedObjPool<>(CACHE_MAX_CAPACITY, VIDEO_FRAME_LENGTH);

    /**
     * frameType is not set here, so it stays FRAME_TYPE_UNKNOWN unless the caller sets it. A
     * recycled frame keeps the type last set on it.
     */
    private VideoFrame() {
    }

    public static VideoFrame create(int bufLen) {
        VideoFrame frameData = objPool.getCachedObj();
        if (frameData == null) {
            frameData = new VideoFrame();
        }
        frameData.frameBuf = objPool.createDataBuf(bufLen);
        frameData.addRef();
        return frameData;
    }

    public static void clearCache() {
        objPool.clear();
    }

    @Override
    public void release() {
        if (refCounter.decrementAndGet() == 0) {
            objPool.recycleCachedObj(this);
        }
    }
}
