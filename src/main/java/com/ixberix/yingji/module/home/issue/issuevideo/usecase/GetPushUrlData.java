/*
 * Fetches one page of the signed-in user's push entries. It passes its Indicator to
 * PushApi.getPushUrl and unpacks a JSON reply of the form {code, value: {pageIndex, data}}. The
 * parsed list is sent to the callback first, and then fed back into the same Indicator, so the
 * paging position is shared across every call made through one instance. When no user is signed
 * in, only a toast is shown.
 */
package com.ixberix.yingji.module.home.issue.issuevideo.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.push.PushApi;
import com.ixberix.yingji.bean.PushBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

import okhttp3.Response;

public class GetPushUrlData extends UseCase<GetPushUrlData.RequestValues, GetPushUrlData.ResponseValues> {

    /**
     * This indicator is shared by every call on this instance. PushApi reads it when building the
     * request, and onLoadSuccess advances it after each successful reply.
     */
    private Indicator mIndicator;

    public GetPushUrlData(Indicator indicator) {
        mIndicator = indicator;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        if (ProjectApplication.getCurrentUser() != null) {
            try {
                Response response = PushApi.getPushUrl(requestValues, mIndicator);
                if (response.isSuccessful()) {
                    String data = response.body().string();

                    LogUtil.d("data = " + data);

                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                    // Any missing field in the reply, such as "code", "value" or "pageIndex",
                    // throws here or below and ends in onError.
                    int errorCode = jsonObject.get("code").getAsInt();
                    if (errorCode == 0) {

                        JsonObject value = jsonObject.getAsJsonObject("value");
                        int pageIndex = value.get("pageIndex").getAsInt();

                        List<PushBean> pushBeans = new ArrayList<>();
                        // A page older than the indicator's position is treated as empty. For
                        // example, with a current index of 3 and a reply pageIndex of 2, the list
                        // stays empty and an empty list is delivered.
                        if (pageIndex >= mIndicator.getCurrentIndex()) {
                            pushBeans = gson.fromJson(value.getAsJsonArray("data"),
                                    new TypeToken<List<PushBean>>() {
                                    }.getType());
                        }

                        ResponseValues responseValues = new ResponseValues(pushBeans);
                        // The callback runs before the indicator is updated, so the view sees the
                        // data while the paging position is still the old one.
                        getUseCaseCallback().onSuccess(responseValues);
                        //更新分页器
                        mIndicator.onLoadSuccess(pushBeans);
                    }
                } else {
                    // A non-success response is closed without reading its body.
                    response.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network and parsing exceptions all reach the caller as onError.
                getUseCaseCallback().onError();
            }
        }else {
            ToastUtil.showToast("登录账号,体验更多功能");
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public String memberId;
        /**
         * Both flags are passed through to PushApi.getPushUrl. The presenter sets needRefresh for
         * a first page and isLoadMore when loading further pages.
         */
        public boolean needRefresh;
        public boolean isLoadMore;

        public RequestValues(String memberId, boolean needRefresh, boolean isLoadMore) {
            this.memberId = memberId;
            this.needRefresh = needRefresh;
            this.isLoadMore = isLoadMore;

        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {

        private List mData;
        private boolean hasMore;

        public ResponseValues(List data) {
            this.mData = data;
        }

        public List getData() {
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
