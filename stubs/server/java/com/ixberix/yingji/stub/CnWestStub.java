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
        server.route(HOST, "/sxtoutiao/getOnlineList", r -> result(OK, "ok", store.list("tvChannels")));
        server.route(HOST, "/sxtoutiao/getOnlineMenuList", r -> result(OK, "ok",
                array(store.find("tvPrograms", p -> p.get("onlineId").getAsString().equals(r.param("onlineid"))))));
        server.route(HOST, "/sxtoutiao/getRadioList", r -> result(OK, "ok", store.list("radioChannels")));
        server.route(HOST, "/sxtoutiao/getRadioMenuList", r -> result(OK, "ok",
                array(store.find("radioPrograms", p -> p.get("radioChannel").getAsString().equals(r.param("channel"))))));
        server.route(HOST, "/sxtoutiao/getVideoClassList", r -> result(OK, "ok", store.list("videoColumns")));
        server.route(HOST, "/sxtoutiao/getVideoListByClassId", r -> videoPage(r,
                store.find("mediaVideos", v -> v.get("newsCateId").getAsString().equals(r.param("newsclassid")))));
        server.route(HOST, "/sxtoutiao/getVideoRecommendListV2", r -> videoPage(r, store.find("mediaVideos", v -> true)));
        server.route(HOST, "/sxtoutiao/getVideoDetailV2", r -> videoDetail(store, r));
        server.route(HOST, "/sxtoutiao/newsLike", r -> like(store, r.param("newsId")));
        server.route(HOST, "/sxtoutiao/addCollect", r -> collect(store, r, r.param("newsId"), true));
        server.route(HOST, "/sxtoutiao/removeCollect", r -> collect(store, r, r.param("newsIds"), false));
    }

    /** A page of videos by the request's page (1-based) and size; past the end: code 103. */
    static MockResponse videoPage(StubRequest r, List<JsonObject> videos) {
        int size = r.intParam("size", 10);
        List<JsonObject> items = Store.page(videos, (r.intParam("page", 1) - 1) * size, size);
        return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
    }

    /**
     * A video and the others of its column. The list presenter sends its parameters by name; the top-player
     * presenter writes its own query starting "page=1&size=" and reads {recommendList: [...]}.
     */
    static MockResponse videoDetail(Store store, StubRequest r) {
        String id = r.param("id");
        List<JsonObject> found = store.find("mediaVideos", v -> v.get("id").getAsString().equals(id));
        if (found.isEmpty()) {
            return result(102, "视频不存在", null);
        }
        String column = found.get(0).get("newsCateId").getAsString();
        List<JsonObject> videos = new java.util.ArrayList<>(found);
        videos.addAll(store.find("mediaVideos",
                v -> v.get("newsCateId").getAsString().equals(column) && !v.get("id").getAsString().equals(id)));
        if (!String.valueOf(r.url.encodedQuery()).startsWith("page=1&size=")) {
            return videoPage(r, videos);
        }
        JsonObject details = new JsonObject();
        details.add("recommendList", array(videos.subList(0, Math.min(videos.size(), r.intParam("size", 10)))));
        return result(OK, "ok", details);
    }

    /** Counts a like on the video or news item; answers NewsLikeBean {likeNum}. */
    static MockResponse like(Store store, String newsId) {
        List<JsonObject> found = store.find("mediaVideos", v -> v.get("id").getAsString().equals(newsId));
        if (found.isEmpty()) {
            return result(102, "稿件不存在", null);
        }
        JsonObject video = found.get(0);
        video.addProperty("likeNum", String.valueOf(Integer.parseInt(video.get("likeNum").getAsString()) + 1));
        video.addProperty("isLike", 1);
        JsonObject like = new JsonObject();
        like.addProperty("likeNum", video.get("likeNum").getAsString());
        return result(OK, "点赞成功", like);
    }

    /** Adds or removes the ids (comma-separated) in the collection of the user, or of the device. */
    static MockResponse collect(Store store, StubRequest r, String ids, boolean add) {
        if (ids == null || ids.isEmpty()) {
            return result(102, "参数错误", null);
        }
        String owner = r.param("userId") != null ? r.param("userId") : r.param("deviceId");
        JsonArray collections = store.list("collections");
        for (String id : ids.split(",")) {
            List<JsonObject> held = store.find("collections",
                    c -> c.get("owner").getAsString().equals(owner) && c.get("newsId").getAsString().equals(id));
            if (add && held.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("owner", owner);
                item.addProperty("newsId", id);
                store.add("collections", item);
            } else if (!add) {
                synchronized (store) {
                    held.forEach(collections::remove);
                }
            }
        }
        return result(OK, add ? "收藏成功" : "取消收藏成功", null);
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
