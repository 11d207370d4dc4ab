/*
 * Requests the program list for one live TV channel, identified by onlineId, and reports it
 * through the caller's callback. A null reply or a code other than 101 becomes onFail, so
 * onSuccess only ever carries a reply with code 101. Its data may still be null.
 */
package com.ixberix.yingji.model.program.video;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.VideoProgramBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;

import okhttp3.Call;

public class VideoProgramModelImpl implements IVideoProgramModel {

    /**
     * 电视节目
     */
    @Override
    public void getVideoProgram(String onlineId, final CallBack callBack) {
        HashMap<String, Object> body = new HashMap<>();
        // The id is sent under the key onlineid.
        body.put("onlineid", onlineId);
        HttpManager.getInstance().getAsync(CNWestUrl.GET_TV_PROGRAMS, body,
                new JsonHttpCallBack<ResultBean<List<VideoProgramBean>>>("", false) {
                    @Override
                    public void onSuccess(Call call, ResultBean<List<VideoProgramBean>> result) {
                        if (result == null || result.getCode() != 101) {
                            if (callBack != null) {
                                // The exception has no message, so callers cannot tell a bad code
                                // from a null reply.
                                callBack.onFail(new IllegalStateException());
                            }
                            return;
                        }
                        if (callBack != null) {
                            callBack.onSuccess(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Network errors pass the original exception through after the base
                        // class's own onFailure runs.
                        super.onFailure(call, e);
                        if (callBack != null) {
                            callBack.onFail(e);
                        }
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResultBean<List<VideoProgramBean>>>() {
                        }.getType();
                    }
                }, null);
    }
}
