/*
 * Keeps released frame objects and their byte buffers in two separate sets so frame classes can
 * reuse them instead of allocating. Callers take an object with getCachedObj, attach a buffer from
 * createDataBuf, and hand both back through recycleCachedObj. Every method is synchronized on the
 * pool, and each set holds at most maxCacheCapacity entries.
 */
package com.cydarex.clientsdk.frame;

import com.cydarex.clientsdk.utils.QLog;

import java.util.HashSet;
import java.util.Set;

public class CachedObjPool<T extends FrameData> {
    /**
     * Membership is by identity, because byte arrays, FrameData, AudioFrame and VideoFrame do not
     * override equals. That is what lets recycle spot a repeated object or buffer.
     */
    protected Set<T> frameDataPool = new HashSet<>();
    private Set<byte[]> byteArrayRecover = new HashSet<>();

    protected int maxCacheCapacity = 100;
    protected int byteArrayLength = 1024;

    public CachedObjPool(int maxCacheCapacity, int byteArrayLength) {
        this.maxCacheCapacity = maxCacheCapacity;
        this.byteArrayLength = byteArrayLength;
    }

    public synchronized void clear(){
        frameDataPool.clear();
        byteArrayRecover.clear();
    }

    public synchronized T getCachedObj(){
        if (frameDataPool.isEmpty()) {
            return null;
        } else {
            // HashSet has no order, so this returns an arbitrary pooled object.
            T  frameData = frameDataPool.iterator().next();
            frameDataPool.remove(frameData);
            return frameData;
        }
    }

    public synchronized byte[] createDataBuf(int bufSize){
        if (byteArrayRecover.isEmpty()) {
            // Fresh arrays are rounded up to byteArrayLength. With 500, a request of 200 gets 500
            // bytes and a request of 800 gets 800.
            return new byte[bufSize < byteArrayLength ? byteArrayLength : bufSize];
        } else {
            byte[] dataBuf = byteArrayRecover.iterator().next();
            byteArrayRecover.remove(dataBuf);
            // A recycled array that is too small for the request is dropped. The new array is
            // exactly bufSize and is not rounded up.
            if (dataBuf.length < bufSize) {
                return new byte[bufSize];
            } else {
                return dataBuf;
            }
        }
    }

    public synchronized void recycleCachedObj(T frameData) {
        if (frameData == null) {
            QLog.w("frameData is null");
            return;
        }
        // Guards against a double release: the object is already pooled, so nothing changes.
        if (frameDataPool.contains(frameData)) {
            QLog.e(new CacheConflictException("ERROR,frameData obj conflict"));
            return;
        }
        byte[] dataBuf = frameData.getFrameBuf();
        if (dataBuf != null) {
            // The buffer is detached before the checks, so even on a conflict the frame no longer
            // holds it.
            frameData.setFrameBuf(null);
            if (byteArrayRecover.contains(dataBuf)) {
                // On a buffer conflict the frame object is not pooled either.
                QLog.e(new CacheConflictException("ERROR,dataBuf conflict"));
                return;
            } else {
                // Past capacity, the buffer or object is simply not kept and is left to the
                // garbage collector.
                if (byteArrayRecover.size() < maxCacheCapacity) {
                    byteArrayRecover.add(dataBuf);
                }
            }
        }
        if (frameDataPool.size() < maxCacheCapacity) {
            frameDataPool.add(frameData);
        }
    }
}
