/*
 * Fetches one page of the current user's subscription accounts from the CmsTop common endpoint
 * with a blocking request, and parses the nested "subscribelist" array into SubscriptionBean
 * objects. The injected Indicator holds the paging state. A request that is not a load-more resets
 * it, its current index is sent as "page", and it is told about each page that loads. Results go
 * to the use case callback: onSuccess carries a ResponseValues. onError is sent for a guest user,
 * a non-2xx reply, a false "state" flag or an IOException.
 */
package com.ixberix.yingji.module.subscription.moresubscription.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.util.LogUtil;

import okhttp3.Response;

public class GetMoreSubscription
        extends UseCase<GetMoreSubscription.RequestValues, GetMoreSubscription.ResponseValues> {

    /**
     * Parses both the whole reply and the extracted array.
     */
    private Gson mGson;

    /**
     * Built once in the constructor through an anonymous TypeToken subclass, so Gson keeps the
     * SubscriptionBean element type despite erasure.
     */
    private Type mListType;

    /**
     * Paging state that outlives a single call, so a refresh and the load-more requests after it
     * move through pages on the same index.
     */
    private Indicator mIndicator;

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

    @Override
    protected void executeUseCase(RequestValues values) {
        // A refresh restarts from the indicator's first index. A load-more keeps the index as the
        // last onLoadSuccess left it.
        if (!values.isLoadMore()) {
            mIndicator.resetIndex();
        }
        CmsTopParamsBuilder builder = new CmsTopParamsBuilder();
        builder.put("page", mIndicator.getCurrentIndex());
        builder.put("pagesize", "10");
        // Sends uid as the member id, or userId when uid is null. A guest gets onError at once.
        if (ProjectApplication.getCurrentUser() == null) {
            getUseCaseCallback().onError();
            return;
        }
        builder.put("memberid",  ProjectApplication.getCurrentUser().getUid()==null?ProjectApplication.getCurrentUser().getUserId():ProjectApplication.getCurrentUser().getUid());
        builder.put("modules", "subscribelist:1");
        // device_id always takes userId, even when memberid was sent as uid.
        builder.put("device_id",ProjectApplication.getCurrentUser().getUserId());
        builder.put("siteid", "10001");
        // Declared outside the try so the finally block can close it on every path that got a
        // response.
        Response response = null;
        try {
            response = HttpManager.getInstance().getSync(CmsTopUrl.COMMON_URL_HEAD, builder.build());
            if (response.isSuccessful()){
                String responseStr = response.body().string();//获取json
                LogUtil.d(responseStr);
                JsonObject object = mGson.fromJson(responseStr,JsonObject.class);
                // The HTTP call can succeed while the server reports failure through "state". That
                // case is routed to onError.
                if (object.get("state").getAsBoolean()){
                    JsonObject dataObject= object.get("data").getAsJsonObject();
                    // Walks data.subscribelist.data and turns the array back into a string so Gson
                    // can parse it with the typed list.
                    String dataString = dataObject.get("subscribelist").getAsJsonObject().get("data").getAsJsonArray().toString();
                    List list = mGson.fromJson(dataString, mListType);
                    ResponseValues responseValues = new ResponseValues(list);
                    getUseCaseCallback().onSuccess(responseValues);
                    // The indicator advances only after a successful page, so a failed load-more
                    // asks for the same page next time.
                    mIndicator.onLoadSuccess(list);
                } else {
                    getUseCaseCallback().onError();
                }
            } else {
                getUseCaseCallback().onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        } finally {
            if (response != null) {
                response.close();
            }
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

    public GetMoreSubscription(Indicator indicator) {
        mIndicator = indicator;
        mGson = new Gson();
        mListType = new TypeToken<List<SubscriptionBean>>() {
        }.getType();
    }
}
