package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

    /** The legacy mine screens: update info, messages and replies, push history, mine data, collections. */
    static void registerMine(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/sxtoutiao/getUpdateInfo", r -> {
            if (r.param("json") == null) {
                return null; // the start's check ({platform}) is the start family's to answer
            }
            String platform = new com.google.gson.JsonParser().parse(r.param("json")).getAsJsonObject().get("planform").getAsString();
            List<JsonObject> versions = store.find("appVersions", v -> v.get("uptPlatform").getAsString().equals(platform));
            return versions.isEmpty() ? result(102, "没有版本信息", null) : result(OK, "ok", versions.get(versions.size() - 1));
        });
        server.route(HOST, "/sxtoutiao/getUserMessageList", r -> {
            int size = r.intParam("size", 10);
            List<JsonObject> items = Store.page(store.find("legacyMessages", m -> m.get("toUserId").getAsString().equals(r.param("userId"))),
                    (r.intParam("page", 1) - 1) * size, size);
            return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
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
            JsonObject comment = new JsonObject();
            for (String key : new String[]{"userId", "parUserId", "newsId", "comContent", "comParentid"}) {
                comment.addProperty(key, r.param(key));
            }
            store.add("comments", comment);
            return result(OK, "评论成功", null);
        });
        server.route(HOST, "/sxtoutiao/getPushList", r -> {
            int size = r.intParam("size", 10);
            List<JsonObject> items = Store.page(store.find("pushes", p -> true), (r.intParam("page", 1) - 1) * size, size);
            return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
        });
        server.route(MOBILE_HOST, "/api/v1/myinfo/MediaAndTool", r -> result(OK, "ok", store.list("mineData").get(0)));
        server.route(HOST, "/sxtoutiao/getCollectList", r -> {
            int size = r.intParam("size", 10);
            List<JsonObject> items = Store.page(store.find("legacyCollections", c -> c.get("ownerId").getAsString().equals(r.param("userId"))),
                    (r.intParam("page", 1) - 1) * size, size);
            return items.isEmpty() ? result(NO_MORE, "没有更多了", new JsonArray()) : result(OK, "ok", array(items));
        });
        server.route(HOST, "/sxtoutiao/removeCollect", r -> {
            List<String> ids = java.util.Arrays.asList(String.valueOf(r.param("newsIds")).split(","));
            List<JsonObject> removed = store.find("legacyCollections", c -> c.get("ownerId").getAsString().equals(r.param("userId"))
                    && ids.contains(c.get("id").getAsString()));
            if (removed.isEmpty()) {
                return result(102, "没有可删除的收藏", null);
            }
            for (JsonObject c : removed) {
                store.list("legacyCollections").remove(c);
            }
            return result(OK, "删除成功", null);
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
