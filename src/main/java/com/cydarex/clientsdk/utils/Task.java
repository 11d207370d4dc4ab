/*
 * Base thread for worker loops. A subclass loop, such as RecordThread's, polls the running flag.
 * setRunning and setRunningSwitchPic change their flags under the task's lock and call notifyAll,
 * so a thread inside myWait wakes at once. runningSwitchPic and picData are static and shared by
 * every task.
 */
package com.cydarex.clientsdk.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Task extends Thread {
    //变量 - 图片数据
    public volatile static byte[] picData = null;
    // 变量 - 是否切换发送低分辨率图片
    protected volatile static AtomicBoolean runningSwitchPic = new AtomicBoolean(false);
    //变量 - 表示是否处于运行状态
    protected AtomicBoolean running = new AtomicBoolean(true);

    /**
     * 设置是否切换发送图片
     *
     * @param state true-切换,false-不切换
     */
    public final synchronized void setRunningSwitchPic(boolean state) {
        runningSwitchPic.set(state);
        notifyAll();
    }

    /**
     * 设置程序运行状态
     *
     * @param state true-运行,false-停止
     */
    public final synchronized void setRunning(boolean state) {
        running.set(state);
        notifyAll();
    }

    /**
     * 使当前线程等待
     *
     * @param waitMills 等待时间
     */
    protected synchronized void myWait(long waitMills) {
        try {
            wait(waitMills);
        } catch (Exception e) {
            QLog.i(e);
        }
    }
}
