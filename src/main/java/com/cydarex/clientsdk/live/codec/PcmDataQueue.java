/*
 * Singleton bounded queue between the microphone capture task and the AAC encoder loop, holding at
 * most about six frames.
 */
package com.cydarex.clientsdk.live.codec;

import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.utils.AbstractDataQueue;
import com.cydarex.clientsdk.utils.QLog;

public class PcmDataQueue extends AbstractDataQueue {

    private static PcmDataQueue instance = new PcmDataQueue();

    private final static int QUEUE_MAX_LENGTH = 6;

    private PcmDataQueue() {
    }

    public static PcmDataQueue getInstance() {
        return instance;
    }


    @Override
    protected void pushFrameData_(FrameData frameData) {
        if (null == frameData) {

            return;
        }

        int listSize = frameDataList.size();
        // When six or more frames are queued, the oldest half is released before the new frame is
        // added. With six queued, the three oldest go and four remain.
        if (listSize >= QUEUE_MAX_LENGTH) {

            QLog.i("list full, size=%d", listSize);
            for (int i = 0; i < listSize/2; i++) {
                FrameData fd = frameDataList.remove(0);
                fd.release();
            } //end of for
        }

        frameDataList.add(frameData);
    }
}
