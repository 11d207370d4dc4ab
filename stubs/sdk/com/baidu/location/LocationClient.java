/*
 * Stand-in for the Baidu location SDK's LocationClient (not served by any registry reachable
 * here). The device: each start() delivers one BDLocation to the registered listeners on the main
 * thread. Its city is the system property "yingji.location.city"; unset or empty, there is no fix
 * (null city, failure type), so a run chooses where the device is.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    /** The device answers the same way whatever the option says. */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        String city = System.getProperty("yingji.location.city");
        final BDLocation location = new BDLocation(TextUtils.isEmpty(city) ? null : city);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(mListeners))
                    listener.onReceiveLocation(location);
            }
        });
    }

    /** A stopped client delivers no fix that is still pending. */
    public void stop() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
