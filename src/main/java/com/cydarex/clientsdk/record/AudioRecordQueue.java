/*
 * Keeps one shared, bounded FIFO of audio frames that the recording thread drains; each push takes
 * a reference on the frame it stores.
 */
package com.cydarex.clientsdk.record;

import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.utils.AbstractDataQueue;

public class AudioRecordQueue extends AbstractDataQueue {
    /**
     * 队列单例
     */
    private static AudioRecordQueue instance = new AudioRecordQueue();

    /**
     * @return 队列单例对象
     */
    public static AudioRecordQueue getInstance() {
        return instance;
    }

    private AudioRecordQueue() {
    }

    /**
     * 音频数据缓冲队列最大长度
     */
    private static final int QUEUE_MAX_LENGTH = 50 * 4 + 10;

    /**
     * 入队列数据
     */
    @Override
    protected void pushFrameData_(FrameData data) {
        if (data == null) return;

        // The cap is 50 * 4 + 10 = 210 frames, so the 211th push releases the oldest frame first
        // and the length stays at 210.
        if (frameDataList.size() >= QUEUE_MAX_LENGTH) {
            // 删除最早的一帧
            frameDataList.remove(0).release();
        }
        data.addRef();
        // 追加到队尾
        frameDataList.add(data);
    }

}
