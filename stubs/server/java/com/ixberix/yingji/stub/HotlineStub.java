package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigInteger;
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
 * shape {status, code, message, mes, data}; status 1 = success, status 0 = sign in again.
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
                return entity(2, "栏目不存在", null);
            }
            List<JsonObject> posts = store.find("hotlinePosts", p -> p.get("column_id").getAsInt() == 5);
            Collections.reverse(posts);
            int size = r.intParam("pagesize", 10);
            JsonObject page = new JsonObject();
            page.addProperty("num", posts.size());
            page.add("list", CnWestStub.array(Store.page(posts, r.intParam("p", 0) * size, size)));
            return entity(1, "ok", page);
        });
        server.route(ISSUE_HOST, "/api/index.php", r -> {
            if ("upload_file".equals(r.param("m"))) {
                return upload(store, r);
            }
            if ("user_comment".equals(r.param("m")) && "sub".equals(r.param("action"))) {
                return submit(store, r);
            }
            return entity(2, "接口不存在", null);
        });
    }

    /** Keeps a multipart "file" part and answers the path it can be read at. */
    private static MockResponse upload(Store store, StubRequest r) {
        Matcher name = FILE_NAME.matcher(r.body);
        if (!r.body.contains("name=\"file\"") || !name.find() || name.group(1).isEmpty()) {
            return entity(2, "请选择文件", null);
        }
        JsonObject file = new JsonObject();
        file.addProperty("fileUrl", "http://" + ISSUE_HOST + "/uploads/" + (store.list("hotlineFiles").size() + 1) + "_" + name.group(1));
        file.addProperty("name", name.group(1));
        file.addProperty("size", r.recorded.getBodySize());
        store.add("hotlineFiles", file);
        return entity(1, "ok", file);
    }

    /** A post: signed by the account's token (secret = md5(token + t)), checked, then filed in its column. */
    private static MockResponse submit(Store store, StubRequest r) throws Exception {
        List<JsonObject> accounts = store.find("consoleAccounts", a -> a.get("token_id").getAsString().equals(r.param("k")));
        if (accounts.isEmpty() || r.param("t") == null
                || !md5(accounts.get(0).get("token").getAsString() + r.param("t")).equals(r.param("secret"))) {
            return entity(0, "登录已失效，请重新登录", null);
        }
        JsonObject body = r.json();
        String title = body.has("title") ? body.get("title").getAsString() : "";
        String text = body.has("text") ? body.get("text").getAsString() : "";
        JsonArray files = body.has("file") ? body.getAsJsonArray("file") : new JsonArray();
        String column = body.has("column_id") ? body.get("column_id").getAsString() : "";
        if (!column.equals("2") && !column.equals("5")) {
            return entity(2, "栏目不存在", null);
        }
        if (title.length() < 5 || title.length() > 30) {
            return entity(2, "标题应为5到30个字", null);
        }
        if (text.isEmpty() && files.size() == 0) {
            return entity(2, "请填写内容", null);
        }
        JsonArray imgs = new JsonArray();
        JsonArray videos = new JsonArray();
        for (JsonElement url : files) {
            if (store.find("hotlineFiles", f -> f.get("fileUrl").equals(url)).isEmpty()) {
                return entity(2, "文件不存在", null);
            }
            JsonObject item = new JsonObject();
            item.add("url", url);
            if (url.getAsString().matches("(?i).*\\.(mp4|3gp|mov|avi)$")) {
                item.add("poster", body.get("videoCover"));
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
        post.add("uid", accounts.get(0).get("uid"));
        post.addProperty("nickname", body.has("name") && !body.get("name").isJsonNull()
                ? body.get("name").getAsString() : accounts.get(0).get("nickname").getAsString());
        post.addProperty("title", title);
        post.addProperty("description", text);
        post.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.addProperty("feedstate", "0");
        post.addProperty("sign", videos.size() > 0 ? 2 : imgs.size() > 0 ? 1 : 0);
        post.addProperty("app_url", "http://" + LIST_HOST + "/api/index.php?m=detail&id=" + id);
        post.add("imgs", imgs);
        post.add("videos", videos);
        store.add("hotlinePosts", post);
        return entity(1, "提交成功", new JsonParser().parse("{\"id\":" + id + "}"));
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    static MockResponse entity(int status, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
