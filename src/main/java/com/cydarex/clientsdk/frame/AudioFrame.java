/*
 * Pooled, reference-counted audio frame. create reuses a cached frame and buffer from a shared
 * pool or allocates new ones, and the last release returns both to that pool.
 */
package com.cydarex.clientsdk.frame;

public class AudioFrame extends FrameData {
    public final static int CACHE_MAX_CAPACITY = 100;
    public final static int AUDIO_FRAME_LENGTH = 500;

    private static CachedObjPool<AudioFrame> objPool = new CachedObjPool<>(CACHE_MAX_CAPACITY, AUDIO_FRAME_LENGTH);

    private AudioFrame() {
        frameType = FrameType.FRAME_TYPE_AUDIO_FRAME;
    }

    public static AudioFrame create(int bufLen) {
        AudioFrame frameData = objPool.getCachedObj();
        if (frameData == null) {
            frameData = new AudioFrame();
        }
        // The buffer is at least 500 bytes, so it can be longer than the data. frameBufLen and
        // timestamp are not reset here, so a recycled frame keeps its old values.
        frameData.frameBuf = objPool.createDataBuf(bufLen);
        frameData.addRef();
        return frameData;
    }

    public static void clearCache() {
        objPool.clear();
    }

    @Override
    public void release() {
        // Only the call that drops the count to zero recycles the frame. A further release takes
        // the count negative and does nothing.
        if (refCounter.decrementAndGet() == 0) {
            objPool.recycleCachedObj(this);
        }
    }
}
