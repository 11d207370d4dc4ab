/*
 * Registers news, video, account, comment, collection, like and push routes on two hosts; each
 * handler reads request parameters and filters lists of the shared Store. All replies share one
 * envelope, {code, msg, data}: 101 with results, 102 for refused or unknown input, and 103 when a
 * page, comment list or version lookup comes back empty. Some flows depend on call order:
 * accountLogin consumes a code from an earlier getRandomCode with the same sessionId, addComment
 * needs a token from getUserToken, and phone login, password reset and phone binding need
 * SmsStub.verified to pass for the number. Likes and collections are keyed by reader, which is the
 * userId when it is non-empty and the deviceId otherwise. List rows and detail replies are deep
 * copies, so they leave stored records unchanged. Counters such as readNum, likeNum and
 * comLikeNum, and profile edits, change the stored objects in place.
 */
package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.UUID;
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
            return paged(r, store.find("videos", v -> v.get("liveClassId").getAsString().equals(classId)));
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
            return paged(r, found);
        });
        server.route(MOBILE_HOST, "/api/v1/getHotLineList", r -> {
            String cate = r.param("cate");
            if (!HOT_LINE_CATES.contains("," + cate + ",")) {
                return result(102, "栏目不存在", null);
            }
            return paged(r, store.find("hotPhoneNews", n -> n.get("cate").getAsString().equals(cate)));
        });
        registerComments(server);
        registerLegacyHome(server);
        registerNews(server);
        server.route(HOST, "/sxtoutiao/getOnlineList", r -> result(OK, "ok", store.list("tvChannels")));
        server.route(HOST, "/sxtoutiao/getOnlineMenuList", r -> result(OK, "ok",
                array(store.find("tvPrograms", p -> p.get("onlineId").getAsString().equals(r.param("onlineid"))))));
        server.route(HOST, "/sxtoutiao/getRadioList", r -> result(OK, "ok", store.list("radioChannels")));
        server.route(HOST, "/sxtoutiao/getRadioMenuList", r -> result(OK, "ok",
                array(store.find("radioPrograms", p -> p.get("radioChannel").getAsString().equals(r.param("channel"))))));
        server.route(HOST, "/sxtoutiao/getVideoClassList", r -> result(OK, "ok", store.list("videoColumns")));
        server.route(HOST, "/sxtoutiao/getVideoListByClassId", r -> paged(r,
                store.find("mediaVideos", v -> v.get("newsCateId").getAsString().equals(r.param("newsclassid")))));
        server.route(HOST, "/sxtoutiao/getVideoRecommendListV2", r -> paged(r, store.find("mediaVideos", v -> true)));
        server.route(HOST, "/sxtoutiao/getVideoDetailV2", r -> videoDetail(store, r));
        registerAccounts(server);
        registerMine(server);
    }

    /** Legacy accounts (UserBean): random-code login, SMS login, third-party login, profile, phone, password. */
    static void registerAccounts(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/sxtoutiao/getRandomCode", r -> {
            JsonObject code = new JsonObject();
            code.addProperty("randomCode", UUID.randomUUID().toString().substring(0, 8));
            code.addProperty("sessionId", UUID.randomUUID().toString());
            store.add("randomCodes", code);
            return result(OK, "ok", code);
        });
        server.route(HOST, "/sxtoutiao/accountLogin", r -> {
            List<JsonObject> codes = store.find("randomCodes", c -> c.get("sessionId").getAsString().equals(r.param("sessionId")));
            if (codes.isEmpty()) {
                return result(102, "验证信息已失效，请重新登录", null);
            }
            store.list("randomCodes").remove(codes.get(0));
            String randomCode = codes.get(0).get("randomCode").getAsString();
            String name = String.valueOf(r.param("userName"));
            List<JsonObject> users = store.find("legacyUsers", u -> (name.equals(u.get("userName").getAsString())
                    || name.equals(u.get("phoneNum").getAsString())) && !u.get("passWord").getAsString().isEmpty()
                    && HotlineStub.md5(u.get("passWord").getAsString() + randomCode).equals(r.param("passWord")));
            return users.isEmpty() ? result(102, "用户名或密码错误", null) : result(OK, "登录成功", users.get(0));
        });
        server.route(HOST, "/sxtoutiao/phoneLogin", r -> {
            String phone = r.param("phoneNum");
            if (!SmsStub.verified(store, phone)) {
                return result(102, "请先验证手机号", null);
            }
            List<JsonObject> users = store.find("legacyUsers", u -> u.get("phoneNum").getAsString().equals(phone));
            return result(OK, "登录成功", users.isEmpty() ? newUser(store, phone, "", "", "") : users.get(0));
        });
        server.route(HOST, "/sxtoutiao/thirdLogin", r -> {
            String type = r.param("type");
            List<JsonObject> signedIn = store.find("thirdAccounts", a -> a.get("userID").getAsString().equals(r.param("uid"))
                    && ("weibo".equals(type) ? "SinaWeibo" : "qq".equals(type) ? "QQ" : "Wechat").equals(a.get("platform").getAsString()));
            if (signedIn.isEmpty()) {
                return result(102, "第三方授权无效", null);
            }
            List<JsonObject> users = store.find("legacyUsers", u -> u.has("thirdUid")
                    && u.get("thirdUid").getAsString().equals(r.param("uid")) && u.get("thirdType").getAsString().equals(type));
            return result(OK, "登录成功", users.isEmpty() ? newUser(store, "", r.param("nickName"), type, r.param("uid")) : users.get(0));
        });
        server.route(HOST, "/sxtoutiao/deviceBaseInfo", r -> {
            if (HotlineStub.isEmpty(r.param("deviceId")) || HotlineStub.isEmpty(r.param("deviceBaseInfo"))) {
                return result(102, "参数错误", null);
            }
            JsonObject info = new com.google.gson.JsonParser().parse(r.param("deviceBaseInfo")).getAsJsonObject();
            info.addProperty("deviceId", r.param("deviceId"));
            info.addProperty("userId", r.param("userId"));
            store.add("deviceInfos", info);
            return result(OK, "ok", null);
        });
        server.route(HOST, "/sxtoutiao/findUserPassWord", r -> {
            if (!SmsStub.verified(store, r.param("phoneNum"))) {
                return result(102, "请先验证手机号", null);
            }
            List<JsonObject> users = store.find("legacyUsers", u -> u.get("phoneNum").getAsString().equals(r.param("phoneNum")));
            if (users.isEmpty()) {
                return result(102, "该手机号未注册", null);
            }
            users.get(0).addProperty("passWord", r.param("passWord"));
            return result(OK, "密码修改成功", null);
        });
        server.route(HOST, "/sxtoutiao/phoneExist", r -> {
            List<JsonObject> users = store.find("legacyUsers", u -> u.get("phoneNum").getAsString().equals(r.param("phoneNum")));
            JsonObject exist = new JsonObject();
            exist.addProperty("isExist", users.isEmpty() ? 0 : 1);
            if (!users.isEmpty()) {
                exist.addProperty("nickName", users.get(0).get("nickName").getAsString());
            }
            return result(OK, "ok", exist);
        });
        server.route(HOST, "/sxtoutiao/v1/bindPhoneNum", r -> {
            List<JsonObject> users = store.find("legacyUsers", u -> u.get("userId").getAsString().equals(r.param("userId")));
            if (users.isEmpty() || !SmsStub.verified(store, r.param("phoneNum"))) {
                return result(102, users.isEmpty() ? "用户不存在" : "请先验证手机号", null);
            }
            users.get(0).addProperty("phoneNum", r.param("phoneNum"));
            if (!HotlineStub.isEmpty(r.param("passWord"))) {
                users.get(0).addProperty("passWord", r.param("passWord"));
            }
            return result(OK, "绑定成功", users.get(0));
        });
        server.route(HOST, "/sxtoutiao/v1/updateUserInfo", r -> {
            List<JsonObject> users = store.find("legacyUsers", u -> u.get("userId").getAsString().equals(r.param("userId")));
            if (users.isEmpty()) {
                return result(102, "用户不存在", null);
            }
            if (r.param("nickName") != null) {
                users.get(0).addProperty("nickName", r.param("nickName"));
            }
            if (r.param("passWord") != null) {
                users.get(0).addProperty("passWord", r.param("passWord"));
            }
            return result(OK, "修改成功", users.get(0));
        });
    }

    private static JsonObject newUser(Store store, String phone, String nickName, String thirdType, String thirdUid) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", "u" + (2000 + store.list("legacyUsers").size() + 1));
        user.addProperty("uid", thirdUid);
        user.addProperty("userName", "");
        user.addProperty("nickName", HotlineStub.isEmpty(nickName) ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nickName);
        user.addProperty("passWord", "");
        user.addProperty("phoneNum", phone);
        user.addProperty("isExist", 0);
        if (!thirdType.isEmpty()) {
            user.addProperty("thirdType", thirdType);
            user.addProperty("thirdUid", thirdUid);
        }
        store.add("legacyUsers", user);
        return user;
    }

    /** A reply stored by addComment, as its replied-to user's message (MyMessageBean shape). */
    private static JsonObject message(Store store, JsonObject reply) {
        JsonObject message = new JsonObject();
        message.addProperty("msgType", "3");
        message.add("commentId", reply.get("hostCommentId"));
        message.add("userId", reply.get("userId"));
        message.add("nickName", reply.get("nickname"));
        message.addProperty("facePicurl", "");
        message.add("createTime", reply.get("createTime"));
        message.add("comContent", reply.get("comContent"));
        JsonObject toUserInfo = new JsonObject();
        List<JsonObject> repliedUser = store.find("legacyUsers", u -> u.get("userId").equals(reply.get("parUserId")));
        toUserInfo.addProperty("nickName", repliedUser.isEmpty() ? "" : repliedUser.get(0).get("nickName").getAsString());
        List<JsonObject> repliedTo = store.find("comments", c -> c.get("id").equals(reply.get("comParentid")));
        toUserInfo.addProperty("comContent", repliedTo.isEmpty() ? "" : repliedTo.get(0).get("comContent").getAsString());
        message.add("toUserInfo", toUserInfo);
        JsonObject news = news(store, reply.get("newsId").getAsString());
        message.add("news", news == null ? new JsonObject() : listItem(news));
        return message;
    }

    /** The legacy mine screens: messages and replies, push history, mine data, collections. */
    static void registerMine(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/sxtoutiao/getUserMessageList", r -> {
            List<JsonObject> messages = store.find("legacyMessages", m -> m.get("toUserId").getAsString().equals(r.param("userId")));
            for (JsonObject reply : store.find("comments", c -> new JsonPrimitive(String.valueOf(r.param("userId"))).equals(c.get("parUserId")))) {
                messages.add(message(store, reply));
            }
            messages.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            return paged(r, messages);
        });
        server.route(HOST, "/sxtoutiao/getUserToken", r -> {
            if (store.find("legacyUsers", u -> u.get("userId").getAsString().equals(r.param("userId"))).isEmpty()) {
                return result(102, "用户不存在", null);
            }
            JsonObject token = new JsonObject();
            token.addProperty("userId", r.param("userId"));
            token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            store.add("userTokens", token);
            return result(OK, "ok", token.get("token"));
        });
        server.route(HOST, "/sxtoutiao/addComment", r -> {
            boolean tokenValid = false;
            for (JsonObject t : store.find("userTokens", t -> t.get("userId").getAsString().equals(r.param("userId")))) {
                String token = t.get("token").getAsString();
                tokenValid |= r.param("token") != null && (r.param("token").equals(HotlineStub.md5(token + "YOUR_COMMENT_MD5_KEY"))
                        || r.param("token").equals(HotlineStub.md5(token)));
            }
            if (!tokenValid || HotlineStub.isEmpty(r.param("comContent"))) {
                return result(102, tokenValid ? "评论内容不能为空" : "令牌无效", null);
            }
            // in the shape of seed/comments.json: a reply names its host comment
            JsonObject comment = new JsonObject();
            comment.addProperty("id", UUID.randomUUID().toString());
            for (String key : new String[]{"userId", "parUserId", "newsId", "comContent", "comParentid"}) {
                comment.addProperty(key, r.param(key));
            }
            String host = r.param("hostCommentid") != null ? r.param("hostCommentid") : r.param("comParentid");
            comment.addProperty("hostCommentId", host == null ? "" : host);
            comment.add("nickname", store.find("legacyUsers",
                    u -> u.get("userId").getAsString().equals(r.param("userId"))).get(0).get("nickName"));
            comment.addProperty("comLikeNum", "0");
            comment.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            store.add("comments", comment);
            return result(OK, "评论成功", null);
        });
        server.route(HOST, "/sxtoutiao/getPushList", r -> paged(r, store.find("pushes", p -> true)));
        server.route(MOBILE_HOST, "/api/v1/myinfo/MediaAndTool", r -> result(OK, "ok", store.list("mineData").get(0)));
        server.route(HOST, "/sxtoutiao/getCollectList", r -> paged(r,
                store.find("legacyCollections", c -> c.get("ownerId").getAsString().equals(r.param("userId")))));
        server.route(HOST, "/sxtoutiao/removeCollect", r -> {
            List<String> ids = java.util.Arrays.asList(String.valueOf(r.param("newsIds")).split(","));
            List<JsonObject> removed = store.find("legacyCollections", c -> c.get("ownerId").getAsString().equals(r.param("userId"))
                    && ids.contains(c.get("id").getAsString()));
            if (removed.isEmpty()) {
                return null; // not a legacy collection: the article collections answer
            }
            for (JsonObject c : removed) {
                store.list("legacyCollections").remove(c);
            }
            return result(OK, "删除成功", null);
        });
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
            return paged(r, videos);
        }
        JsonObject details = new JsonObject();
        details.add("recommendList", array(videos.subList(0, Math.min(videos.size(), r.intParam("size", 10)))));
        return result(OK, "ok", details);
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
        server.route(HOST, "/sxtoutiao/getUserCommentList", r ->
                paged(r, store.find("comments", c -> c.get("userId").getAsString().equals(r.param("userId")))));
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
                store.find("channelNews", n -> n.get("newsClassId").getAsString().equals(r.param("newsclassid")))));
        server.route(HOST, "/sxtoutiao/getBannerListByClassId", r -> result(OK, "ok", array(
                store.find("banners", n -> n.get("newsClassId").getAsString().equals(r.param("newsclassid"))))));
        server.route(MOBILE_HOST, "/api/v1/getWeatherInfo", r -> {
            List<JsonObject> found = store.find("weather", w -> r.param("city") != null
                    && w.get("weaCityname").getAsString().startsWith(r.param("city")));
            return found.isEmpty() ? result(102, "无此城市", null) : result(OK, "ok", found.get(0));
        });
        server.route(HOST, "/sxtoutiao/getTopicListV3", r -> paged(r, store.find("topicList", t -> true)));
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

    /** A page of a list by the request's page (1-based) and size; past the end: code 103. */
    static MockResponse paged(StubRequest r, List<JsonObject> all) {
        int size = r.intParam("size", 10);
        List<JsonObject> items = Store.page(all, (r.intParam("page", 1) - 1) * size, size);
        return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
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
            detail.addProperty("isCollect", CnYjStub.favorites(store, r.param("newsId")).isEmpty() ? 0 : 1);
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
        List<JsonObject> videos = store.find("mediaVideos", v -> v.get("id").getAsString().equals(r.param("newsId")));
        JsonObject news = !topics.isEmpty() ? topics.get(0) : !videos.isEmpty() ? videos.get(0) : news(store, r.param("newsId"));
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

    /** The 12345 categories: feedback tabs (舆情反馈) and the net complaints tabs (网友投诉). */
    static final String HOT_LINE_CATES = ",yqfankui,shendu,wenzheng,huiying,wytousu,zixun,jianyan,tousu,qiche,";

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
