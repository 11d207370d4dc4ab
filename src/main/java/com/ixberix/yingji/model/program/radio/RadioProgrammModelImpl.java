/*
 * Requests the program list for one radio channel and passes the parsed list to the caller's
 * callback. A missing reply or a code other than 101 is reported as a success with null, so
 * callers must treat null as no data. onFail is reached only through onFailure.
 */
package com.ixberix.yingji.model.program.radio;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.RadioProgramBean;
import com.ixberix.yingji.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;

import okhttp3.Call;

/**
 * 电台节目
 */
public class RadioProgrammModelImpl implements IRadioProgramModel {
    /**
     * 电台节目
     */
    @Override
    public void getRadioProgram(String channels, final CallBack callBack) {
        HashMap<String, Object> body = new HashMap<>();
        // The channels string is sent unchanged as the single channel parameter.
        body.put("channel", channels);
        HttpManager.getInstance().getAsync(CNWestUrl.GET_RADIO_PROGRAMS, body,
                new JsonHttpCallBack<ResultBean<List<RadioProgramBean>>>("", false) {
                    @Override
                    public void onSuccess(Call call, ResultBean<List<RadioProgramBean>> result) {
                        if (callBack != null) {
                            if (result != null && result.getCode() == 101) {
                                callBack.onSuccess(result.getData());
                            } else {
                                // Unlike the video model, a bad code does not become a failure
                                // here.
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
                        // Gson needs this subclass to keep the generic list type for parsing.
                        return new TypeToken<ResultBean<List<RadioProgramBean>>>() {
                        }.getType();
                    }
                }, null);
    }
}
