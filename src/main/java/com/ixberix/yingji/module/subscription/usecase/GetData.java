/*
 * Loads the subscription home feed page by page and turns it into one mixed item list for the
 * callback. Paging goes through the constructor's Indicator: a fresh load resets it, its current
 * index is sent as "page", and each parsed page is passed back to it. A true "state" leads to
 * parsing data.common. A first page puts header items ahead of the page's SubscriptionBean
 * entries: categories, then the user's subscribed media when present, then a String marker. A
 * load-more page holds only those entries, and any failure ends in onError.
 */
package com.ixberix.yingji.module.subscription.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.bean.SubscriptionClassListBean;
import com.ixberix.yingji.bean.SubscriptionMyListBean;
import com.ixberix.yingji.gson.ListNewsGsonAdapter;
import com.ixberix.yingji.gson.ListSubscribeGsonAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

public class GetData extends UseCase<GetData.RequestValues, GetData.ResponseValues> {
    /**
     * Has the news-list adapter registered and parses the outer JSON and the area and
     * subscribed-media arrays; the main list uses a separate Gson built for each response.
     */
    private Gson mGson;
    private Indicator mIndicator;

    public GetData(Indicator indicator) {
        mIndicator = indicator;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(NewsListBean.LIST_TYPE, new ListNewsGsonAdapter());
        mGson = gsonBuilder.create();
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        boolean isLoadMore = values.isLoadMore();
        boolean isMine = values.isMine();
        // Only a fresh load resets the indicator; load more keeps the index reached by earlier
        // calls.
        if (!isLoadMore) {
            mIndicator.resetIndex();
        }
        CmsTopParamsBuilder builder = new CmsTopParamsBuilder();
        builder.put("page", mIndicator.getCurrentIndex());
        builder.put("pagesize", "10");
        builder.put("modules", "common:1");

        // memberid is added only for a signed-in user, from getUid() or, when that is null,
        // getUserId(); a guest still gets a request without it.
        if (ProjectApplication.getCurrentUser() != null) {
            builder.put("memberid", ProjectApplication.getCurrentUser().getUid() == null ? ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());
        }


        try {
            Response response = HttpManager.getInstance().getSync(CmsTopUrl.GET_HOME, builder.build());

            if (response.isSuccessful()) {
                String bodyString = response.body().string();
                JsonObject resultObject = mGson.fromJson(bodyString, JsonObject.class);
                JsonElement stateElement = resultObject.get("state");
                // Registers ListSubscribeGsonAdapter for SubscriptionBean.LIST_TYPE, which is the
                // type the main list parse below asks for.
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(SubscriptionBean.LIST_TYPE, new ListSubscribeGsonAdapter());
                Gson gson = gsonBuilder.create();
                // A false "state" gives onError; a missing "state" throws here and is caught,
                // which also gives onError.
                if (stateElement.getAsBoolean()) {
                    JsonObject dataObject = resultObject.get("data").getAsJsonObject();
                    JsonObject commonObject = dataObject.get("common").getAsJsonObject();
                    JsonElement listElement = commonObject.get("list");
                    JsonElement areaElement = commonObject.get("area_list");
                    JsonElement subMediaElement = commonObject.get("subscribe_media");
                    JsonElement faqELement = commonObject.get("faq");

                    // The page's entries sit at data.common.list.data. area_list and
                    // subscribe_media are looked up on every call but parsed only for a first
                    // page.
                    JsonObject listObject = listElement.getAsJsonObject();
                    JsonElement dataElement = listObject.get("data");

                    LogUtil.d("list = " + dataElement.getAsJsonArray().toString());
                    List<SubscriptionBean> list = gson.fromJson(dataElement.getAsJsonArray().toString(), SubscriptionBean.LIST_TYPE);

                    // The indicator is handed only the main list, never the header items added
                    // below.
                    mIndicator.onLoadSuccess(list);
                    List<Object> items = new ArrayList<>();
                    List<SubscriptionBean> subscriptionitems = new ArrayList<>();

                    // Header items are built only on a fresh load, so a load-more result holds
                    // just this page's SubscriptionBean items.
                    if (!isLoadMore) {
                        List<SubClassBean> classList = mGson.fromJson(areaElement.getAsJsonArray().toString(), new TypeToken<List<SubClassBean>>() {
                        }.getType());


                        List<SubscriptionBean> mysubscriptioList = mGson.fromJson(subMediaElement.getAsJsonArray().toString(), new TypeToken<List<SubscriptionBean>>() {
                        }.getType());

                        // The category bean is always the first item of a first page, even when
                        // area_list is an empty array.
                        SubscriptionClassListBean clist = new SubscriptionClassListBean();
                        clist.setList(classList);
                        items.add(clist);
                        // The subscribed-media bean is added only when subscribe_media parses to a
                        // non-empty list.
                        if (mysubscriptioList != null && mysubscriptioList.size() > 0) {

                            SubscriptionMyListBean bean = new SubscriptionMyListBean();
                            bean.setList(mysubscriptioList);
                            if (isMine) {
                                items.add(bean);
                            } else {
                                for (int i = 0; i < bean.getList().size(); i++) {
                                    bean.getList().get(i).getIsSubscribed();
                                }
                                items.add(bean);
                            }
                        }
                        // A plain String item closes the header block, so readers of the result
                        // must accept a String among the beans.
                        items.add("SubscriptionLineAdapterDelegate");


                    }

                    // Example: a first page with 10 subscriptions and a non-empty subscribe_media
                    // gives 13 items, in order the category bean, the subscribed-media bean, the
                    // String and then the 10 beans. With subscribe_media empty it gives 12.
                    items.addAll(list);
                    ResponseValues responseValues = new ResponseValues(items);
                    getUseCaseCallback().onSuccess(responseValues);
                } else {
                    getUseCaseCallback().onError();
                }
            } else {
                response.close();
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            // Network failures and parse failures, such as a missing "data" or "common" object,
            // end in onError with no partial result.
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }


    public static final class RequestValues implements UseCase.RequestValues {
        private boolean mNeedRefresh = false;
        private boolean mIsLoadMore = false;
        private boolean mIsMine = false;

        public RequestValues(boolean needRefresh, boolean isLoadMore, boolean isMine) {
            mNeedRefresh = needRefresh;
            mIsLoadMore = isLoadMore;
            mIsMine = isMine;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }

        public boolean isMine() {
            return mIsMine;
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
