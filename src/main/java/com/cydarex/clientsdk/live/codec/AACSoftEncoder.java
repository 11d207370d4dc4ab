/*
 * Runs the AAC encode loop. It pops PCM frames from the shared PCM queue and drops them while
 * sending is off. Otherwise it mutes or amplifies the samples in place, hands them to the native
 * encoder, and pushes each encoded frame to the send queue, and also to the record queue while
 * recording is on. The native encoder handle is local to run: it is opened on the first frame that
 * gets past the send check and closed after the loop ends.
 */
package com.cydarex.clientsdk.live.codec;

import com.cydarex.clientsdk.LiveContext;
import com.cydarex.clientsdk.bean.MediaInfo;
import com.cydarex.clientsdk.eventbus.EventHelper;
import com.cydarex.clientsdk.frame.AudioFrame;
import com.cydarex.clientsdk.frame.FrameData;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.live.AudioSendQueue;
import com.cydarex.clientsdk.record.AudioRecordQueue;
import com.cydarex.clientsdk.utils.QLog;

import java.util.Arrays;

public class AACSoftEncoder extends AACBaseEncoder {

    public AACSoftEncoder(MediaInfo mediaInfo){

        super(mediaInfo);
    }


    @Override
    public void run() {
        QLog.i("called");

        long aacEncHandle = 0;
        boolean aacEncInited = false;

        int[] aacLenArr = new int[2];
        long[] timestampArr = new long[2];

        android.os.Process.setThreadPriority(-8);

        while (running.get()) {

            // A null pop just restarts the loop, so the running flag is checked again.
            FrameData pcmData = PcmDataQueue.getInstance().popFrameData(30);
            if (null == pcmData) continue;

            // While sending is off, each frame goes back to its pool and the loop pauses 5 ms
            // instead of spinning.
            if (!sendStatus.get()) {
                pcmData.release();
                try{
                    Thread.sleep(5);
                }
                catch(Exception e) {
                }
                continue;
            }

            // the encoder is created lazily on the first frame to send
            if (false == aacEncInited) {
                aacEncHandle = CydarexLiveJni.initAudioEncoder(mediaInfo.audioSampleRate, mediaInfo.audioBitRate);
                if (0 == aacEncHandle) {
                    QLog.e("CydarexLiveJni.initAudioEncoder failed");
                    EventHelper.sendNotify(9999001);
                    // The task ends here before any handle exists, so closeAudioEncoder is not
                    // reached.
                    return;
                }

                aacEncInited = true;
            }

            // Muting zeroes the buffer in place but still encodes it, so the output continues as
            // silent frames.
            if (false == audioOpen.get()) {
                Arrays.fill(pcmData.getFrameBuf(), (byte)0x00);
            }

            else if (LiveContext.getAudioGainControl() > 0) {

                int pcmDataLen = pcmData.getFrameBufLen();
                byte[] pcmByteArr = pcmData.getFrameBuf();

                // Gain is a percentage boost. A control value of 50 gives gain 150, so a sample of
                // 1000 becomes 1500, and 30000 becomes 45000, which is clamped to 32767.
                int gain = LiveContext.getAudioGainControl() + 100;
                for (int i = 0; i + 1 < pcmDataLen; i += 2) {
                    // Samples are 16-bit little-endian. The low byte is masked to stop sign
                    // extension, the high byte carries the sign, and the short cast keeps the
                    // result signed.
                    int sample = (short) ((pcmByteArr[i] & 0xff) | (pcmByteArr[i + 1] << 8));
                    sample = sample * gain / 100;
                    if (sample > Short.MAX_VALUE) {
                        sample = Short.MAX_VALUE;
                    } else if (sample < Short.MIN_VALUE) {
                        sample = Short.MIN_VALUE;
                    }
                    pcmByteArr[i] = (byte) sample;
                    pcmByteArr[i + 1] = (byte) (sample >> 8);
                }
            }

            // Sending is checked again because it may be switched off while the frame was being
            // muted or amplified.
            if (true == sendStatus.get()) {

                FrameData aacFrameData = AudioFrame.create(pcmData.getFrameBufLen()); //最多都是这么多了
                byte[] aacByteArr = aacFrameData.getFrameBuf();

                // Slot 0 of each two-element array passes input to the native call (buffer
                // capacity and input timestamp). Slot 1 is read back as the encoded length and
                // output timestamp.
                aacLenArr[0] = aacByteArr.length;
                timestampArr[0] = pcmData.getTimestamp();

                int ret = CydarexLiveJni.encodeAudioFrame(aacEncHandle, pcmData.getFrameBuf(), pcmData.getFrameBufLen(), aacByteArr, aacLenArr, timestampArr);
                if (0 != ret) {
                    QLog.w("AacEncoder.encodeAudioFrame failed");
                    aacFrameData.release();
                    pcmData.release();
                    continue;
                }

                pcmData.release();

                //需要缓存，无数据返回
                if (0 == aacLenArr[1]) {
                    QLog.w("AacEncoder.encodeAudioFrame, cache this frame");
                    aacFrameData.release();
                    continue;
                }

                aacFrameData.setFrameBufLen(aacLenArr[1]);
                aacFrameData.setTimestamp(timestampArr[1]);
                aacFrameData.setFrameType(3);

                // While recording, the same frame object is pushed to both the record queue and
                // the send queue.
                if (true == recordStatus.get()) {
                    AudioRecordQueue.getInstance().pushFrameData(aacFrameData);
                }

                AudioSendQueue.getInstance().pushFrameData(aacFrameData);
            }
        }

        QLog.i("AacEncoder.releaseAacContext");

        // This is reached only after running turns false. If no frame was ever sent, the handle is
        // still 0 and is passed to closeAudioEncoder as is.
        CydarexLiveJni.closeAudioEncoder(aacEncHandle);
    }
}
