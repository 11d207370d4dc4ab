package com.cydarex.clientsdk;

import android.content.Context;
import android.os.Handler;

import com.cydarex.clientsdk.eventbus.EventHelper;
import com.cydarex.clientsdk.utils.AppUtils;
import com.cydarex.clientsdk.utils.PublicUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * SDK-wide state: the message listeners (codes sent through EventHelper: 9999001 encoder init
 * failed, 9999002 storage missing or full, 9999003 RTMP connect/send failed, 9999005 licence
 * check failed, 9999006 RTMP connected) and the send statistics.
 */
public class ClientSdk {
    /**
     * Send/push ratio in percent below which the network counts as poor and queued video frames
     * are dropped (VideoSendQueue.flowControl).
     */
    private static final int NETWORK_SEND_QUALITY_THRESHOLD = 80;

    private static volatile int networkSendQuality = 100;
    private static final AtomicLong totalDataSendSize = new AtomicLong();
    private static volatile long currDataSendSpeed = 0;
    private static long lastCalcSize = 0;
    private static long lastCalcTime = PublicUtils.currentTimeMillis();

    private ClientSdk() {
    }

    /**
     * Gives the SDK the application context (storage checks and the gallery scan of recordings).
     */
    public static void init(Context context) {
        AppUtils.setApplicationContext(context);
    }

    public static void addMsgListener(Handler handler) {
        EventHelper.addListener(handler);
    }

    public static void removeMsgListener(Handler handler) {
        EventHelper.removeListener(handler);
    }

    public static int getNetworkSendQuality() {
        return networkSendQuality;
    }

    public static void setNetworkSendQuality(int quality) {
        networkSendQuality = quality;
    }

    public static int getNetworkSendQualityThreshold() {
        return NETWORK_SEND_QUALITY_THRESHOLD;
    }

    /**
     * Bytes sent so far (video and audio payloads).
     */
    public static long getTotalDataSendSize() {
        return totalDataSendSize.get();
    }

    public static void addTotalDataSendSize(int len) {
        totalDataSendSize.addAndGet(len);
    }

    /**
     * Send speed in bytes per second, as of the last calcCurrDataSendSpeed().
     */
    public static long getCurrDataSendSpeed() {
        return currDataSendSpeed;
    }

    /**
     * Speed over the time since the previous call (FlowControlThread calls it every 2 s).
     */
    public static synchronized void calcCurrDataSendSpeed() {
        long now = PublicUtils.currentTimeMillis();
        long size = totalDataSendSize.get();
        if (now > lastCalcTime) {
            currDataSendSpeed = (size - lastCalcSize) * 1000 / (now - lastCalcTime);
        }
        lastCalcSize = size;
        lastCalcTime = now;
    }
}
