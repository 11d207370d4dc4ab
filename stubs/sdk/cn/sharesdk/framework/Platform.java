/*
 * Stand-in for ShareSDK's Platform (ShareSDK is not served by any registry reachable here). Plain
 * stand-in for the share / sign-in services: share reports onComplete(platform, ACTION_SHARE, {});
 * showUser asks the sign-in stand-in (https://open.sdkvendor.example/oauth/userinfo) for the account
 * signed in to this platform's client, stores it in the PlatformDb and reports onComplete with
 * ACTION_USER_INFOR, or onError when the service refuses; both on the main thread to the listener
 * set at that time. The platform clients count as installed, so isClientValid is true.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public abstract String getName();

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** No client app is used for sign-in here, so single sign-on has nothing to change. */
    public void SSOSetting(boolean disabled) {
    }

    public void removeAccount(boolean removeCookie) {
        mDb.clear();
    }

    public void share(ShareParams params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    public void showUser(String account) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> user = null;
                Throwable error = null;
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder()
                            .url("https://open.sdkvendor.example/oauth/userinfo?platform=" + getName()).build()).execute();
                    if (response.isSuccessful()) {
                        user = new Gson().fromJson(response.body().string(), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        mDb.put("userID", String.valueOf(user.get("userID")));
                        mDb.put("nickname", String.valueOf(user.get("nickname")));
                        mDb.put("icon", String.valueOf(user.get("icon")));
                    } else {
                        error = new IOException("sign-in refused: HTTP " + response.code());
                    }
                    response.close();
                } catch (IOException e) {
                    error = e;
                }
                final HashMap<String, Object> result = user;
                final Throwable failure = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener == null)
                            return;
                        if (result != null)
                            mListener.onComplete(Platform.this, ACTION_USER_INFOR, result);
                        else
                            mListener.onError(Platform.this, ACTION_USER_INFOR, failure);
                    }
                });
            }
        }).start();
    }

    public static class ShareParams {
        private final HashMap<String, Object> mParams = new HashMap<>();

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            mParams.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            mParams.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            mParams.put("url", url);
        }

        public void setShareType(int shareType) {
            mParams.put("shareType", shareType);
        }
    }
}
