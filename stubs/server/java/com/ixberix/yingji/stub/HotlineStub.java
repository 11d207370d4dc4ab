/*
 * Routes several hosts' index.php and member endpoints to handlers that answer in a {code,
 * message, data} shape through ok, error (code 1) or relogin (code 402, with the message under
 * "mes"). Sign-in needs calls in order. The secret action issues a one-time login token, and the
 * captcha route stores a random four-digit code under the client's ck. login then consumes the
 * token, even when a later check fails, and the captcha, and accepts a password equal to md5(token
 * + the stored md5 of the password) before recording a session with a fresh token_id and token.
 * Later calls prove the session with k = token_id and secret = md5(token + t). A post's files must
 * first be uploaded through upload_file, and its id is one more than the largest stored id.
 */
package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The console family: the hosts of the Retrofit presenters (httpcommon BaseEntity shape: code 0 = data,
 * 402 = sign in again, other codes carry the message). index.php endpoints differ by their m/action
 * parameters; each answers null for the others. Holds the console accounts, their one-time login
 * tokens and captchas, the SMS codes sent, sessions, favorites, hotline posts and feedback.
 */
final class HotlineStub {
    static final String CONSOLE = "console.newsapp.example";
    static final String CONSOLE_API = "console.api.example";
    static final String BACKEND = "api.backend.example";
    static final String SERVICE = "console.service.example";
    static final String CAPTCHA = "admin.appserver.example";
    static final String LIST_HOST = "console.news-backend.example";
    static final String ISSUE_HOST = "console.example";
    /** The list category of the snapshot reports (随手拍), filed under column 5. */
    private static final String SNAPSHOTS = "yjt_suishoupai";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    private static final Random RANDOM = new Random();
    /** A 1x1 grey PNG: the captcha picture (its code is kept by the stand-in), and the image hosts' placeholder. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==");

    private HotlineStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route(CAPTCHA, "/api/index.php", r -> {
            if (!"user_login".equals(r.param("m")) || !"checkCode".equals(r.param("action"))) {
                return null;
            }
            JsonObject captcha = new JsonObject();
            captcha.addProperty("ck", r.param("ck"));
            captcha.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
            store.add("captchas", captcha);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
        });
        server.route(CONSOLE, "/api/index.php", r -> {
            String m = r.param("m");
            if ("user_login".equals(m) && "secret".equals(r.param("action"))) {
                JsonObject token = new JsonObject();
                token.addProperty("token_id", UUID.randomUUID().toString());
                token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                store.add("loginTokens", token);
                return ok(token);
            }
            if ("user_login".equals(m) && "sub".equals(r.param("action"))) {
                return login(store, r);
            }
            if ("user_sms".equals(m)) {
                if (r.param("time") == null || !md5(r.param("time") + SIGN_SALT).toUpperCase().equals(r.param("key"))) {
                    return error("签名错误");
                }
                return sendCode(store, r.param("phone"));
            }
            if ("user_register".equals(m)) {
                if (!codeMatches(store, r.param("phone"), r.param("checkcode"))) {
                    return error("验证码错误");
                }
                if (!store.find("consoleAccounts", a -> a.get("phone").getAsString().equals(r.param("phone"))).isEmpty()) {
                    return error("该手机号已注册");
                }
                JsonObject account = new JsonObject();
                account.addProperty("uid", "c" + (1000 + store.list("consoleAccounts").size() + 1));
                account.addProperty("phone", r.param("phone"));
                account.addProperty("nickname", r.param("nickname"));
                account.addProperty("avatar", "");
                account.addProperty("password", md5(r.param("password")));
                account.addProperty("personID", r.param("personID"));
                store.add("consoleAccounts", account);
                return ok(new JsonObject());
            }
            if ("change_pass".equals(m)) {
                if (!codeMatches(store, r.param("phone"), r.param("checkcode"))) {
                    return error("验证码错误");
                }
                List<JsonObject> found = store.find("consoleAccounts", a -> a.get("phone").getAsString().equals(r.param("phone")));
                if (found.isEmpty()) {
                    return error("该手机号未注册");
                }
                found.get(0).addProperty("password", md5(r.param("password")));
                return ok(new JsonObject());
            }
            return null;
        });
        server.route(CONSOLE_API, "/api/index.php", r -> {
            if (!"user_comment".equals(r.param("m")) || !"myList".equals(r.param("action"))) {
                return null;
            }
            JsonObject session = session(store, r.param("k"), r.param("t"), r.param("secret"));
            if (session == null) {
                return relogin("登录已过期，请重新登录");
            }
            String uid = session.get("uid").getAsString();
            List<JsonObject> mine = store.find("hotlinePosts", p -> p.get("uid").getAsString().equals(uid)
                    && java.util.Arrays.asList(String.valueOf(r.param("column_id")).split("-")).contains(p.get("column_id").getAsString()));
            int size = r.intParam("pagesize", 10);
            JsonObject page = new JsonObject();
            page.addProperty("num", mine.size());
            page.add("list", CnWestStub.array(Store.page(mine, r.intParam("p", 0) * size, size)));
            return ok(page);
        });
        server.route(BACKEND, "/front/member/favorites", r -> {
            List<JsonObject> all = store.find("favorites", f -> f.get("siteID").getAsString().equals(r.param("siteID"))
                    && f.get("type").getAsString().equals(r.param("type")));
            Collections.reverse(all); // the latest added first
            int size = r.intParam("pageSize", 10);
            JsonObject page = new JsonObject();
            page.addProperty("total", all.size());
            page.add("data", CnWestStub.array(Store.page(all, r.intParam("pageIndex", 0) * size, size)));
            return ok(page);
        });
        server.route(BACKEND, "/front/messageboard/{board}/message", r -> {
            if (isEmpty(r.param("title")) || isEmpty(r.param("content"))) {
                return error("标题和内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("board", r.pathParam("board"));
            feedback.addProperty("siteID", r.param("siteID"));
            feedback.addProperty("title", r.param("title"));
            feedback.addProperty("content", r.param("content"));
            store.add("feedback", feedback);
            return ok(feedback);
        });
        server.route(SERVICE, "/api/index.php", r -> {
            if (!"closeAccount".equals(r.param("m"))) {
                return null;
            }
            if (isEmpty(r.param("phone"))) {
                return error("请输入联系方式");
            }
            JsonObject request = new JsonObject();
            request.addProperty("phone", r.param("phone"));
            request.addProperty("userId", r.param("userId"));
            store.add("closeRequests", request);
            return ok(request);
        });
        server.route(LIST_HOST, "/api/index.php", r -> {
            if (!"list".equals(r.param("m")) || !SNAPSHOTS.equals(r.param("cate"))) {
                return error("栏目不存在");
            }
            List<JsonObject> posts = store.find("hotlinePosts", p -> p.get("column_id").getAsString().equals("5"));
            Collections.reverse(posts);
            int size = r.intParam("pagesize", 10);
            JsonObject page = new JsonObject();
            page.addProperty("num", posts.size());
            page.add("list", CnWestStub.array(Store.page(posts, r.intParam("p", 0) * size, size)));
            return ok(page);
        });
        server.route(ISSUE_HOST, "/api/index.php", r -> {
            if ("upload_file".equals(r.param("m"))) {
                return upload(store, r);
            }
            if ("user_comment".equals(r.param("m")) && "sub".equals(r.param("action"))) {
                return submit(store, r);
            }
            return error("接口不存在");
        });
    }

    /** Keeps a multipart "file" part and answers the path it can be read at. */
    private static MockResponse upload(Store store, StubRequest r) {
        Matcher name = FILE_NAME.matcher(r.body);
        if (!r.body.contains("name=\"file\"") || !name.find() || name.group(1).isEmpty()) {
            return error("请选择文件");
        }
        JsonObject file = new JsonObject();
        file.addProperty("fileUrl", "http://" + ISSUE_HOST + "/uploads/" + (store.list("hotlineFiles").size() + 1) + "_" + name.group(1));
        file.addProperty("name", name.group(1));
        file.addProperty("size", r.recorded.getBodySize());
        store.add("hotlineFiles", file);
        return ok(file);
    }

    /** A post: signed by the account's token (secret = md5(token + t)), checked, then filed in its column. */
    private static MockResponse submit(Store store, StubRequest r) {
        JsonObject session = null;
        for (JsonObject s : store.find("sessions", s -> s.get("token_id").getAsString().equals(r.param("k")))) {
            session = md5(s.get("token").getAsString() + r.param("t")).equals(r.param("secret")) ? s : session;
        }
        if (session == null) {
            return relogin("登录已过期，请重新登录");
        }
        JsonObject body = r.json();
        String title = body.has("title") ? body.get("title").getAsString() : "";
        String text = body.has("text") ? body.get("text").getAsString() : "";
        JsonArray files = body.has("file") ? body.getAsJsonArray("file") : new JsonArray();
        String column = body.has("column_id") ? body.get("column_id").getAsString() : "";
        if (!column.equals("2") && !column.equals("5")) {
            return error("栏目不存在");
        }
        if (title.length() < 5 || title.length() > 30) {
            return error("标题应为5到30个字");
        }
        if (text.isEmpty() && files.size() == 0) {
            return error("请填写内容");
        }
        JsonArray imgs = new JsonArray();
        JsonArray videos = new JsonArray();
        for (JsonElement url : files) {
            if (store.find("hotlineFiles", f -> f.get("fileUrl").equals(url)).isEmpty()) {
                return error("文件不存在");
            }
            JsonObject item = new JsonObject();
            item.add("url", url);
            if (url.getAsString().matches("(?i).*\\.(mp4|3gp|mov|avi)$")) {
                item.add("poster", body.get("videoCover"));
                // the stand-in does not decode media: the video's size is reported as unknown (0 x 0)
                item.add("pixel", new JsonParser().parse("{\"width\":0,\"height\":0}"));
                videos.add(item);
            } else {
                imgs.add(item);
            }
        }
        JsonObject post = new JsonObject();
        int id = 1;
        for (JsonElement p : store.list("hotlinePosts")) {
            id = Math.max(id, p.getAsJsonObject().get("id").getAsInt() + 1);
        }
        post.addProperty("id", id);
        post.addProperty("column_id", Integer.parseInt(column));
        post.add("uid", session.get("uid"));
        post.addProperty("nickname", body.has("name") && !body.get("name").isJsonNull()
                ? body.get("name").getAsString() : session.get("nickname").getAsString());
        post.addProperty("title", title);
        post.addProperty("description", text);
        post.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.addProperty("feedstate", "0");
        post.addProperty("sign", videos.size() > 0 ? 2 : imgs.size() > 0 ? 1 : 0);
        post.addProperty("app_url", "http://" + LIST_HOST + "/api/index.php?m=detail&id=" + id);
        post.add("imgs", imgs);
        post.add("videos", videos);
        store.add("hotlinePosts", post);
        return ok(new JsonParser().parse("{\"id\":" + id + "}"));
    }

    private static MockResponse login(Store store, StubRequest r) {
        List<JsonObject> tokens = store.find("loginTokens", t -> t.get("token_id").getAsString().equals(r.param("tokenid")));
        if (tokens.isEmpty()) {
            return error("登录信息已失效，请重试");
        }
        store.list("loginTokens").remove(tokens.get(0));
        List<JsonObject> captchas = store.find("captchas", c -> c.get("ck").getAsString().equals(r.param("ck")));
        if (captchas.isEmpty() || !captchas.get(0).get("code").getAsString().equalsIgnoreCase(r.param("checkcode"))) {
            return error("验证码错误");
        }
        store.list("captchas").remove(captchas.get(0));
        String token = tokens.get(0).get("token").getAsString();
        List<JsonObject> accounts = store.find("consoleAccounts", a -> a.get("phone").getAsString().equals(r.param("phone"))
                && md5(token + a.get("password").getAsString()).equals(r.param("password")));
        if (accounts.isEmpty()) {
            return error("手机号或密码错误");
        }
        JsonObject account = accounts.get(0);
        JsonObject session = new JsonObject();
        session.addProperty("uid", account.get("uid").getAsString());
        session.addProperty("nickname", account.get("nickname").getAsString());
        session.addProperty("avatar", account.get("avatar").getAsString());
        session.addProperty("token_id", UUID.randomUUID().toString());
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        store.add("sessions", session);
        return ok(session);
    }

    /** The session of token id k, when secret = md5(token + t). */
    static JsonObject session(Store store, String k, String t, String secret) {
        for (JsonObject s : store.find("sessions", s -> s.get("token_id").getAsString().equals(k))) {
            if (md5(s.get("token").getAsString() + t).equals(secret)) {
                return s;
            }
        }
        return null;
    }

    private static MockResponse sendCode(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error("手机号格式错误");
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobile", phone);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        store.add("smsCodes", code);
        JsonObject wait = new JsonObject();
        wait.addProperty("t", 60);
        return ok(wait);
    }

    /** Whether code is the latest SMS code sent to the phone. */
    static boolean codeMatches(Store store, String phone, String code) {
        List<JsonObject> sent = store.find("smsCodes", c -> c.get("mobile").getAsString().equals(phone));
        return !sent.isEmpty() && sent.get(sent.size() - 1).get("code").getAsString().equals(code);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "");
        body.add("data", data);
        return json(body);
    }

    static MockResponse error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.addProperty("message", message);
        return json(body);
    }

    static MockResponse relogin(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 402);
        body.addProperty("mes", message);
        return json(body);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
