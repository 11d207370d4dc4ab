/*
 * Pooled frame type for raw camera preview buffers. Instances and byte buffers come from one
 * shared CachedObjPool, and release hands the object back to that pool instead of discarding it.
 */
package com.cydarex.clientsdk.live.codec;

import com.cydarex.clientsdk.frame.CachedObjPool;
import com.cydarex.clientsdk.frame.FrameData;

public class YuvData extends FrameData {

    private static CachedObjPool<YuvData> objPool = new CachedObjPool<YuvData>(6, 1);

    private YuvData() {
        frameType = 4;
    }

    public static YuvData createObj(){

        YuvData newObj = objPool.getCachedObj();

        // A null from the pool means none is cached, so a new instance is built.
        if(null == newObj){
            newObj = new YuvData();
        }

        return newObj;
    }

    public static byte[]    createDataBuf(int fmBufLen){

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
