/*
 * Same bounded FIFO as the audio queue but for video frames, shared through one instance that the
 * recording thread pops with a 30 ms wait.
 */
package com.cydarex.clientsdk.record;

import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.utils.AbstractDataQueue;

public class VideoRecordQueue extends AbstractDataQueue {
    /**
     * 队列单例
     */
    private static VideoRecordQueue instance = new VideoRecordQueue();

    /**
     * @return 队列单例对象
     */
    public static VideoRecordQueue getInstance() {
        return instance;
    }

    private VideoRecordQueue() {
    }

    private static final int QUEUE_MAX_LENGTH = 50 * 4 + 10;

    @Override
    protected void pushFrameData_(FrameData data) {
        if (data == null) return;

        if (frameDataList.size() >= QUEUE_MAX_LENGTH) {
            // 删除最早的一帧
            frameDataList.remove(0).release();

        }
        // The queue holds this added reference until the frame is evicted or popped; the popper
        // must call release() after use, as the recorder does.
        data.addRef();
        // 追加到队尾
        frameDataList.add(data);
    }
}
