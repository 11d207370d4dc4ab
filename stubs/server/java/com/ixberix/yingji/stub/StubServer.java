package com.ixberix.yingji.stub;

import static okhttp3.mockwebserver.SocketPolicy.UPGRADE_TO_SSL_AT_END;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.conscrypt.Conscrypt;

/**
 * Stand-in for the app's back-end servers (they can't be reached here). Two MockWebServers act as the
 * JVM's HTTP proxy (absolute-form request lines) and HTTPS proxy (CONNECT, then TLS with the key of
 * tools/gen-stub-tls.sh); one dispatcher routes each request on host + path to the endpoint that the
 * API family classes register, which does the work against the {@link Store}.
 */
public final class StubServer implements Closeable {
    public static final String PASSWORD = "changeit";

    /** One endpoint: answers a request, reading and changing the store. */
    public interface Endpoint {
        MockResponse serve(StubRequest request) throws Exception;
    }

    private static final class Route {
        final String host;
        final String[] path;
        final Endpoint endpoint;

        Route(String host, String path, Endpoint endpoint) {
            this.host = host;
            this.path = path.split("/", -1);
            this.endpoint = endpoint;
        }
    }

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final List<StubRequest> served = Collections.synchronizedList(new ArrayList<>());
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();

    public StubServer() {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        CnWestStub.register(this);
        CnYjStub.register(this);
        CmsTopStub.register(this);
        PushStub.register(this);
        HotlineStub.register(this);
        CnHotStub.register(this);
        SmsStub.register(this);
        // Pictures: a small solid-colour placeholder for any address on the image hosts.
        for (String host : new String[]{"images.example", "static.example"}) {
            route(host, "/*", r -> new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new okio.Buffer().write(HotlineStub.PNG)));
        }
    }

    /**
     * Registers an endpoint; a path segment written {name} matches any segment, read by pathParam(name),
     * and the path "/*" matches every path of the host.
     * The latest route registered for a path answers it; an endpoint that answers null leaves the request
     * to the routes registered before it (endpoints that share a path and differ by a parameter).
     */
    public StubServer route(String host, String path, Endpoint endpoint) {
        routes.add(new Route(host, path, endpoint));
        return this;
    }

    /** The requests answered so far, oldest first (picture loads aside). */
    public List<StubRequest> served() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }

    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        public MockResponse dispatch(RecordedRequest recorded) {
            if ("CONNECT".equals(recorded.getMethod())) {
                return peek();
            }
            String target = recorded.getRequestLine().split(" ")[1];
            String host = recorded.getHeader("Host") != null ? recorded.getHeader("Host") : recorded.getHeader(":authority");
            HttpUrl url = target.startsWith("/") ? HttpUrl.parse("https://" + host + target) : HttpUrl.parse(target);
            StubRequest request = new StubRequest(recorded, url);
            for (int i = routes.size() - 1; i >= 0; i--) {
                Route route = routes.get(i);
                if (route.host.equals(url.host()) && request.matchPath(route.path)) {
                    try {
                        MockResponse response = route.endpoint.serve(request);
                        if (response != null) {
                            if (!"*".equals(route.path[route.path.length - 1])) {
                                served.add(request); // pictures are not recorded
                            }
                            return response;
                        }
                    } catch (Exception e) {
                        served.add(request);
                        return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                    }
                }
            }
            return new MockResponse().setResponseCode(404).setBody("no stub for " + url.host() + url.encodedPath());
        }

        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(UPGRADE_TO_SSL_AT_END);
        }
    };

    /** Starts both servers on the loopback interface and points the JVM's proxies at them. */
    public StubServer start() throws Exception {
        http.setDispatcher(dispatcher);
        https.setDispatcher(dispatcher);
        https.useHttps(serverTls(), true);
        https.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        http.start(InetAddress.getLoopbackAddress(), 0);
        https.start(InetAddress.getLoopbackAddress(), 0);
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("http.proxyHost", loopback);
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", loopback);
        System.setProperty("https.proxyPort", String.valueOf(https.getPort()));
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore",
                    new File(StubServer.class.getResource("/stub/stub-trust.p12").toURI()).getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        }
        return this;
    }

    private static SSLSocketFactory serverTls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = StubServer.class.getResourceAsStream("/stub/stub-server.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        // Conscrypt: once Robolectric puts it first among the providers, the JDK's own TLS can't start.
        SSLContext tls = Conscrypt.isAvailable()
                ? SSLContext.getInstance("TLS", Conscrypt.newProvider()) : SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls.getSocketFactory();
    }

    @Override
    public void close() throws IOException {
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(key);
        }
        http.shutdown();
        https.shutdown();
    }
}
