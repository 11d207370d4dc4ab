/*
 * Fetches the signed-in user's subscription list from the push service and builds the list handed
 * back to the caller. A synchronous GET to PushUrl.GET_PUSH_URL with PushParamsBuilder parameters
 * returns JSON whose boolean state decides success. The array at data.mysubscribe.data is parsed
 * into SubscriptionBean objects. On a first load a marker string is placed ahead of the beans; a
 * load-more request gets the beans only.
 */
package com.ixberix.yingji.module.home.issue.issuehotphone.usecase;

import android.os.Handler;
import android.os.Looper;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.push.PushParamsBuilder;
import com.ixberix.yingji.api.push.PushUrl;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.ToastUtil;

import okhttp3.Response;

public class GetHotPhoneData extends UseCase<GetHotPhoneData.RequestValues, GetHotPhoneData.ResponseValues> {


    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        if(ProjectApplication.getCurrentUser() != null) {
            final boolean isLoadMore = requestValues.isLoadMore();
            PushParamsBuilder builder = new PushParamsBuilder();
            try {
                Response response = HttpManager.getInstance().getSync(PushUrl.GET_PUSH_URL, builder.build());
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(string, JsonObject.class);
                    // state must be present and boolean. When it is false the call ends in
                    // onError, unlike the column and division use cases, which report an empty
                    // success.
                    if (jsonObject.get("state").getAsBoolean()) {
                        String json = jsonObject.get("data")
                                .getAsJsonObject().get("mysubscribe").getAsJsonObject()
                                .get("data").getAsJsonArray().toString();
                        List result = gson.fromJson(json, new TypeToken<List<SubscriptionBean>>() {
                        }.getType());
                        List list = new ArrayList();
                        // On a fresh load the first element is the String
                        // MySubscriptionTopAdapterDelegate, so the list mixes one String with
                        // SubscriptionBean items. For example, 3 beans give 4 entries on a first
                        // load and 3 on load more.
                        if (!isLoadMore) {
                            list.add("MySubscriptionTopAdapterDelegate");
                        }
                        list.addAll(result);
                        ResponseValues responseValues = new ResponseValues(list);
                        getUseCaseCallback().onSuccess(responseValues);
                    } else {
                        getUseCaseCallback().onError();
                    }

                } else {
                    response.close();
                    getUseCaseCallback().onError();
                }

            } catch (Exception e) {
                e.printStackTrace();
                getUseCaseCallback().onError();
            }
        }
        else{
            // Without a user, only a login prompt toast is shown and no callback is called. It is
            // posted to the main looper so it shows on the main thread whichever thread runs
            // executeUseCase.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast("登录账号,体验更多功能"));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private boolean mNeedRefresh = false;
        private boolean mIsLoadMore = false;

        public RequestValues(boolean needRefresh, boolean isLoadMore) {
            mNeedRefresh = needRefresh;
            mIsLoadMore = isLoadMore;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private List mData;

        public ResponseValues(List mData) {
            this.mData = mData;
        }

        public List getData() {
            return mData;
        }
    }
}
