/*
 * Base for pooled media frames. It holds a byte buffer with a separate valid length, a type code,
 * a timestamp and an atomic reference count. Subclasses use that count in release to decide when
 * to recycle.
 */
package com.cydarex.clientsdk.frame;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FrameData {
    /**
     * Starts at zero. The subclass create methods add the first reference, and each addRef needs a
     * matching release.
     */
    protected AtomicInteger refCounter = new AtomicInteger();

    protected byte[] frameBuf = null;
    /**
     * Data length, kept apart from frameBuf.length because pooled buffers can be larger than the
     * data.
     */
    protected int frameBufLen = 0;
    protected int frameType = FrameType.FRAME_TYPE_UNKNOWN;
    protected long timestamp = 0;

    public FrameData addRef() {
        refCounter.incrementAndGet();
        return this;
    }

    public byte[] getFrameBuf() {
        return frameBuf;
    }

    public void setFrameBuf(byte[] frameBuf) {
        this.frameBuf = frameBuf;
    }

    public int getFrameBufLen() {
        return frameBufLen;
    }

    public void setFrameBufLen(int frameBufLen) {
        this.frameBufLen = frameBufLen;
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract void release();
}
