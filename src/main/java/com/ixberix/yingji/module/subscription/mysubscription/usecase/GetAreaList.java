/*
 * Loads one page of categories from GET_AREA for the logged-in user. The page number comes from a
 * shared Indicator: a non-load-more call resets it first, and a load-more call keeps it. On code
 * 101 the data array is parsed into SubClassBeans and passed to the indicator, and a copy is
 * returned through onSuccess.
 */
package com.ixberix.yingji.module.subscription.mysubscription.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.SubClassBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.util.ToastUtil;

import okhttp3.Response;

public class GetAreaList extends UseCase<GetAreaList.RequestValues,GetAreaList.ResponseValues> {
    /**
     * Paging state supplied by the caller. Its index is read for the page parameter and is reset
     * only on non-load-more calls.
     */
    private Indicator mIndicator;

    public GetAreaList(Indicator loadIndicator) {
        mIndicator = loadIndicator;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Without a user the method only shows a toast and calls neither onSuccess nor onError.
        if (ProjectApplication.getCurrentUser() != null) {

            if(!requestValues.isLoadMore()){
                mIndicator.resetIndex();
            }
            CmsTopParamsBuilder builder = new CmsTopParamsBuilder();

            // Read after the optional reset, so a fresh load asks for the reset page.
            builder.put("page",mIndicator.getCurrentIndex());
            builder.put("pagesize",10);
            builder.put("device_id",ProjectApplication.getCurrentUser().getUserId());
            builder.put("siteid","10001");
            builder.put("memberid",ProjectApplication.getCurrentUser().getUid() == null ? ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());

            try {
                Response response = HttpManager.getInstance().getSync(CmsTopUrl.GET_AREA, builder.build());
                if (response.isSuccessful()) {
                    String result = response.body().string();

                    Gson gson = new Gson();
                    JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                    // Only code 101 produces onSuccess. An unsuccessful response or any other
                    // code ends with onError.
                    if (jsonResponse.get("code").getAsInt() == 101) {

                        JsonElement listBean=jsonResponse.get("data");
                        String array = listBean.getAsJsonArray().toString();
                        List subClassBeanList = gson.fromJson(array, new TypeToken<List<SubClassBean>>() {
                        }.getType());
                        // The indicator is updated before the callback runs, so its state already
                        // reflects this page when the caller handles the result.
                        mIndicator.onLoadSuccess(subClassBeanList);
                        // Returns a new list holding the same beans rather than the list handed to
                        // the indicator.
                        List subClassBeans = new ArrayList();
                        subClassBeans.addAll(subClassBeanList);
                        ResponseValues responseValues = new ResponseValues(subClassBeans);
                        getUseCaseCallback().onSuccess(responseValues);
                    } else {
                        getUseCaseCallback().onError();
                    }
                } else {
                    // Closes the unread response before reporting the failure.
                    response.close();
                    getUseCaseCallback().onError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                getUseCaseCallback().onError();
            }
        } else {

            ToastUtil.showToast("登录账号,体验更多功能");
        }
    }

    /**
     * Only isLoadMore is read by executeUseCase; mNeedRefresh is just stored.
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

        public RequestValues( boolean needRefresh, boolean isLoadMore) {
            this.mNeedRefresh = needRefresh;
            this.mIsLoadMore = isLoadMore;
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
