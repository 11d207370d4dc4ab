package com.ixberix.yingji.stub;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import okhttp3.mockwebserver.MockResponse;

/**
 * The SMS code service (api.sms.jpush.cn): sends a code to a phone (kept in the store's smsCodes, as the
 * phone would receive it) and checks a code against its message id. Requests must carry the app's
 * key and master secret (manifest meta-data JPUSH_APPKEY / JPUSH_MASTER) as Basic authorisation.
 */
final class SmsStub {
    static final String HOST = "api.sms.jpush.cn";
    static final String APP_KEY = "stub-jpush-appkey";
    static final String MASTER_SECRET = "stub-jpush-master";
    static final String THIRD_HOST = "open.sdkvendor.example";
    private static final Random RANDOM = new Random();

    private SmsStub() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.route(HOST, "/v1/codes", r -> {
            if (!authorised(r)) {
                return answer(401, "{\"error\":{\"code\":50001,\"message\":\"auth failed\"}}");
            }
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}") || HotlineStub.isEmpty(r.param("temp_id"))) {
                return answer(400, "{\"error\":{\"code\":50002,\"message\":\"invalid mobile or temp_id\"}}");
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("msg_id", UUID.randomUUID().toString());
            sent.addProperty("mobile", mobile);
            sent.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            store.add("smsCodes", sent);
            return answer(200, "{\"msg_id\":\"" + sent.get("msg_id").getAsString() + "\"}");
        });
        server.route(HOST, "/v1/codes/{msgId}/valid", r -> {
            if (!authorised(r)) {
                return answer(401, "{\"error\":{\"code\":50001,\"message\":\"auth failed\"}}");
            }
            List<JsonObject> sent = store.find("smsCodes",
                    c -> c.has("msg_id") && c.get("msg_id").getAsString().equals(r.pathParam("msgId")));
            if (sent.isEmpty() || !sent.get(0).get("code").getAsString().equals(r.param("code"))) {
                return answer(400, "{\"is_valid\":false,\"error\":{\"code\":50010,\"message\":\"invalid code\"}}");
            }
            sent.get(0).addProperty("valid", true);
            return answer(200, "{\"is_valid\":true}");
        });
        registerThirdSignIn(server);
    }

    /**
     * Third-party sign-in behind ShareSDK's platforms (stubs/sdk Platform.showUser): answers the account
     * signed in to that platform's client on this device, for the app's registered platform names.
     */
    static void registerThirdSignIn(StubServer server) {
        server.route(THIRD_HOST, "/oauth/userinfo", r -> {
            List<JsonObject> accounts = server.store.find("thirdAccounts",
                    a -> a.get("platform").getAsString().equals(r.param("platform")));
            return accounts.isEmpty() ? answer(401, "{\"error\":\"not signed in\"}") : answer(200, accounts.get(0).toString());
        });
    }

    /** Whether a code sent to the phone was checked as valid (the accounts server trusts that check). */
    static boolean verified(Store store, String phone) {
        return !store.find("smsCodes", c -> c.get("mobile").getAsString().equals(phone) && c.has("valid")).isEmpty();
    }

    private static boolean authorised(StubRequest r) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (APP_KEY + ":" + MASTER_SECRET).getBytes(StandardCharsets.UTF_8));
        return expected.equals(r.recorded.getHeader("Authorization"));
    }

    private static MockResponse answer(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }
}
