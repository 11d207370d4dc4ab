package com.ixberix.yingji.stub;

import com.google.gson.JsonObject;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;

/** The live push family (api/push PushUrl): answers {code: 0 ok, msg, value}. */
final class PushStub {
    static final String HOST = "push.live.portal.example";

    private PushStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // a member's push addresses, newest first, one page of pageSize at pageIndex (1-based)
        server.route(HOST, "/api/getPushUrl", r -> {
            String member = r.param("memberid");
            int pageIndex = r.intParam("pageIndex", 1);
            int pageSize = r.intParam("pageSize", 10);
            List<JsonObject> mine = store.find("pushStreams", s -> s.get("memberid").getAsString().equals(member));
            java.util.Collections.reverse(mine);
            JsonObject value = new JsonObject();
            value.addProperty("pageIndex", pageIndex);
            value.add("data", CnWestStub.array(Store.page(mine, (pageIndex - 1) * pageSize, pageSize)));
            return push(0, "ok", value);
        });
        // a new push address named by the request, for the signed-in member, live from now for two hours
        server.route(HOST, "/api/createPush", r -> {
            String name = r.param("name");
            if (r.param("memberid") == null || name == null || name.trim().isEmpty()) {
                return push(1, "缺少参数", null);
            }
            int n = store.list("pushStreams").size() + 1;
            long now = System.currentTimeMillis();
            JsonObject urls = new JsonObject();
            urls.addProperty("pushUrl", "rtmp://push.live.portal.example/live/stream" + n);
            JsonObject stream = new JsonObject();
            stream.addProperty("memberid", r.param("memberid"));
            stream.addProperty("name", name);
            stream.addProperty("startTime", now);
            stream.addProperty("endTime", now + 2 * 3600 * 1000L);
            stream.addProperty("startRemain", 0);
            stream.add("urlGroup", urls);
            store.add("pushStreams", stream);
            return push(0, "ok", stream);
        });
    }

    static MockResponse push(int code, String msg, JsonObject value) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("value", value);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body.toString());
    }
}
