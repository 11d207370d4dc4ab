/*
 * Asks the server to create a push entry for a given name, but only when a user is signed in. The
 * JSON reply has the shape {code, value}, and a code of 0 maps value into a single PushBean that
 * is delivered to the use-case callback.
 */
package com.ixberix.yingji.module.home.issue.issuevideo.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.push.PushApi;
import com.ixberix.yingji.bean.PushBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import net.obvitra.common.UseCase;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

import okhttp3.Response;

/**
 * 创建直播地址
 */
public class CreatePush extends UseCase<CreatePush.RequestValues, CreatePush.ResponseValues> {



    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // When no user is signed in, no request is sent and no callback fires. The user only sees
        // a sign-in toast.
        if (ProjectApplication.getCurrentUser() != null) {
            try {
                Response response = PushApi.createPush(requestValues);
                if (response.isSuccessful()) {
                    // The body is read exactly once into a string, and the parsing below works
                    // from that string.
                    String data = response.body().string();

                    LogUtil.d("data = " + data);

                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                    // A reply with no "code" field throws here, and the catch below turns that
                    // into onError.
                    int errorCode = jsonObject.get("code").getAsInt();
                    if (errorCode == 0) {
                        PushBean pushBean = gson.fromJson(jsonObject.getAsJsonObject("value"),
                                new TypeToken<PushBean>() {
                                }.getType());
                        // The result is a single object, so hasMore is always set to false.
                        ResponseValues responseValues = new ResponseValues(pushBean);
                        responseValues.setHasMore(false);
                        getUseCaseCallback().onSuccess(responseValues);
                    }
                } else {
                    // A non-success response is closed without reading its body.
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any network or parsing exception reaches the caller as onError.
                getUseCaseCallback().onError();
            }
        }else {
            ToastUtil.showToast("登录账号,体验更多功能");
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * This is the only request value, and it is handed as-is to PushApi.createPush.
         */
        public String name;

        public RequestValues(String name) {
            this.name = name;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {

        private PushBean mData;
        private boolean hasMore;

        public ResponseValues(PushBean data) {
            this.mData = data;
        }

        public PushBean getData() {
            return mData;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }
}
