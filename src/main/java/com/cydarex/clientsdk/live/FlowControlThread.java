/*
 * Background task that, until stopped, periodically recomputes the data send speed, asks the video
 * send queue for a quality level and passes that level to ClientSdk.
 */
package com.cydarex.clientsdk.live;

import com.cydarex.clientsdk.ClientSdk;
import com.cydarex.clientsdk.utils.Task;

public class FlowControlThread  extends Task {
    @Override
    public void run() {
        int secondCount = 0;
        while (running.get()) {
            myWait(2000L);
            ClientSdk.calcCurrDataSendSpeed();
            int quality = VideoSendQueue.getInstance().flowControl(secondCount);
            ClientSdk.setNetworkSendQuality(quality);
            // secondCount counts loop passes, each one following a myWait(2000L).
            secondCount++;
        }
    }
}
