/*
 * Requests an SMS verification code for a phone number from a remote SMS service and hands back
 * the message id it returns. The app key and master value are read from the application's
 * meta-data, joined with a colon and Base64-encoded into an HTTP Basic Authorization header. A
 * JSON body with the mobile number and a fixed template id is then posted synchronously, so
 * executeUseCase blocks its thread until the reply arrives.
 */
package com.ixberix.yingji.module.mine.usercenter.usecase;

import android.util.Base64;

import com.ixberix.yingji.ProjectApplication;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;

import okhttp3.Response;

import org.json.JSONObject;

public class GetMessageCode extends UseCase<GetMessageCode.RequestValues, GetMessageCode.ResponseValues> {
    @Override
    protected void executeUseCase(RequestValues values) {
        try {
            Map<String, String> headers = new HashMap<>();
            String appkey = (String) ProjectApplication.getInstance().getMetaData("JPUSH_APPKEY");
            String s1 = (String) ProjectApplication.getInstance().getMetaData("JPUSH_MASTER");
            String authentication = appkey + ":" + s1;
            // NO_WRAP keeps the encoded value on one line, because a line break inside a header
            // value would make it invalid.
            String auth = "Basic " + new String(Base64.encode(authentication.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            headers.put("Authorization", auth);
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", values.phoneNum);
            params.put("temp_id", "136831");
            String url = "https://api.sms.jpush.cn/v1/codes";
            Response response = HttpManager.getInstance().postSyncByJson(url, params, headers);
            if (response.isSuccessful()) {
                String strResponse = response.body().string();
                JSONObject jsonObject = new JSONObject(strResponse);
                // optString returns an empty string instead of throwing when msg_id is absent, so
                // a 2xx reply without it still counts as success.
                getUseCaseCallback().onSuccess(new ResponseValues(jsonObject.optString("msg_id")));
            } else {
                // Non-2xx replies are closed without reading the body and reported as a plain
                // error with no status detail.
                response.close();
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private String mMessageId;

        public ResponseValues(String id) {
            mMessageId = id;
        }

        public String getMessageId() {
            return mMessageId;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String phoneNum;

        public RequestValues(String phoneNum) {
            this.phoneNum = phoneNum;
        }
    }
}
