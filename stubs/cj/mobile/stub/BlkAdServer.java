/*
 * Stand-in for the blk ad server (the network's own backend that the cj.mobile.ads SDK talks to).
 * HTTPS on 127.0.0.1 with an ephemeral port and a key made at start with the JDK's keytool. It
 * answers from the apps and the ad inventory a run registers and checks each request's sign;
 * endpoints are added with handle() or signedEndpoint(). Ad requests (/ad) get the inventory's ad
 * for their code id when its bid reaches the request's bid floor (after a hold the run set for the
 * code id, heldAnswers); tracking hits (/track/...), win and loss notices and ad events (/event)
 * are recorded; /media/*.png serves a small solid PNG.
 */
package cj.mobile.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import cj.mobile.ads.Impression;
import cj.mobile.ads.ResponseAds;
import crypto.SignUtils;

public class BlkAdServer {
    /** Codes of a refused request. */
    public static final int UNKNOWN_APP = 40001;
    public static final int BAD_SIGN = 40002;

    /** An app the run registered: its id, secret and the report settings sent at init. */
    public static class App {
        public final String id;
        public final String secret;
        public final JSONObject reportConfig;

        App(String id, String secret, JSONObject reportConfig) {
            this.id = id;
            this.secret = secret;
            this.reportConfig = reportConfig;
        }
    }

    /** Serves one request. */
    public interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** Gives the data of a signed request's answer. */
    public interface SignedHandler {
        /** A JSONObject, a String, or null for an answer without data. */
        Object answer(App app, JSONObject request) throws Exception;
    }

    public final Map<String, App> apps = new ConcurrentHashMap<>();
    /** The bodies of the crash reports received. */
    public final List<JSONObject> crashReports = new CopyOnWriteArrayList<>();
    /** The ad of each code id, registered by the run. */
    public final Map<String, ResponseAds> inventory = new ConcurrentHashMap<>();
    /** The bodies of the signed ad requests received. */
    public final List<JSONObject> adRequests = new CopyOnWriteArrayList<>();
    /** The paths of the tracking URLs hit. */
    public final List<String> trackingHits = new CopyOnWriteArrayList<>();
    public final List<JSONObject> winNotices = new CopyOnWriteArrayList<>();
    public final List<JSONObject> lossNotices = new CopyOnWriteArrayList<>();
    /** Code ids whose ad requests get no answer until their latch is counted down (at most 30 s). */
    public final Map<String, CountDownLatch> heldAnswers = new ConcurrentHashMap<>();
    /** The bodies of the ad events received (/event). */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private final HttpsServer server;
    private final SSLContext clientContext;

    private BlkAdServer(HttpsServer server, SSLContext clientContext) {
        this.server = server;
        this.clientContext = clientContext;
        signedEndpoint("/init", (app, request) -> new JSONObject().put("reportConfig", app.reportConfig));
        signedEndpoint("/crash", (app, request) -> {
            crashReports.add(request);
            return new JSONObject();
        });
        signedEndpoint("/ad", (app, request) -> {
            adRequests.add(request);
            CountDownLatch hold = heldAnswers.get(request.optString("codeId"));
            if (hold != null) hold.await(30, TimeUnit.SECONDS);
            ResponseAds ad = inventory.get(request.optString("codeId"));
            Impression impression = Impression.ADAPTER.decode(Base64.getDecoder().decode(request.getString("impression")));
            if (ad == null || ad.bidPrice < (impression.bidFloor != null ? impression.bidFloor : 0)) return null;
            return Base64.getEncoder().encodeToString(ResponseAds.ADAPTER.encode(ad));
        });
        signedEndpoint("/win", (app, request) -> {
            winNotices.add(request);
            return new JSONObject();
        });
        signedEndpoint("/loss", (app, request) -> {
            lossNotices.add(request);
            return new JSONObject();
        });
        signedEndpoint("/event", (app, request) -> {
            events.add(request);
            return new JSONObject();
        });
        handle("/track/", exchange -> {
            trackingHits.add(exchange.getRequestURI().getPath());
            answer(exchange, 200, new byte[0]);
        });
        byte[] png = solidPng();
        handle("/media/", exchange -> {
            boolean image = exchange.getRequestURI().getPath().endsWith(".png");
            answer(exchange, image ? 200 : 404, image ? png : new byte[0]);
        });
    }

    public static BlkAdServer start() throws Exception {
        File dir = Files.createTempDirectory("blk-ad-server").toFile();
        File keyFile = new File(dir, "key.p12");
        char[] password = new BigInteger(64, new SecureRandom()).toString(16).toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "blk", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyFile.getPath(), "-storepass", new String(password),
                "-keypass", new String(password)).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyFile)) {
            keyStore.load(in, password);
        }
        keyFile.delete();
        dir.delete();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("blk", keyStore.getCertificate("blk"));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "blk-ad-server");
            thread.setDaemon(true);
            return thread;
        }));
        BlkAdServer blk = new BlkAdServer(server, clientContext);
        server.start();
        return blk;
    }

    /** host:port, the value for the system property cj.mobile.blk.host. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** A TLS context that trusts this server's certificate. */
    public SSLContext clientContext() {
        return clientContext;
    }

    public App registerApp(String id, String secret, JSONObject reportConfig) {
        App app = new App(id, secret, reportConfig);
        apps.put(id, app);
        return app;
    }

    /** Serves path with the handler; an exception it throws becomes a 500 answer. */
    public void handle(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                answer(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /**
     * A JSON endpoint for requests signed by a registered app (appId, sign = SignUtils.sign of the
     * other fields with the app's secret). The answer is {code, message, data}: code 0 with the
     * handler's data, or UNKNOWN_APP / BAD_SIGN with a message.
     */
    public void signedEndpoint(String path, SignedHandler handler) {
        handle(path, exchange -> {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            App app = checkSign(request);
            if (app != null) {
                answer.put("code", 0).put("message", "success").put("data", handler.answer(app, request));
            } else if (apps.containsKey(request.optString("appId"))) {
                answer.put("code", BAD_SIGN).put("message", "sign mismatch");
            } else {
                answer.put("code", UNKNOWN_APP).put("message", "app not registered");
            }
            answer(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The registered app whose secret signs the request's other fields to its sign, else null. */
    private App checkSign(JSONObject request) {
        App app = apps.get(request.optString("appId"));
        if (app == null) return null;
        Map<String, String> params = new HashMap<>();
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("sign")) params.put(key, request.optString(key));
        }
        return SignUtils.sign(params, app.secret).equals(request.optString("sign")) ? app : null;
    }

    public static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An 8x8 PNG of one colour. */
    private static byte[] solidPng() {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) image.setRGB(i % 8, i / 8, 0x3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
