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
        // 启动图: a text file holding the splash picture's address; the welcome news, newest first.
        server.route(HOST, "/sxtt/welcomepic_long/welcome.txt", r -> new MockResponse()
                .setBody(store.list("welcomePictures").get(0).getAsJsonObject().get("url").getAsString()));
        server.route(HOST, "/sxtoutiao/getWelcomeNewsV2", r -> {
            List<JsonObject> news = store.find("welcomeNews", n -> true);
            news.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            return result(OK, "ok", array(news));
        });
        server.route(HOST, "/sxtoutiao/getLiveClassList", r -> result(OK, "ok", store.list("videoChannels")));
        server.route(MOBILE_HOST, "/api/v1/LiveList", r -> {
            String classId = r.param("liveClassId");
            if (store.find("videoChannels", c -> c.get("id").getAsString().equals(classId)).isEmpty()
                    && store.find("liveClasses", c -> c.get("id").getAsString().equals(classId)).isEmpty()) {
                return result(102, "栏目不存在", null);
            }
            int page = r.intParam("page", 1);
            int size = r.intParam("size", 10);
            List<JsonObject> items = Store.page(
                    store.find("videos", v -> v.get("liveClassId").getAsString().equals(classId)), (page - 1) * size, size);
            return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
        });
        registerComments(server);
        registerLegacyHome(server);
    }

    /** Comments (CommentBean shape, seed/comments.json): a news item's list with replies, a user's list, delete, like. */
    static void registerComments(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/sxtoutiao/getNewsCommentListV2", r -> {
            String newsId = r.param("newsId");
            List<JsonObject> top = store.find("comments", c -> c.get("newsId").getAsString().equals(newsId)
                    && c.get("hostCommentId").getAsString().isEmpty());
            int size = r.intParam("size", 10);
            JsonArray rows = new JsonArray();
            for (JsonObject c : Store.page(top, (r.intParam("page", 1) - 1) * size, size)) {
                JsonObject row = c.deepCopy();
                List<JsonObject> replies = store.find("comments", x -> x.get("hostCommentId").getAsString().equals(c.get("id").getAsString()));
                JsonObject replyList = new JsonObject();
                JsonObject page = new JsonObject();
                page.addProperty("count", replies.size());
                replyList.add("page", page);
                replyList.add("data", array(replies));
                replyList.addProperty("switch", 1);
                row.add("replyList", replyList);
                rows.add(row);
            }
            return rows.size() == 0 ? result(NO_MORE, "没有更多了", rows) : result(OK, "ok", rows);
        });
        server.route(HOST, "/sxtoutiao/getUserCommentList", r -> {
            String userId = r.param("userId");
            int size = r.intParam("size", 10);
            List<JsonObject> mine = Store.page(store.find("comments", c -> c.get("userId").getAsString().equals(userId)),
                    (r.intParam("page", 1) - 1) * size, size);
            return mine.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(mine));
        });
        server.route(HOST, "/sxtoutiao/removeComment", r -> {
            String id = r.param("id");
            String userId = r.param("userId");
            List<JsonObject> own = store.find("comments", c -> c.get("id").getAsString().equals(id)
                    && c.get("userId").getAsString().equals(userId));
            if (own.isEmpty()) {
                return result(102, "评论不存在", null);
            }
            store.list("comments").remove(own.get(0));
            return result(OK, "ok", null);
        });
        // One like per user and comment: a second like is refused and not counted.
        server.route(HOST, "/sxtoutiao/commentLike", r -> {
            String id = r.param("commentId");
            String userId = r.param("userId");
            List<JsonObject> found = store.find("comments", c -> c.get("id").getAsString().equals(id));
            if (found.isEmpty() || userId == null) {
                return result(102, "评论不存在", null);
            }
            if (!store.find("commentLikes", l -> l.get("commentId").getAsString().equals(id)
                    && l.get("userId").getAsString().equals(userId)).isEmpty()) {
                return result(102, "不能重复点赞", null);
            }
            JsonObject like = new JsonObject();
            like.addProperty("commentId", id);
            like.addProperty("userId", userId);
            store.add("commentLikes", like);
            JsonObject comment = found.get(0);
            comment.addProperty("comLikeNum", String.valueOf(comment.get("comLikeNum").getAsInt() + 1));
            return result(OK, "ok", null);
        });
    }

    /** The legacy home screens: channel editing, legacy channel lists, discover */
    static void registerLegacyHome(StubServer server) {
        // news channels: those of the asked typeid (2 = cities), else the editable ones (typeid 1)
        server.route(HOST, "/sxtoutiao/getNewsClassListV4", r -> {
            String type = r.param("typeid") == null ? "1" : r.param("typeid");
            return result(OK, "ok", array(server.store.find("newsClasses",
                    c -> c.get("newsClassTypeId").getAsString().equals(type))));
        });
        Store store = server.store;
        // H5 channel (type 11): its page address in the asked read mode and font
        server.route(HOST, "/sxtoutiao/getNewsClassDetailV2", r -> {
            List<JsonObject> found = store.find("newsClasses", c -> c.get("id").getAsString().equals(r.param("id"))
                    && c.has("newsOuturl"));
            if (found.isEmpty()) {
                return result(102, "栏目不存在", null);
            }
            JsonObject detail = found.get(0).deepCopy();
            String page = detail.get("newsOuturl").getAsString() + "?readmode=" + r.param("readmode") + "&font=" + r.param("font");
            detail.addProperty("newsOuturl", page);
            detail.addProperty("shareUrl", page);
            return result(OK, "ok", detail);
        });
        // a channel's news, its banners, a city's weather, the topic list: paged where asked
        server.route(HOST, "/sxtoutiao/getNewsListByClassIdV3", r -> paged(r,
                store.find("news", n -> n.get("newsClassId").getAsString().equals(r.param("newsclassid")))));
        server.route(HOST, "/sxtoutiao/getBannerListByClassId", r -> result(OK, "ok", array(
                store.find("banners", n -> n.get("newsClassId").getAsString().equals(r.param("newsclassid"))))));
        server.route(MOBILE_HOST, "/api/v1/getWeatherInfo", r -> {
            List<JsonObject> found = store.find("weather", w -> r.param("city") != null
                    && w.get("weaCityname").getAsString().startsWith(r.param("city")));
            return found.isEmpty() ? result(102, "无此城市", null) : result(OK, "ok", found.get(0));
        });
        server.route(HOST, "/sxtoutiao/getTopicListV3", r -> paged(r, store.find("topics", t -> true)));
        // recommendations for a city: top and latest on page 1, older ones paged; what the device disliked is left out
        server.route(HOST, "/sxtoutiao/getPersonal", r -> {
            int page = r.intParam("page", 1);
            int size = r.intParam("size", 10);
            List<JsonObject> items = store.find("recommendNews", n -> (!n.has("city") || n.get("city").getAsString().equals(r.param("city")))
                    && store.find("newsFeedback", f -> f.get("newsId").getAsString().equals(n.get("id").getAsString())
                    && f.get("deviceId").getAsString().equals(r.param("deviceId"))).isEmpty());
            JsonObject data = new JsonObject();
            for (String section : new String[]{"top", "news", "history"}) {
                List<JsonObject> part = new java.util.ArrayList<>();
                for (JsonObject n : items) {
                    if (n.get("section").getAsString().equals(section)) {
                        part.add(n);
                    }
                }
                data.add(section, array(section.equals("history") ? Store.page(part, (page - 1) * size, size)
                        : page == 1 ? part : new java.util.ArrayList<>()));
            }
            return result(OK, "ok", data);
        });
        // discover: its banners, the latest live activity (class 1) and the service menu
        server.route(HOST, "/sxtoutiao/getDiscoverData", r -> {
            JsonObject data = new JsonObject();
            data.add("bannerlist", array(store.find("banners", b -> b.get("newsClassId").getAsString().equals("discover"))));
            List<JsonObject> live = store.find("videos", v -> v.get("liveClassId").getAsString().equals("1"));
            live.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
            if (!live.isEmpty()) {
                data.add("live", live.get(0));
            }
            data.add("website", store.list("services"));
            return result(OK, "ok", data);
        });
        server.route(HOST, "/sxtoutiao/newsFeedback", r -> {
            if (r.param("newsId") == null || r.param("feedback") == null) {
                return result(102, "缺少参数", null);
            }
            JsonObject feedback = new JsonObject();
            for (String key : new String[]{"newsId", "feedback", "deviceId", "userId"}) {
                feedback.addProperty(key, r.param(key));
            }
            store.add("newsFeedback", feedback);
            return result(OK, "ok", null);
        });
    }

    static MockResponse paged(StubRequest r, List<JsonObject> all) {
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
