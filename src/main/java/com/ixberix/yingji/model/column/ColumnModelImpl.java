/*
 * Fetches the news column list over HTTP and keeps it in a static list shared by every instance,
 * so later calls can answer from memory. getColumns goes to the network when the cache is empty or
 * refreshCache has marked it dirty. Only a reply with code 101 replaces the cache and clears the
 * flag. Calling refreshCache and then getColumns forces one new fetch.
 */
package com.ixberix.yingji.model.column;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ColumnBean;
import com.ixberix.yingji.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;

import okhttp3.Call;

public class ColumnModelImpl implements IColumnModel {

    /**
     * Static, so a refreshCache on one instance makes every instance fetch again on its next
     * getColumns.
     */
    private static boolean isCacheDirty = false;
    private static List<ColumnBean> localCache = new ArrayList<>();

    /**
     * 获取频道列表，缓存有效时直接返回缓存
     */
    @Override
    public void getColumns(final CallBack callBack) {
        // An empty cache also counts as stale: if the server returns an empty or null list, every
        // later call fetches again.
        if (isCacheDirty || (localCache == null || localCache.isEmpty())) {
            HttpManager.getInstance().getAsync(CNWestUrl.GET_COLUMNS,
                    new JsonHttpCallBack<ResultBean<List<ColumnBean>>>("", false) {
                        @Override
                        public void onSuccess(Call call, ResultBean<List<ColumnBean>> result) {
                            // Any code other than 101 leaves the cache and the dirty flag as they
                            // were, and the callback is told the request failed.
                            if (result == null || result.getCode() != 101) {
                                if (callBack != null) {
                                    callBack.onFail(new Exception(result == null
                                            ? "Empty column result"
                                            : "Column request failed with code " + result.getCode()));
                                }
                                return;
                            }
                            List<ColumnBean> data = result.getData();
                            // Clearing before adding means the cache holds exactly the last
                            // successful reply, never a merge of two replies.
                            localCache.clear();
                            isCacheDirty = false;
                            if (data != null) {
                                localCache.addAll(data);
                            }
                            if (callBack != null) {
                                // The caller receives the server's list, which may be null, while
                                // a cache hit below hands over the shared cache list itself.
                                callBack.onSuccess(data);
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
                            // The anonymous TypeToken subclass keeps the full generic type, which
                            // erasure would otherwise lose, for parsing the reply.
                            return new TypeToken<ResultBean<List<ColumnBean>>>() {
                            }.getType();
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onSuccess(localCache);
            }
        }
    }

    @Override
    public void refreshCache() {
        isCacheDirty = true;
    }
}
