/*
 * Pooled frame type for raw PCM buffers. Instances and byte buffers come from one shared
 * CachedObjPool, and release hands the object back to that pool instead of discarding it.
 */
package com.cydarex.clientsdk.live.codec;

import com.cydarex.clientsdk.frame.CachedObjPool;
import com.cydarex.clientsdk.frame.FrameData;

public class PcmData extends FrameData {

    private static CachedObjPool<PcmData> objPool = new CachedObjPool<PcmData>(6, 1);

    private PcmData() {
        frameType = 5;
    }

    public static PcmData createObj(){

        PcmData newObj = objPool.getCachedObj();

        // A null from the pool means none is cached, so a new instance is built.
        if(null == newObj){
            newObj = new PcmData();
        }

        return newObj;
    }

    public static byte[] createDataBuf(int fmBufLen){

        return objPool.createDataBuf(fmBufLen);
    }

    /**
     * 清空缓存
     */
    public static void clearCache(){
        objPool.clear();
    }

    @Override
    public void release() {

        objPool.recycleCachedObj(this);
    }
}
