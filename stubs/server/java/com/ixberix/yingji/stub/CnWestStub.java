package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The CNWest API family (api/CNWestUrl): answers in the ResultBean shape, code 101 = success. */
final class CnWestStub {
    static final String HOST = "news.portal.example";
    static final String MOBILE_HOST = "mobile.news.portal.example";
    static final int OK = 101;
    static final int NO_MORE = 103;

    private CnWestStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/sxtoutiao/getLiveClassList", r -> result(OK, "ok", store.list("videoChannels")));
        server.route(MOBILE_HOST, "/api/v1/LiveList", r -> {
            String classId = r.param("liveClassId");
            if (store.find("videoChannels", c -> c.get("id").getAsString().equals(classId)).isEmpty()) {
                return result(102, "栏目不存在", null);
            }
            int page = r.intParam("page", 1);
            int size = r.intParam("size", 10);
            List<JsonObject> items = Store.page(
                    store.find("videos", v -> v.get("liveClassId").getAsString().equals(classId)), (page - 1) * size, size);
            return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
        });
        server.route(HOST, "/sxtoutiao/searchByKeyword", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword").trim();
            if (keyword.isEmpty()) {
                return result(102, "关键字不能为空", null);
            }
            List<JsonObject> found = new java.util.ArrayList<>();
            for (String news : new String[]{"news", "hotPhoneNews"}) {
                found.addAll(store.find(news, n -> (n.get("newsTitle").getAsString()
                        + (n.has("newsSummary") ? n.get("newsSummary").getAsString() : "")).contains(keyword)));
            }
            return paged(found, r);
        });
        server.route(MOBILE_HOST, "/api/v1/getHotLineList", r -> {
            String cate = r.param("cate");
            if (!HOT_LINE_CATES.contains("," + cate + ",")) {
                return result(102, "栏目不存在", null);
            }
            return paged(store.find("hotPhoneNews", n -> n.get("cate").getAsString().equals(cate)), r);
        });
    }

    /** The 12345 categories: feedback tabs (舆情反馈) and the net complaints tabs (网友投诉). */
    static final String HOT_LINE_CATES = ",yqfankui,shendu,wenzheng,huiying,wytousu,zixun,jianyan,tousu,qiche,";

    /** A page (1-based page, size) of the items, or code 103 past the end. */
    static MockResponse paged(List<JsonObject> all, StubRequest r) {
        int size = r.intParam("size", 10);
        List<JsonObject> items = Store.page(all, (r.intParam("page", 1) - 1) * size, size);
        return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    static MockResponse result(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
