/*
 * Integer codes for the kind of data a frame carries, stored in FrameData.frameType. Unknown is
 * zero and is the default.
 */
package com.cydarex.clientsdk.frame;

public class FrameType {
    public final static int FRAME_TYPE_UNKNOWN      = 0;
    public final static int FRAME_TYPE_IFRAME       = 1;
    public final static int FRAME_TYPE_PFRAME       = 2;
    public final static int FRAME_TYPE_AUDIO_FRAME  = 3;
    public final static int FRAME_TYPE_YUV          = 4;
    public final static int FRAME_TYPE_PCM          = 5;
}
