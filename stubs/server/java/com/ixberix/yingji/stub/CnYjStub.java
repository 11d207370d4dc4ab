package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The CNYJ API family (api/CNYJUrl): answers in the YJResultBean shape {status: 1 ok, data}. */
final class CnYjStub {
    static final String CONTENT_HOST = "content.platform.example";

    private CnYjStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // A content's comments, newest first; a comment's replies are the comments posted on its id.
        server.route(CONTENT_HOST, "/front/contents/{CID}/comments", r -> {
            String cid = r.pathParam("CID");
            List<JsonObject> all = store.find("yjComments", c -> c.get("contentId").getAsString().equals(cid));
            java.util.Collections.reverse(all);
            int size = r.intParam("pageSize", 10);
            JsonObject page = new JsonObject();
            page.add("data", CnWestStub.array(Store.page(all, r.intParam("pageIndex", 0) * size, size)));
            return result(1, page);
        });
        server.route(CONTENT_HOST, "/front/comments", r -> {
            String text = r.param("CmntContent");
            if (!"POST".equals(r.method) || text == null || text.trim().isEmpty() || r.param("ContentID") == null) {
                return result(0, null);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("contentId", r.param("ContentID"));
            comment.addProperty("content", text);
            comment.addProperty("avatar", "");
            comment.addProperty("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            store.add("yjComments", comment);
            return result(1, comment);
        });
        // POST collects the content, DELETE removes it.
        server.route(CONTENT_HOST, "/front/member/favorites/content/{_ID}", r -> {
            String id = r.pathParam("_ID");
            JsonArray favorites = store.list("yjFavorites");
            boolean had = favorites.remove(new com.google.gson.JsonPrimitive(id));
            if ("POST".equals(r.method)) {
                favorites.add(id);
                return result(1, null);
            }
            return "DELETE".equals(r.method) && had ? result(1, null) : result(0, null);
        });
    }

    static MockResponse result(int status, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
