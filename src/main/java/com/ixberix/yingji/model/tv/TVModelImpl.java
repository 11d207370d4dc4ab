/*
 * Loads the TV station list and keeps it in a static list shared by all instances. getTV fetches
 * when the cache is empty or refreshCache has marked it dirty; otherwise it answers at once from
 * memory. A reply with code 101 replaces the cache and clears the flag. Any other reply is passed
 * on as a success with null and leaves the cache untouched.
 */
package com.ixberix.yingji.model.tv;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.TVBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;

import okhttp3.Call;

/**
 * 获取电视台
 */
public class TVModelImpl implements ITVModel {

    /**
     * Set by refreshCache and cleared only by a successful fetch, so a failed refresh keeps
     * forcing new requests.
     */
    private static boolean isCacheDirty = false;
    private static List<TVBean> localCache = new ArrayList<>();

    @Override
    public void getTV(final CallBack callBack) {
        if (isCacheDirty || localCache == null || localCache.isEmpty()) {
            HttpManager.getInstance().getAsync(CNWestUrl.GET_TV,
                    new JsonHttpCallBack<ResultBean<List<TVBean>>>("", false) {
                        @Override
                        public void onSuccess(Call call, ResultBean<List<TVBean>> result) {
                            if (callBack != null) {
                                if (result != null && result.getCode() == 101) {
                                    // The cache is cleared first so it holds only the latest list.
                                    // An empty list leaves it empty, and the next getTV fetches
                                    // again.
                                    localCache.clear();
                                    isCacheDirty = false;
                                    List<TVBean> data = result.getData();
                                    if (data != null) {
                                        localCache.addAll(data);
                                    }
                                    callBack.onSuccess(data);
                                } else {
                                    callBack.onSuccess(null);
                                }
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
                            return new TypeToken<ResultBean<List<TVBean>>>() {
                            }.getType();
                        }
                    });
        } else {
            if (callBack != null) {
                // Hands over the shared cache list itself, not a copy, so changes made by the
                // receiver alter the cache.
                callBack.onSuccess(localCache);
            }
        }
    }

    @Override
    public void refreshCache() {
        isCacheDirty = true;
    }
}
