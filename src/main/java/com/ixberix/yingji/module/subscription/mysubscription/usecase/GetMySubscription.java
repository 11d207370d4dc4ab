/*
 * Loads one page of the signed-in user's subscriptions. It builds the query from the user's ids
 * and the page index held by the shared Indicator, then fetches it synchronously. On the success
 * code it parses "data" into SubscriptionBean items, hands them to the Indicator and then passes
 * them to the callback as an untyped list in ResponseValues.
 */
package com.ixberix.yingji.module.subscription.mysubscription.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.indicator.Indicator;

import okhttp3.Response;

public class GetMySubscription extends UseCase<GetMySubscription.RequestValues, GetMySubscription.ResponseValues> {
    /**
     * Carries the paging position between calls: the same instance is reset, read for "page" and
     * handed each parsed page, so one instance of this use case serves one list.
     */
    private Indicator mIndicator;

    public GetMySubscription(Indicator indicator) {
        mIndicator = indicator;
    }

    @Override
    protected void executeUseCase(RequestValues values) {

        // Without a signed-in user the whole body is skipped, so no request is sent and neither
        // onSuccess nor onError is called.
        if (ProjectApplication.getCurrentUser() != null) {
            // A fresh load resets the indicator before its index is read for "page"; a load-more
            // call keeps the position left by earlier calls.
            if (!values.isLoadMore()) {
                mIndicator.resetIndex();
            }
            CmsTopParamsBuilder builder = new CmsTopParamsBuilder();
            builder.put("modules", "mysubscribe:1");
            builder.put("page", mIndicator.getCurrentIndex());
            builder.put("pagesize", 10);
            builder.put("device_id", ProjectApplication.getCurrentUser().getUserId());
            builder.put("siteid", "10001");
            // Falls back to getUserId() when getUid() is null, so in that case memberid and
            // device_id carry the same value.
            builder.put("memberid", ProjectApplication.getCurrentUser().getUid() == null ? ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());

            try {
                Response response = HttpManager.getInstance().getSync(CmsTopUrl.GET_MY, builder.build());
                if (response.isSuccessful()) {
                    String bodyString = response.body().string();

                    Gson gson = new Gson();
                    JsonObject resultObject = gson.fromJson(bodyString, JsonObject.class);
                    // This endpoint reports success as a numeric "code", and only 101 leads to a
                    // result; any other code or an unsuccessful response ends in onError.
                    int statusCode = resultObject.get("code").getAsInt();
                    if (statusCode == 101) {
                        List<SubscriptionBean> data = gson.fromJson(resultObject.get("data").getAsJsonArray().toString(), new TypeToken<List<SubscriptionBean>>() {
                        }.getType());

                        // The indicator sees the page before the callback does, and the beans are
                        // copied into a List<Object> because ResponseValues holds an untyped list.
                        mIndicator.onLoadSuccess(data);
                        List<Object> items = new ArrayList<>();

                        items.addAll(data);
                        ResponseValues responseValues = new ResponseValues(items);
                        getUseCaseCallback().onSuccess(responseValues);
                    } else {
                        getUseCaseCallback().onError();
                    }
                } else {
                    // Only this branch closes the response itself; the successful branch reads the
                    // body with string(), which consumes and closes it.
                    response.close();
                    getUseCaseCallback().onError();
                }
            } catch (Exception e) {
                // Any exception, including a body that is not a JSON object or a missing "code" or
                // "data" field, also ends in onError.
                e.printStackTrace();
                getUseCaseCallback().onError();
            }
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

        public ResponseValues(List data) {
            mData = data;
        }

        public List getData() {
            return mData;
        }
    }

}
