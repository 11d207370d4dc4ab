/*
 * Plain mutable holder for video and audio encoding settings, with defaults for frame rate,
 * key-frame interval, AVC level and profile, and audio format.
 */
package com.cydarex.clientsdk.bean;

import com.cydarex.clientsdk.utils.QLog;

public class MediaInfo implements Cloneable {

    public int screenRotation = 0;
    public int videoSrcWidth;
    public int videoSrcHeight;
    public int videoDstWidth;
    public int videoDstHeight;
    public int videoBitRate;
    public int videoFrameRate = 10;
    public int videoKeyFrameInterval = 2000;
    public int videoAvcLevel = 41;
    public int videoAvcProfile = 77;

    public int audioChannels = 1;
    public int audioSampleRate = 32000;
    public int audioBitRate = 32000 * 2;
    public int AudioBitsPerSample = 16;

    /**
     * The clone is a shallow field copy, which is complete here because every field is a primitive
     * int. The catch cannot normally run since the class implements Cloneable, so null is only a
     * fallback.
     */
    @Override
    public MediaInfo clone() {
        try {
            return (MediaInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            QLog.e(e);
        }
        return null;
    }
}
