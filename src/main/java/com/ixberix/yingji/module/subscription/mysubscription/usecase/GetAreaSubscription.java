/*
 * Loads one page of accounts for a single area id from GET_AREA_LIST and returns them as
 * SubscriptionBeans. Paging uses the caller's Indicator in the same way as GetAreaList, but user
 * identity parameters are optional here and the request goes out even without a login. On code 101
 * the data array is parsed, passed to the indicator and copied into the result; any other outcome
 * reports onError.
 */
package com.ixberix.yingji.module.subscription.mysubscription.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.util.LogUtil;

import okhttp3.Response;

public class GetAreaSubscription extends UseCase<GetAreaSubscription.RequestValues,GetAreaSubscription.ResponseValues> {
    private Indicator mIndicator;
    public GetAreaSubscription(Indicator loadIndicator) {
        mIndicator = loadIndicator;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // A non-load-more request resets the indicator, so it starts again at the first page.
        final boolean isLoadMore = requestValues.isLoadMore();
        String areaId=requestValues.getAreaId();
        if(!isLoadMore){
            mIndicator.resetIndex();
        }
        CmsTopParamsBuilder builder = new CmsTopParamsBuilder();

        builder.put("page",mIndicator.getCurrentIndex());
        builder.put("siteid","10001");
        // The area id is sent exactly as the caller supplied it.
        builder.put("areaid",areaId);
        if (ProjectApplication.getCurrentUser() != null) {
            builder.put("device_id",ProjectApplication.getCurrentUser().getUserId());
            builder.put("memberid",ProjectApplication.getCurrentUser().getUid() == null ? ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());

        }
        try {
            Response response = HttpManager.getInstance().getSync(CmsTopUrl.GET_AREA_LIST, builder.build());
            if (response.isSuccessful()) {
                String result = response.body().string();

                Gson gson = new Gson();
                JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                // Only code 101 produces onSuccess. An unsuccessful response or any other code
                // ends with onError.
                if (jsonResponse.get("code").getAsInt() == 101) {
                    JsonElement listBean=jsonResponse.get("data");
                    String array = listBean.getAsJsonArray().toString();
                    List subscriptionList = gson.fromJson(array, new TypeToken<List<SubscriptionBean>>() {
                    }.getType());
                    // The indicator is updated before the page is logged, so the logged value is
                    // the index after this page was recorded.
                    mIndicator.onLoadSuccess(subscriptionList);
                    for(int i=0;i<subscriptionList.size();i++){
                        LogUtil.d("id ="+((SubscriptionBean)subscriptionList.get(i)).getAccountId());
                    }
                    LogUtil.d("page= "+mIndicator.getCurrentIndex());
                    // Returns a copy of the parsed list rather than the list handed to the
                    // indicator.
                    List subscriptonBeans = new ArrayList();
                    subscriptonBeans.addAll(subscriptionList);

                    ResponseValues responseValues = new ResponseValues(subscriptonBeans);
                    getUseCaseCallback().onSuccess(responseValues);
                } else {
                    getUseCaseCallback().onError();
                }
            } else {
                // Only the body is closed on this path before onError is reported.
                response.body().close();
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    /**
     * executeUseCase reads isLoadMore and areaId; mNeedRefresh is stored but unused here.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * 是否第一次进入
         */
        private boolean mNeedRefresh = false;
        /**
         * 上拉加载标志
         */
        private boolean mIsLoadMore = false;
        private String areaId;
        public RequestValues( boolean needRefresh, boolean isLoadMore,String areaId) {
            this.mNeedRefresh = needRefresh;
            this.mIsLoadMore = isLoadMore;
            this.areaId=areaId;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }
        public String getAreaId(){
            return areaId;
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
