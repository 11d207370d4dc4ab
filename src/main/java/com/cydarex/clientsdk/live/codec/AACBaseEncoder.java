/*
 * Holds the settings and switches shared by AAC encoder tasks: the media info, the per-frame
 * duration, and three atomic flags that other threads flip while the encoder's run loop reads
 * them.
 */
package com.cydarex.clientsdk.live.codec;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.utils.Task;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AACBaseEncoder extends Task {

    protected volatile MediaInfo mediaInfo;
    protected volatile int sampleDuration;
    protected AtomicBoolean audioOpen = new AtomicBoolean(true);

    protected AtomicBoolean sendStatus = new AtomicBoolean(false);
    protected AtomicBoolean recordStatus = new AtomicBoolean(false);

    public AACBaseEncoder(MediaInfo mediaInfo){

        this.mediaInfo = mediaInfo;
        // Gives the duration of one 1024-sample frame in whole milliseconds. At 44100 Hz, 1024000
        // / 44100 truncates to 23.
        sampleDuration = 1024 * 1000 / mediaInfo.audioSampleRate;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen.set(audioOpen);
    }

    public void setSendStatus(boolean sendStatus) {
        this.sendStatus.set(sendStatus);
    }

    public void setRecordStatus(boolean recordStatus) {
        this.recordStatus.set(recordStatus);
    }


}
