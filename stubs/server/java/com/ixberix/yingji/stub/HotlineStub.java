package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

/**
 * The hotline console family (console.* hosts of the Retrofit presenters): answers in the BaseEntity
 * shape; code 0 = data, 402 = sign in again, other codes carry the message. A signed request names
 * its session by token id k and proves it with secret = md5(token + t).
 */
final class HotlineStub {
    static final String LIST_HOST = "console.news-backend.example";
    static final String ISSUE_HOST = "console.example";
    /** The list category of the snapshot reports (随手拍), filed under column 5. */
    private static final String SNAPSHOTS = "yjt_suishoupai";
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private HotlineStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route(LIST_HOST, "/api/index.php", r -> {
            if (!"list".equals(r.param("m")) || !SNAPSHOTS.equals(r.param("cate"))) {
                return error("栏目不存在");
            }
            List<JsonObject> posts = store.find("hotlinePosts", p -> p.get("column_id").getAsInt() == 5);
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
