/*
 * Singleton bounded queue carrying preview frames from the camera callback to the H.264 encode
 * loop, capped near six frames.
 */
package com.cydarex.clientsdk.live.codec;

import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.utils.AbstractDataQueue;
import com.cydarex.clientsdk.utils.QLog;

import java.util.ArrayList;
import java.util.List;

public class YuvDataQueue extends AbstractDataQueue {

    private static YuvDataQueue instance = new YuvDataQueue();

    private final static int QUEUE_MAX_LENGTH = 6;

    private YuvDataQueue() {
    }

    public static YuvDataQueue getInstance() {
        return instance;
    }


    @Override
    protected void pushFrameData_(FrameData frameData) {
        if (null == frameData) {

            return;
        }

        int listSize = frameDataList.size();
        // Overflow halves the queue. With frames 0 to 5 queued, frames 0, 2 and 4 are released,
        // frames 1, 3 and 5 stay in order, and the new frame is appended, leaving four. The kept
        // frames stay spread across the whole backlog.
        if (listSize >= QUEUE_MAX_LENGTH) {

            QLog.i("list full, size=%d", listSize);

            // drop every other frame, keeping the odd-indexed ones
            List<FrameData> fdList = new ArrayList<FrameData>(frameDataList);
            frameDataList.clear();

            int idx = 0;
            while (!fdList.isEmpty()) {

                FrameData fd = fdList.remove(0);

                if ((idx++ & 1) == 0) {
                    fd.release();
                }
                else {
                    frameDataList.add(fd);
                }
            }
        }

        frameDataList.add(frameData);
    }
}
