/*
 * Serves hotline routes from the shared Store and replies {code, msg, data}. Division lookups
 * follow the parent links of the divisions list and return one level. An upload records the
 * multipart file name as a URL in hotPhoneFiles. A submitted issue is stored only if each picture
 * URL it lists was uploaded first, so uploads must come before the submission.
 */
package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.MockResponse;

/** The 12345 hotline family (api/cnhot CnHotApi): answers {code, msg, data}, code 1 = success. */
final class CnHotStub {
    static final String HOST = "hotline.cnhot.portal.example";
    private static final Pattern FILE_NAME = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    private CnHotStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/api/getColumn", r -> result(1, "ok", store.list("hotColumns")));
        server.route(HOST, "/api/getDivision", r -> {
            String type = String.valueOf(r.param("type"));
            String id = r.param("id");
            String parent;
            if (type.equals("root")) {
                parent = "";
            } else if (type.equals("parent") || type.equals("child")) {
                List<JsonObject> self = store.find("divisions", d -> d.get("id").getAsString().equals(id));
                if (self.isEmpty()) {
                    return result(2, "区划不存在", null);
                }
                parent = type.equals("child") ? id : parentOf(store, self.get(0).get("parent").getAsString());
            } else {
                return result(2, "类型不正确", null);
            }
            // root and parent levels are read by the app as {oid, name}, child levels as {tid, name}
            String key = type.equals("child") ? "tid" : "oid";
            JsonArray level = new JsonArray();
            for (JsonObject d : store.find("divisions", d -> d.get("parent").getAsString().equals(parent))) {
                JsonObject item = new JsonObject();
                item.add(key, d.get("id"));
                item.add("name", d.get("name"));
                level.add(item);
            }
            return level.size() == 0 ? result(0, "没有下级区划", level) : result(1, "ok", level);
        });
        server.route(HOST, "/api/uploadPic", r -> {
            Matcher name = FILE_NAME.matcher(r.body);
            if (!name.find() || name.group(1).isEmpty()) {
                return result(2, "请选择图片", null);
            }
            String url = "http://" + HOST + "/uploads/" + (store.list("hotPhoneFiles").size() + 1) + "_" + name.group(1);
            JsonObject file = new JsonObject();
            file.addProperty("url", url);
            file.addProperty("size", r.recorded.getBodySize());
            store.add("hotPhoneFiles", file);
            return result(1, "ok", new JsonPrimitive(url));
        });
        server.route(HOST, "/api/addHotLine", r -> {
            if (r.param("userId") == null || r.param("userId").isEmpty()) {
                return result(0, "请先登录", null);
            }
            JsonObject issue = new JsonObject();
            for (String pair : r.body.split("&")) {
                String name = java.net.URLDecoder.decode(pair.split("=", 2)[0], "UTF-8");
                issue.addProperty(name, r.param(name));
            }
            JsonArray pics = new JsonArray();
            for (String pic : r.param("pics") == null || r.param("pics").isEmpty() ? new String[0] : r.param("pics").split(",")) {
                if (store.find("hotPhoneFiles", f -> f.get("url").getAsString().equals(pic)).isEmpty()) {
                    return result(2, "图片不存在", null);
                }
                pics.add(pic);
            }
            issue.add("pics", pics);
            issue.addProperty("id", store.list("hotPhoneIssues").size() + 1);
            store.add("hotPhoneIssues", issue);
            return result(1, "提交成功", issue.get("id"));
        });
    }

    private static String parentOf(Store store, String id) {
        List<JsonObject> found = store.find("divisions", d -> d.get("id").getAsString().equals(id));
        return found.isEmpty() ? "" : found.get(0).get("parent").getAsString();
    }

    static MockResponse result(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
