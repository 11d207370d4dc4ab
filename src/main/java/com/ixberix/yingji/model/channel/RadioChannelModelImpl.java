/*
 * Loads radio channels into a static cache shared by every instance. getChannels serves the cache
 * when it is not marked dirty and holds items, and otherwise fetches GET_RADIO_CHANNELS.
 * refreshCache marks the cache dirty only, so the reload happens on the next getChannels call.
 */
package com.ixberix.yingji.model.channel;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.RadioChannelBean;
import com.ixberix.yingji.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.Source;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.util.LogUtil;

import okhttp3.Call;

public class RadioChannelModelImpl implements IRadioChannelModel {
    /**
     * Static, so one instance's fetch or refreshCache also affects every other instance.
     */
    private static List<RadioChannelBean> localCache = new ArrayList<>();

    private static boolean isCacheDirty = false;

    @Override
    public void getChannels(Source.CallBack callBack) {

        // An empty cache always triggers a fetch, even when the dirty flag is clear.
        if (!isCacheDirty && localCache != null && !localCache.isEmpty()) {
            if (callBack != null) {
                LogUtil.d("use cache");
                callBack.onSuccess(localCache);
            }

            return;
        }
        HttpManager.getInstance().getAsync(CNWestUrl.GET_RADIO_CHANNELS,
                new JsonHttpCallBack<ResultBean<List<RadioChannelBean>>>("", false) {
                    @Override
                    public void onSuccess(Call call, ResultBean<List<RadioChannelBean>> response) {
                        // The flag is cleared for any parsed reply, not only code 101. For
                        // example, after refreshCache, a reply with another code keeps the old
                        // list, and the next call is served from cache. The onFailure path leaves
                        // the flag set.
                        isCacheDirty = false;
                        // Only code 101 counts as success here, and only then is the cache
                        // replaced.
                        if (response != null && response.getCode() == 101) {
                            localCache.clear();
                            List<RadioChannelBean> radioChannelBeans = response.getData();
                            if (radioChannelBeans != null) {
                                localCache.addAll(radioChannelBeans);
                                callBack.onSuccess(radioChannelBeans);
                            } else {
                                // With no data the cache stays empty, so the next call fetches
                                // again.
                                callBack.onSuccess(null);
                            }
                        } else {
                            callBack.onFail(new IllegalStateException(""));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        super.onFailure(call, e);
                        if (callBack != null) {
                            callBack.onFail(e);
                        }
                    }

                    @Override
                    public Type getType() {
                        // TypeToken keeps the full generic type so that the callback can parse the
                        // nested list.
                        return new TypeToken<ResultBean<List<RadioChannelBean>>>() {
                        }.getType();
                    }
                });
    }

    @Override
    public void refreshCache() {
        // Nothing is cleared here; the current list stays until a code-101 reply replaces it.
        isCacheDirty = true;
    }
}
