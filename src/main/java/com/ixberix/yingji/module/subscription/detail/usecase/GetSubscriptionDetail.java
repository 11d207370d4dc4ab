/*
 * Loads one subscription account's page of articles from the CmsTop endpoint and hands back a
 * single mixed list. executeUseCase runs a blocking HTTP call, then parses the JSON into an
 * optional account header plus a page of news items. The shared Indicator keeps the page number
 * across calls: a non-load-more request resets it, and every successful page is reported back to
 * it. Callers must pass load-more as false for the first page and true afterwards, or pages repeat
 * or the header goes missing.
 */
package com.ixberix.yingji.module.subscription.detail.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.gson.ListNewsGsonAdapter;
import com.ixberix.yingji.gson.SubscribeGsonAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.indicator.Indicator;

import okhttp3.Response;

public class GetSubscriptionDetail extends UseCase<GetSubscriptionDetail.RequestValues, GetSubscriptionDetail.ResponseValues> {
    /**
     * Page cursor shared across executions; it supplies the page parameter and is reset or
     * advanced by executeUseCase.
     */
    private Indicator mIndicator;
    private Gson mGson;

    /**
     * Builds the Gson instance once, with the adapter for NewsListBean.LIST_TYPE, so every page
     * reuses it for the article array.
     */
    public GetSubscriptionDetail(Indicator mIndicator) {
        this.mIndicator = mIndicator;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(NewsListBean.LIST_TYPE, new ListNewsGsonAdapter());
        mGson = gsonBuilder.create();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        String mId = requestValues.getId();
        boolean mIsLoadMore = requestValues.isLoadMore();
        // A fresh load starts again from the indicator's first index, so the next request asks for
        // page one.
        if(!mIsLoadMore) {
            mIndicator.resetIndex();
        }
        CmsTopParamsBuilder build = new CmsTopParamsBuilder();
        build.put("accountid", mId);

        // memberid is sent only when a user is logged in. It prefers getUid and falls back to
        // getUserId when the uid is null.
        if (ProjectApplication.getCurrentUser() != null) {
            build.put("memberid", ProjectApplication.getCurrentUser().getUid() == null
                    ? ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());
        }

        build.put("page", mIndicator.getCurrentIndex());
        // With pagesize 10, a full first page yields 11 list entries: the account header at index
        // 0 and ten articles after it.
        build.put("pagesize", 10);
        build.put("modules", "account:1");
        try {
            final Response response = HttpManager.getInstance().getSync(CmsTopUrl.COMMON_URL_HEAD, build.build());
            if (response.isSuccessful()) {
                String json = response.body().string();
                JsonObject jsonAll = mGson.fromJson(json, JsonObject.class);
                // The server's state flag decides success. A false state reports an error even
                // though the HTTP call succeeded.
                if(jsonAll.get("state").getAsBoolean()) {
                    List<Object> mData = new ArrayList<>();
                    JsonObject jsonData = jsonAll.get("data").getAsJsonObject();
                    // Both the header and the articles live under data.account. A missing key
                    // throws, which the catch below turns into onError.
                    JsonObject jsonObject = jsonData.get("account").getAsJsonObject();

                    // The account header is only added on the first page
                    if (!mIsLoadMore) {
                        // Parses account.account with a separate Gson that registers
                        // SubscribeGsonAdapter for SubscriptionBean.TYPE.
                        String jsonObjectAccount = jsonObject.get("account").getAsJsonObject().toString();
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.registerTypeAdapter(SubscriptionBean.TYPE, new SubscribeGsonAdapter());
                        Gson gson = gsonBuilder.create();
                        SubscriptionBean subscriptionBean = gson.fromJson(jsonObjectAccount, SubscriptionBean.TYPE);
                        mData.add(subscriptionBean);
                    }

                    String content = jsonObject.get("content").getAsJsonObject().get("data").getAsJsonArray().toString();
                    List<NewsListBean> listNewsItem = mGson.fromJson(content, NewsListBean.LIST_TYPE);
                    // The indicator is told about the loaded items before the callback fires, so
                    // its index already points at the next page by the time the caller can request
                    // more.
                    mIndicator.onLoadSuccess(listNewsItem);
                    mData.addAll(listNewsItem);
                    ResponseValues responseValues = new ResponseValues(mData);
                    getUseCaseCallback().onSuccess(responseValues);
                } else {
                    getUseCaseCallback().onError();
                }
            } else {
                // The body is never read on this path, so the response is closed here explicitly.
                response.close();
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private String mId;
        private boolean mNeedRefresh;
        private boolean mIsLoadMore;

        public RequestValues(String mId, boolean mNeedRefresh, boolean mIsLoadMore) {
            this.mId = mId;
            this.mNeedRefresh = mNeedRefresh;
            this.mIsLoadMore = mIsLoadMore;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }

        public String getId() {
            return mId;
        }
    }

    /**
     * Holds a raw list that may start with a SubscriptionBean followed by NewsListBean items, so
     * consumers must check each element's type.
     */
    public static final class ResponseValues implements UseCase.ResponseValue {
        private List mList;

        public ResponseValues(List mData) {
            this.mList = mData;
        }

        public List getList() {
            return mList;
        }
    }

}
