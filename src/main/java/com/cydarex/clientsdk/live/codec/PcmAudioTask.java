/*
 * Captures microphone PCM with AudioRecord and pushes it, timestamped, to the shared PCM queue
 * that the AAC encoder reads. Each read asks for 1024 samples per channel. Timestamps come from a
 * frame counter, so they step by exactly one frame duration. Every 500 frames the counter is
 * compared with the elapsed clock time and corrected. The AudioRecord is released in a finally
 * block when the loop ends or throws.
 */
package com.cydarex.clientsdk.live.codec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.utils.PublicUtils;
import com.cydarex.clientsdk.utils.QLog;
import com.cydarex.clientsdk.utils.Task;

public class PcmAudioTask extends Task {

    private volatile long baseTime = 0;
    private volatile MediaInfo mediaInfo;

    private volatile int sampleDuration;

    /**
     * 初始化
     * @param baseTime 基准时间
     * @param mediaInfo 音视频信息
     */
    public PcmAudioTask(long baseTime, MediaInfo mediaInfo){

        this.baseTime = baseTime;
        this.mediaInfo = mediaInfo;

        //单位为 ms
        sampleDuration = 1024 * 1000 / mediaInfo.audioSampleRate;
    }

    @Override
    public void run() {

        QLog.i("called");
        QLog.i("called");

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        // Any channel count other than 1 is recorded as stereo.
        int audioChannelFormat = AudioFormat.CHANNEL_IN_STEREO;
        if (1 == mediaInfo.audioChannels) {
            audioChannelFormat = AudioFormat.CHANNEL_IN_MONO;
        }

        //最小需要的缓存大小
        int minBufSize = AudioRecord.getMinBufferSize(mediaInfo.audioSampleRate, audioChannelFormat, AudioFormat.ENCODING_PCM_16BIT);

        // AudioRecord is given four times the reported minimum buffer size.
        AudioRecord localAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mediaInfo.audioSampleRate,
                audioChannelFormat, AudioFormat.ENCODING_PCM_16BIT, minBufSize*4);
        try {

        QLog.i("audio record minBufSize=%d", minBufSize);
        localAudioRecord.startRecording();
        QLog.i("localAudioRecord.startRecording()");

        long timestamp = 0;
        long audioFrameCnt = 0;

        long frameBaseTimestamp = -1;

        while (running.get()) {

            // 2048 bytes per channel hold 1024 16-bit samples, one AAC frame's worth.
            byte[] buffer = PcmData.createDataBuf(AudioFormat.CHANNEL_IN_MONO == audioChannelFormat ? 2048 : 4096);
            // A result of zero or a negative error code ends capture, and the finally block then
            // releases the recorder.
            int pcmLen = localAudioRecord.read(buffer, 0, buffer.length);
            if(pcmLen <= 0){
                QLog.e("localAudioRecord.read failed,  pcmLen = %d", pcmLen);
                break;
            }

            //第一帧
            if (frameBaseTimestamp < 0) {

                // The first buffer anchors the timeline at the time elapsed since baseTime and
                // gets counter 0.
                frameBaseTimestamp = PublicUtils.currentTimeMillis() - baseTime;
                audioFrameCnt = 0;
            }

            else {

                audioFrameCnt++;

                // Every 500 buffers the counter is checked against the clock. If the clock is two
                // or more frames ahead, the counter jumps forward. If the counter is two or more
                // ahead, this buffer is dropped and the counter stepped back; the next buffer then
                // hits the same multiple of 500, so buffers keep being dropped until the gap is
                // under two.
                if (audioFrameCnt % 500 == 0) {
                    // Example with a base of 1000 ms, a current time of 11560 ms since baseTime
                    // and 21 ms frames: (11560 - 1000) / 21 = 502.9, which rounds to 503. That is
                    // three ahead of a counter of 500, so the counter becomes 503.
                    long newAudioFrameCnt = Math.round(((PublicUtils.currentTimeMillis() - baseTime - frameBaseTimestamp) / (double)sampleDuration));

                    //音频时钟丢帧了
                    if (newAudioFrameCnt - audioFrameCnt >= 2) {
                        QLog.w("audio counter too late, durationTimes(%d) > audioFrameCount(%d)",
                                newAudioFrameCnt, audioFrameCnt);

                        audioFrameCnt = newAudioFrameCnt;
                    }
                    else if (audioFrameCnt - newAudioFrameCnt >= 2) {
                        QLog.w("ignor some audio frame, audioFrameCount(%d) > durationTimes(%d)",
                                audioFrameCnt, newAudioFrameCnt);

                        audioFrameCnt--;

                        continue;
                    }
                }
            }

            // Timestamps advance in whole frame durations: with a base of 1000 ms and 21 ms
            // frames, frame 3 is stamped 1063.
            timestamp = frameBaseTimestamp + sampleDuration * audioFrameCnt;
            PcmData pcmData = PcmData.createObj();
            pcmData.setFrameBuf(buffer);
            pcmData.setFrameBufLen(pcmLen);
            pcmData.setTimestamp(timestamp);

            PcmDataQueue.getInstance().pushFrameData(pcmData);

            try{
                // This pauses up to 5 ms between reads; an interrupt or any other exception here
                // is ignored.
                synchronized (this) {
                    this.wait(5);
                }
            }
            catch(Exception e) {
            }
        }//while
        } finally {
        QLog.i("localAudioRecord.release()");
        localAudioRecord.release();
        }
    }
}
