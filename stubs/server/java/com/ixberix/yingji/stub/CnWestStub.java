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
            if (store.find("videoChannels", c -> c.get("id").getAsString().equals(classId)).isEmpty()) {
                return result(102, "栏目不存在", null);
            }
            int page = r.intParam("page", 1);
            int size = r.intParam("size", 10);
            List<JsonObject> items = Store.page(
                    store.find("videos", v -> v.get("liveClassId").getAsString().equals(classId)), (page - 1) * size, size);
            return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
        });
        registerComments(server);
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
