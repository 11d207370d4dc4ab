/*
 * Registers handlers for two hosts that answer from the shared Store: subscription accounts, their
 * areas and articles, and each member's subscription records. Each handler reads request
 * parameters, filters store lists with find, and pages them by page and pagesize. Accounts are
 * sent as deep copies marked with the member's subscribe flag, so the stored records stay
 * unchanged. Subscribe and unsubscribe add to or remove from the shared subscriptions list, and
 * any later request to these routes sees the change. Replies use one of two envelopes: a boolean
 * state with optional data, or a numeric code, where 101 comes with results and 102 with refusals.
 */
package com.ixberix.yingji.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/**
 * The CmsTop API family (api/cmstop/CmsTopUrl): subscription accounts (seed/subscriptionAccounts.json),
 * their areas and articles, and each member's subscriptions. COMMON_URL_HEAD answers by "modules".
 */
final class CmsTopStub {
    static final String HOST = "cmstop.news.portal.example";
    static final String CNWEST_HOST = "cmstop.mobile.news.portal.example";

    private CmsTopStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/api/app/", r -> {
            String modules = String.valueOf(r.param("modules"));
            String member = r.param("memberid");
            if (modules.equals("subscribe:1") || modules.equals("unsubscribe:1")) {
                String id = r.param("accountid");
                boolean subscribe = modules.equals("subscribe:1");
                if (member == null || account(store, id) == null || subscribed(store, member, id) == subscribe) {
                    return state(false, null);
                }
                if (subscribe) {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("memberid", member);
                    sub.addProperty("accountid", id);
                    store.add("subscriptions", sub);
                } else {
                    store.list("subscriptions").remove(store.find("subscriptions", s -> s.get("memberid").getAsString().equals(member)
                            && s.get("accountid").getAsString().equals(id)).get(0));
                }
                return state(true, null);
            }
            // An account's article with the account header as the member sees it.
            if (modules.equals("content:1")) {
                List<JsonObject> found = store.find("subscriptionArticles", a -> a.get("contentId").getAsString().equals(r.param("contentid")));
                JsonObject account = found.isEmpty() ? null : account(store, found.get(0).get("accountId").getAsString());
                if (account == null) {
                    return state(false, null);
                }
                JsonObject article = found.get(0);
                JsonObject content = new JsonObject();
                content.add("title", article.get("title"));
                content.add("content", article.has("content") ? article.get("content") : new com.google.gson.JsonPrimitive(""));
                content.add("createdStr", article.get("created"));
                content.addProperty("praise", article.has("praise") ? article.get("praise").getAsInt() : 0);
                content.addProperty("shareurl", "http://share.news.portal.example/sub/" + article.get("contentId").getAsString() + ".html");
                JsonObject header = new JsonObject();
                header.add("accountId", account.get("account_id"));
                header.add("accountName", account.get("account_name"));
                header.add("avatar", account.get("avatar"));
                header.add("is_verify", account.get("is_verify"));
                header.addProperty("issubscribed", subscribed(store, member, article.get("accountId").getAsString()) ? 1 : 0);
                JsonObject body = new JsonObject();
                body.add("account", header);
                body.add("content", content);
                return state(true, body);
            }
            JsonObject data = new JsonObject();
            if (modules.equals("account:1")) {
                JsonObject account = account(store, r.param("accountid"));
                if (account == null) {
                    return state(false, null);
                }
                JsonObject header = new JsonObject();
                header.add("accountId", account.get("account_id"));
                header.add("accountName", account.get("account_name"));
                header.add("avatar", account.get("avatar"));
                header.add("is_verify", account.get("is_verify"));
                header.addProperty("issubscribed", subscribed(store, member, r.param("accountid")) ? 1 : 0);
                JsonObject content = new JsonObject();
                content.add("data", CnWestStub.array(page(r, store.find("subscriptionArticles",
                        a -> a.get("accountId").getAsString().equals(r.param("accountid"))))));
                JsonObject body = new JsonObject();
                body.add("account", header);
                body.add("content", content);
                data.add("account", body);
            } else if (modules.equals("subscribelist:1") && member != null) {
                JsonObject list = new JsonObject();
                list.add("data", accounts(store, member, page(r, store.find("subscriptionAccounts", a -> true))));
                data.add("subscribelist", list);
            } else {
                return state(false, null);
            }
            return state(true, data);
        });
        server.route(HOST, "/api/app/my", r -> {
            String member = r.param("memberid");
            if (member == null) {
                return code(102, null);
            }
            return code(101, accounts(store, member, page(r, store.find("subscriptionAccounts",
                    a -> subscribed(store, member, a.get("account_id").getAsString())))));
        });
        server.route(HOST, "/api/app/area", r -> code(101, CnWestStub.array(page(r, store.find("subscriptionAreas", a -> true)))));
        server.route(HOST, "/api/app/areaList", r -> code(101, accounts(store, r.param("memberid"),
                page(r, store.find("subscriptionAccounts", a -> a.get("area_id").getAsString().equals(r.param("areaid")))))));
        // The area list with every area's accounts, one group per area; this_area_id is the first area.
        server.route(CNWEST_HOST, "/api/app/", r -> {
            if (!"getMediaAreaList".equals(r.param("modules"))) {
                return code(102, null);
            }
            JsonArray areas = store.list("subscriptionAreas");
            JsonArray groups = new JsonArray();
            for (JsonElement area : areas) {
                String areaId = area.getAsJsonObject().get("id").getAsString();
                groups.add(accounts(store, r.param("memberid"),
                        store.find("subscriptionAccounts", a -> a.get("area_id").getAsString().equals(areaId))));
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 101);
            body.add("area_list", areas);
            body.add("media_list", groups);
            body.addProperty("this_area_id", areas.get(0).getAsJsonObject().get("id").getAsString());
            return json(body);
        });
        // The subscription home: the accounts paged, the areas and the member's subscriptions.
        server.route(HOST, "/api/app/home", r -> {
            String member = r.param("memberid");
            JsonObject list = new JsonObject();
            list.add("data", accounts(store, member, page(r, store.find("subscriptionAccounts", a -> true))));
            JsonObject common = new JsonObject();
            common.add("list", list);
            common.add("area_list", store.list("subscriptionAreas"));
            common.add("subscribe_media", accounts(store, member, store.find("subscriptionAccounts",
                    a -> subscribed(store, member, a.get("account_id").getAsString()))));
            common.add("faq", new JsonArray());
            JsonObject data = new JsonObject();
            data.add("common", common);
            return state(true, data);
        });
    }

    static JsonObject account(Store store, String id) {
        List<JsonObject> found = store.find("subscriptionAccounts", a -> a.get("account_id").getAsString().equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean subscribed(Store store, String member, String accountId) {
        return member != null && !store.find("subscriptions", s -> s.get("memberid").getAsString().equals(member)
                && s.get("accountid").getAsString().equals(accountId)).isEmpty();
    }

    /** The accounts as the member sees them: each with its issubscribe state. */
    static JsonArray accounts(Store store, String member, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            copy.addProperty("issubscribe", subscribed(store, member, item.get("account_id").getAsString()) ? 1 : 0);
            out.add(copy);
        }
        return out;
    }

    /** One page of items by the request's page (1-based) and pagesize (10 by default). */
    static List<JsonObject> page(StubRequest r, List<JsonObject> all) {
        int size = r.intParam("pagesize", 10);
        return Store.page(all, (r.intParam("page", 1) - 1) * size, size);
    }

    static MockResponse state(boolean state, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("state", state);
        if (data != null) {
            body.add("data", data);
        }
        return json(body);
    }

    static MockResponse code(int code, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("data", data);
        return json(body);
    }

    static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
