/*
 * Process-wide queue of audio frames for sending, built on AbstractDataQueue. Its push keeps the
 * span of timestamps in the list bounded. When a new frame lies more than QUEUE_MAX_LENGTH past
 * the oldest one, older frames are released and removed before the new frame is appended.
 */
package com.cydarex.clientsdk.live;

import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.utils.AbstractDataQueue;
import com.cydarex.clientsdk.utils.QLog;

public class AudioSendQueue extends AbstractDataQueue {
    private static final int QUEUE_MAX_LENGTH = 10000;

    protected static AudioSendQueue instance = new AudioSendQueue();
    private AudioSendQueue() {
    }

    public static AudioSendQueue getInstance() {
        return instance;
    }

    @Override
    protected void pushFrameData_(FrameData frameData) {
        // A null frame is ignored rather than queued.
        if (frameData == null) {
            return;
        }
        if (!frameDataList.isEmpty()) {
            FrameData firstFrameData = frameDataList.get(0);
            // Trimming starts only past 10000 and then runs down to an 8000 gap, so it does not
            // repeat on every push. With head timestamps 0, 1000 and 2500 and a new frame at
            // 10500, 0 goes on the first check, 1000 goes because 9500 > 8000, and 2500 stays
            // because 8000 is not greater.
            if (frameData.getTimestamp() - firstFrameData.getTimestamp() > QUEUE_MAX_LENGTH) {
                QLog.w("recycleData,  frameData=%d,firstData=%d", frameData.getTimestamp(), firstFrameData.getTimestamp());
                // Dropped frames are released, giving the queue's reference back to their pool.
                frameDataList.remove(0).release();
                while (!frameDataList.isEmpty()) {
                    firstFrameData = frameDataList.get(0);
                    if (frameData.getTimestamp() - firstFrameData.getTimestamp() > (QUEUE_MAX_LENGTH - 2000)) {
                        frameDataList.remove(0).release();
                    } else {
                        break;
                    }
                }
            }
        }
        frameDataList.add(frameData);
    }
}
