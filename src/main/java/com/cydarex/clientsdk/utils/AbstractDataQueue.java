/*
 * Provides a frame FIFO shared by producer and consumer threads. The public final methods lock the
 * queue object and call protected hooks that subclasses override, so the hooks run under that lock
 * when reached through them. A push wakes waiting consumers; popped frames pass to the caller,
 * while frames removed for disposal are released.
 */
package com.cydarex.clientsdk.utils;

import com.cydarex.clientsdk.frame.FrameData;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractDataQueue {

    protected List<FrameData> frameDataList = new LinkedList<>();

    /**
     * 清空帧列表
     */
    public final synchronized void clearQueue() {
        recycleFrameList(frameDataList);
    }

    /**
     * 弹出数据帧
     *
     * @return 数据帧
     */
    public final synchronized FrameData popFrameData() {
        return popFrameData_();
    }

    protected FrameData popFrameData_() {
        if (frameDataList.isEmpty()) {
            return null;
        } else {
            return frameDataList.remove(0);
        }
    }

    /**
     * 弹出数据帧,如果队列为空，等待指定时间后再试一次
     *
     * @return 数据帧
     */
    public final synchronized FrameData popFrameData(long timeout) {
        return popFrameData_(timeout);
    }

    /**
     * Waits at most timeout ms, once, and then rechecks; a push, a spurious wakeup or an interrupt
     * can end the wait early, and null means the queue is still empty.
     */
    protected FrameData popFrameData_(long timeout) {
        if (frameDataList.isEmpty()) {
            try {
                wait(timeout);
            } catch (Exception e) {
            }
        }
        if (!frameDataList.isEmpty()) {
            return frameDataList.remove(0);
        }
        return null;
    }

    /**
     * 数据帧入队列
     *
     * @param data 音视频数据帧
     */
    public final synchronized void pushFrameData(FrameData data) {
        pushFrameData_(data);
        //唤醒发送队列数据线程
        notifyAll();
    }

    protected abstract void pushFrameData_(FrameData data);

    protected void recycleFrameList(List<FrameData> frames) {
        while (!frames.isEmpty()) {
            frames.remove(0).release();
        }
    }

    /**
     * Releases positions idx to idx+len-1 and keeps the rest in order, e.g. idx 1 and len 2 on
     * [a,b,c,d] leave [a,d]; it takes no lock itself.
     */
    protected void recycleFramesInRange(int idx, int len) {
        List<FrameData> spareFrames = new LinkedList<>(frameDataList);
        frameDataList.clear();
        int i = 0;
        while (!spareFrames.isEmpty()) {
            if (i < idx || i >= idx + len) {
                frameDataList.add(spareFrames.remove(0));
            } else {
                spareFrames.remove(0).release();
            }
            i += 1;
        }
    }
}
