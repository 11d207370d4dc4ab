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
        registerNews(server);
    }

    /** Native articles (seed/news.json): the detail with its related, more and comment lists, reads, likes. */
    static void registerNews(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/sxtoutiao/v1/getNewsDetailsV3", r -> {
            JsonObject news = news(store, r.param("newsId"));
            if (news == null) {
                return result(102, "新闻不存在", null);
            }
            JsonObject detail = news.deepCopy();
            JsonArray extend = new JsonArray();
            for (JsonElement id : news.has("newsExtendList") ? news.getAsJsonArray("newsExtendList") : new JsonArray()) {
                extend.add(listItem(news(store, id.getAsString())));
            }
            detail.add("newsExtendList", extend);
            List<JsonObject> others = store.find("news", n -> n != news && n.get("newsShowType").getAsInt() <= 2);
            JsonArray more = new JsonArray();
            for (JsonObject n : Store.page(others, (r.intParam("page", 1) - 1) * 4, 4)) {
                more.add(listItem(n));
            }
            detail.add("newsMoreList", more);
            detail.add("commentList", array(store.find("comments", c -> c.get("newsId").getAsString().equals(r.param("newsId"))
                    && c.get("hostCommentId").getAsString().isEmpty())));
            detail.addProperty("isLike", liked(store, r.param("newsId"), reader(r)).isEmpty() ? 0 : 1);
            detail.addProperty("isCollect", store.list("yjFavorites").contains(new com.google.gson.JsonPrimitive(r.param("newsId"))) ? 1 : 0);
            return result(OK, "ok", detail);
        });
        server.route(HOST, "/sxtoutiao/addNewsStatistics", r -> {
            JsonObject news = news(store, r.param("newsId"));
            if (news == null) {
                return result(102, "新闻不存在", null);
            }
            news.addProperty("readNum", news.get("readNum").getAsInt() + 1);
            return result(OK, "ok", null);
        });
        // One like per reader (user, else device): a second like or an unlike without a like is refused.
        server.route(HOST, "/sxtoutiao/newsLike", r -> like(store, r, true));
        server.route(HOST, "/sxtoutiao/newsLikeCancel", r -> like(store, r, false));
        registerTopics(server);
        // The newest version for the platform the check names (platform, or planform in its json), and its apk.
        server.route(HOST, "/sxtoutiao/getUpdateInfo", r -> {
            String platform = r.param("platform") != null ? r.param("platform")
                    : r.param("json") == null ? null : new com.google.gson.JsonParser().parse(r.param("json")).getAsJsonObject().get("planform").getAsString();
            JsonObject newest = null;
            for (JsonObject v : store.find("appVersions", v -> v.get("uptPlatform").getAsString().equals(platform))) {
                if (newest == null || v.get("uptVersion").getAsInt() > newest.get("uptVersion").getAsInt()) {
                    newest = v;
                }
            }
            return newest == null ? result(NO_MORE, "暂无版本", null) : result(OK, "ok", newest);
        });
        server.route(HOST, "/sxtt/app/{file}", r -> {
            List<JsonObject> found = store.find("appVersions", v -> v.get("uptUrl").getAsString().endsWith("/" + r.pathParam("file")));
            return found.isEmpty() ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new okio.Buffer().write(new byte[found.get(0).get("uptBytes").getAsInt()]));
        });
        // The push receivers post their channel's token: one token per device and channel, an empty one refused.
        for (String host : new String[]{"api.example", "push-service.example"}) {
            server.route(host, "/sxtoutiao/addPushToken", r -> {
                if (r.param("pushToken") == null || r.param("pushToken").isEmpty() || r.param("deviceId") == null) {
                    return result(102, "token为空", null);
                }
                for (JsonObject old : store.find("pushTokens", t -> t.get("deviceId").getAsString().equals(r.param("deviceId"))
                        && t.get("pushChannel").getAsString().equals(r.param("pushChannel")))) {
                    store.list("pushTokens").remove(old);
                }
                JsonObject token = new JsonObject();
                for (String key : new String[]{"deviceId", "deviceType", "pushChannel", "pushToken", "osType"}) {
                    token.addProperty(key, r.param(key));
                }
                store.add("pushTokens", token);
                return result(OK, "ok", null);
            });
        }
        // A VR live article: before its vrStartTime the rate is -1 with the seconds left, then the stream.
        server.route(HOST, "/sxtoutiao/getVRPlayRate", r -> {
            JsonObject news = news(store, r.param("newsId"));
            if (news == null || !news.has("vrStartTime")) {
                return result(102, "直播不存在", null);
            }
            long left = (new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(news.get("vrStartTime").getAsString()).getTime()
                    - System.currentTimeMillis()) / 1000;
            JsonObject data = new JsonObject();
            data.addProperty("rate", left > 0 ? "-1" : "1");
            data.addProperty("timedifference", left > 0 ? String.valueOf(left) : "");
            data.add("newsVideourl", news.get("newsVideourl"));
            return result(OK, "ok", data);
        });
    }

    /** Topics (seed/topics.json) with their classes; a class's news are the articles of seed/news.json with its topicClassId. */
    static void registerTopics(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/sxtoutiao/getTopicClassAndNewsListV2", r -> {
            List<JsonObject> found = store.find("topics", t -> t.get("id").getAsString().equals(r.param("topicid")));
            if (found.isEmpty()) {
                return result(102, "专题不存在", null);
            }
            JsonObject topic = found.get(0).deepCopy();
            JsonArray news = new JsonArray();
            for (JsonElement c : topic.getAsJsonArray("classlist")) {
                for (JsonObject n : Store.page(classNews(store, c.getAsJsonObject().get("id").getAsString()), 0, TOPIC_FIRST)) {
                    news.add(listItem(n));
                }
            }
            topic.add("newslist", news);
            topic.addProperty("isLike", liked(store, r.param("topicid"), reader(r)).isEmpty() ? 0 : 1);
            topic.addProperty("isCollect", collected(store, r.param("topicid"), reader(r)).isEmpty() ? 0 : 1);
            return result(OK, "ok", topic);
        });
        // A class's "more": the news after the first TOPIC_FIRST that the topic itself lists, paged.
        server.route(HOST, "/sxtoutiao/getTopicClassNewsList", r -> {
            List<JsonObject> rest = classNews(store, r.param("topicClassId"));
            rest = rest.subList(Math.min(TOPIC_FIRST, rest.size()), rest.size());
            int size = r.intParam("size", 10);
            JsonArray items = new JsonArray();
            for (JsonObject n : Store.page(rest, (r.intParam("page", 1) - 1) * size, size)) {
                items.add(listItem(n));
            }
            return items.size() == 0 ? result(NO_MORE, "没有更多了", items) : result(OK, "ok", items);
        });
        server.route(HOST, "/sxtoutiao/addCollect", r -> {
            if (reader(r) == null || !collected(store, r.param("newsId"), reader(r)).isEmpty()) {
                return result(102, "已收藏", null);
            }
            JsonObject collection = new JsonObject();
            collection.addProperty("newsId", r.param("newsId"));
            collection.addProperty("reader", reader(r));
            store.add("collections", collection);
            return result(OK, "ok", null);
        });
        server.route(HOST, "/sxtoutiao/removeCollect", r -> {
            List<JsonObject> removed = new java.util.ArrayList<>();
            for (String id : String.valueOf(r.param("newsIds")).split(",")) {
                removed.addAll(collected(store, id, reader(r)));
            }
            for (JsonObject c : removed) {
                store.list("collections").remove(c);
            }
            return removed.isEmpty() ? result(102, "未收藏", null) : result(OK, "ok", null);
        });
    }

    static final int TOPIC_FIRST = 2;

    static List<JsonObject> classNews(Store store, String classId) {
        return store.find("news", n -> n.has("topicClassId") && n.get("topicClassId").getAsString().equals(classId));
    }

    static List<JsonObject> collected(Store store, String id, String reader) {
        return store.find("collections", c -> c.get("newsId").getAsString().equals(id) && c.get("reader").getAsString().equals(reader));
    }

    static JsonObject news(Store store, String id) {
        List<JsonObject> found = store.find("news", n -> n.get("id").getAsString().equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    /** An article as a list row (NewsListBean shape): no body, no related ids. */
    static JsonObject listItem(JsonObject news) {
        JsonObject item = news.deepCopy();
        item.remove("newsContent");
        item.remove("newsExtendList");
        return item;
    }

    static String reader(StubRequest r) {
        return r.param("userId") != null && !r.param("userId").isEmpty() ? r.param("userId") : r.param("deviceId");
    }

    static List<JsonObject> liked(Store store, String id, String reader) {
        return store.find("newsLikes", l -> l.get("newsId").getAsString().equals(id) && l.get("reader").getAsString().equals(reader));
    }

    static MockResponse like(Store store, StubRequest r, boolean add) {
        List<JsonObject> topics = store.find("topics", t -> t.get("id").getAsString().equals(r.param("newsId")));
        JsonObject news = topics.isEmpty() ? news(store, r.param("newsId")) : topics.get(0);
        if (news == null || reader(r) == null) {
            return result(102, "新闻不存在", null);
        }
        List<JsonObject> mine = liked(store, r.param("newsId"), reader(r));
        if (add == !mine.isEmpty()) {
            return result(102, add ? "您已点过赞" : "尚未点赞", null);
        }
        if (add) {
            JsonObject like = new JsonObject();
            like.addProperty("newsId", r.param("newsId"));
            like.addProperty("reader", reader(r));
            store.add("newsLikes", like);
        } else {
            store.list("newsLikes").remove(mine.get(0));
        }
        news.addProperty("likeNum", news.get("likeNum").getAsInt() + (add ? 1 : -1));
        JsonObject data = new JsonObject();
        data.addProperty("likeNum", news.get("likeNum").getAsString());
        return result(OK, "ok", data);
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
