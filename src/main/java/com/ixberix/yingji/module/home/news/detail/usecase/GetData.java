/*
 * Loads one news item's detail, together with the subscription account attached to it, from the
 * CmsTop API. The request sends a user value chosen from the signed-in user. The reply is then
 * parsed as a JsonObject envelope. Its data.content is mapped to a NewsDetailBean through
 * NewsDetailGsonAdapter, and data.account to a SubscriptionBean through SubscribeGsonAdapter. Both
 * go to onSuccess together. A non-successful HTTP response, a false state or any exception goes to
 * onError.
 */
package com.ixberix.yingji.module.home.news.detail.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopApi;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.gson.NewsDetailGsonAdapter;
import com.ixberix.yingji.gson.SubscribeGsonAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.obvitra.common.UseCase;

import okhttp3.Response;

public class GetData extends UseCase<GetData.RequestValues, GetData.ResponseValues> {

    /**
     * A Gson built once in the constructor with the detail adapter registered. It parses both the
     * envelope and the content object.
     */
    private Gson mGson;
    /**
     * The exact NewsDetailBean type, so the custom adapter is registered under the same Type that
     * fromJson later looks up.
     */
    private Type mDetailType = new TypeToken<NewsDetailBean>() {
    }.getType();

    public GetData() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(mDetailType, new NewsDetailGsonAdapter());
        mGson = gsonBuilder.create();
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        String id = requestValues.getId();
        try {
            Response response;
            // Without a signed-in user the literal "1" is sent as the user value. Otherwise uid is
            // preferred, and userId is used when uid is null.
            if (ProjectApplication.getCurrentUser() == null) {
                response = CmsTopApi.getNewsDetail(id, "1");
            } else {
                response = CmsTopApi.getNewsDetail(id,
                        ProjectApplication.getCurrentUser().getUid() == null ?
                                ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());
            }
            // OkHttp's isSuccessful is true only for HTTP codes 200 through 299.
            if (response.isSuccessful()) {
                // string() reads the body and closes it, which releases the response on this path.
                // The failure branch closes the response explicitly instead.
                String body = response.body().string();
                JsonObject object = mGson.fromJson(body, JsonObject.class);
                // A missing "state" or "data" key throws and is reported through onError, and so
                // is a false state.
                boolean state = object.get("state").getAsBoolean();
                if (state) {
                    JsonObject jsonObject = object.get("data").getAsJsonObject();
                    // A second Gson is built on every call just for the account, with
                    // SubscribeGsonAdapter registered under SubscriptionBean.TYPE.
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(SubscriptionBean.TYPE, new SubscribeGsonAdapter());
                    Gson accountGson = builder.create();
                    SubscriptionBean account =
                            accountGson.fromJson(jsonObject.get("account"), SubscriptionBean.TYPE);
                    JsonElement newsJson = jsonObject.get("content");
                    NewsDetailBean bean = mGson.fromJson(newsJson, mDetailType);
                    // Every detail loaded here is marked as subscribed before it is returned.
                    bean.setIsSub(true);
                    ResponseValues values = new ResponseValues(bean, account);
                    getUseCaseCallback().onSuccess(values);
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

    public static final class RequestValues implements UseCase.RequestValues {
        private String mId;

        public RequestValues(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }

    /**
     * Pairs the parsed news detail with its account. Both come from the same response.
     */
    public static final class ResponseValues implements UseCase.ResponseValue {
        private NewsDetailBean mNews;
        private SubscriptionBean mSubs;

        public ResponseValues(NewsDetailBean news, SubscriptionBean subs) {
            mNews = news;
            mSubs = subs;
        }

        public NewsDetailBean getNews() {
            return mNews;
        }

        public SubscriptionBean getSubs() {
            return mSubs;
        }
    }

}
