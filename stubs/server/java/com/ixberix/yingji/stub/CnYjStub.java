/*
 * Registers routes that answer from the in-memory store's yjChannels, yjContents, yjGroups,
 * yjComments and favorites lists, wrapped by result() as {status, data}. A catalog's items are
 * sorted newest first by comparing publishDate as strings, then cut to one page by pageOf. pageOf
 * deep-copies every item it returns, so the search route's red-font title marking leaves the
 * stored records unchanged. The comment list for a content id is reversed before paging. A
 * favorite is added only for an id found among the native news or the platform contents, and
 * DELETE removes every matching favorite.
 */
package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/**
 * The YJ content platform family (api/CNYJUrl and the portal pages GetYJNews reads): answers in the
 * YJResultBean shape {status: 1 ok / 0 refused, data}; lists page by pageIndex (from 0) and pageSize.
 */
final class CnYjStub {
    static final String CONTENT_HOST = "content.platform.example";
    static final String ADMIN_HOST = "admin.platform.example";
    static final String SERVICE_HOST = "service.agency.example";
    static final String PORTAL_HOST = "portal.example";

    private CnYjStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route(SERVICE_HOST, "/api/app/index.shtml", r -> {
            JsonObject classes = new JsonObject();
            for (String group : new String[]{"dataHome", "dataGovernment", "dataEmergency"}) {
                classes.add(group, CnWestStub.array(store.find("yjChannels", c -> c.get("group").getAsString().equals(group))));
            }
            return json(classes);
        });
        server.route(CONTENT_HOST, "/front/contents", r -> contents(store, r));
        server.route(ADMIN_HOST, "/", r -> contents(store, r));
        server.route(CONTENT_HOST, "/front/search/advances", r -> {
            String query = r.param("query");
            boolean fullText = "2".equals(r.param("type"));
            if (query == null || query.trim().isEmpty()) {
                return result(0, new JsonArray());
            }
            JsonObject page = pageOf(r, store.find("yjContents", c -> c.get("title").getAsString().contains(query)
                    || fullText && c.get("summary").getAsString().contains(query)));
            for (JsonElement item : page.getAsJsonArray("data")) {
                JsonObject marked = item.getAsJsonObject();
                marked.addProperty("title", marked.get("title").getAsString().replace(query, "<font color=red>" + query + "</font>"));
            }
            return result(1, page);
        });
        server.route(SERVICE_HOST, "/api/fw/cxfw/index.shtml",
                r -> result(1, CnWestStub.array(store.find("yjContents", c -> c.get("catalogID").getAsInt() == 15577))));
        for (String page : new String[]{"app_zw/xwfb", "app_yj", "app_yj/sptj", "app_yj/kpdm"}) {
            server.route(PORTAL_HOST, "/api/" + page + "/index.shtml", r -> {
                JsonArray groups = new JsonArray();
                for (JsonObject g : store.find("yjGroups", g -> g.get("page").getAsString().equals(page))) {
                    JsonObject group = new JsonObject();
                    group.add("catalogId", g.get("catalogId"));
                    group.add("catalogName", g.get("catalogName"));
                    JsonArray data = new JsonArray();
                    for (JsonObject c : newestOf(store, g.get("catalogId").getAsString())) {
                        JsonObject first = new JsonObject();
                        first.addProperty("articleId", c.get("id").getAsString());
                        first.add("title", c.get("title"));
                        first.add("artUrl", c.get("link"));
                        first.add("picLinks", c.get("logoFile"));
                        first.add("source", c.get("source"));
                        first.add("publishDate", c.get("publishDate"));
                        data.add(first);
                    }
                    group.add("data", data);
                    groups.add(group);
                }
                return result(1, groups);
            });
        }
        server.route(CONTENT_HOST, "/front/comments", r -> {
            String content = r.param("CmntContent");
            String contentId = r.param("ContentID");
            if (content == null || content.trim().isEmpty() || contentId == null) {
                return result(0, null);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("contentId", contentId);
            comment.addProperty("content", content);
            comment.addProperty("addTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            store.add("yjComments", comment);
            return result(1, comment);
        });
        server.route(CONTENT_HOST, "/front/contents/{cid}/comments", r -> {
            List<JsonObject> comments = store.find("yjComments", c -> c.get("contentId").getAsString().equals(r.pathParam("cid")));
            java.util.Collections.reverse(comments);
            return result(1, pageOf(r, comments));
        });
        // The device's favourites (seed/favorites.json, listed by /front/member/favorites as content of site 124):
        // an article the stand-in knows, native (seed/news.json) or of this platform, with its title and link.
        server.route(CONTENT_HOST, "/front/member/favorites/content/{id}", r -> {
            String id = r.pathParam("id");
            List<JsonObject> held = favorites(store, id);
            if ("DELETE".equals(r.method)) {
                held.forEach(store.list("favorites")::remove);
            } else if (held.isEmpty()) {
                JsonObject news = CnWestStub.news(store, id);
                List<JsonObject> contents = store.find("yjContents", c -> c.get("id").getAsString().equals(id));
                if (news == null && contents.isEmpty()) {
                    return result(0, null);
                }
                JsonObject favorite = new JsonObject();
                favorite.addProperty("id", Integer.parseInt(id));
                favorite.addProperty("siteID", "124");
                favorite.addProperty("type", "Content");
                favorite.add("name", news != null ? news.get("newsTitle") : contents.get(0).get("title"));
                favorite.addProperty("addTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                favorite.add("jsonLink", news != null ? news.get("shareUrl") : contents.get(0).get("link"));
                store.add("favorites", favorite);
            }
            JsonObject state = new JsonObject();
            state.addProperty("favorite", !"DELETE".equals(r.method));
            return result(1, state);
        });
    }

    static List<JsonObject> favorites(Store store, String id) {
        return store.find("favorites", f -> f.get("type").getAsString().equals("Content") && f.get("id").getAsString().equals(id));
    }

    /** A catalog's items, newest first, one page of them: {status, data: {data: [...]}}. */
    private static MockResponse contents(Store store, StubRequest r) {
        String catalog = r.param("catalogID");
        if (catalog == null || catalog.isEmpty()) {
            return result(0, null);
        }
        return result(1, pageOf(r, newestOf(store, catalog)));
    }

    private static List<JsonObject> newestOf(Store store, String catalog) {
        List<JsonObject> items = store.find("yjContents", c -> c.get("catalogID").getAsString().equals(catalog));
        items.sort(Comparator.comparing((JsonObject c) -> c.get("publishDate").getAsString()).reversed());
        return items;
    }

    private static JsonObject pageOf(StubRequest r, List<JsonObject> all) {
        int size = r.intParam("pageSize", 10);
        JsonObject page = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject item : Store.page(all, r.intParam("pageIndex", 0) * size, size)) {
            data.add(item.deepCopy());
        }
        page.add("data", data);
        return page;
    }

    static MockResponse result(int status, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.add("data", data);
        return json(body);
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
