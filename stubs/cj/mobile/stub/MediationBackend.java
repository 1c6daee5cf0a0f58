// Stand-in for the mediation backend (cj.mobile.util.ApiEndpoints): HTTP on 127.0.0.1 with an
// ephemeral port. It answers /init with the platform list of a registered app key and /ad with the
// platform list of a registered advertId (and a fresh rId), an error for unknown ones, a raw body
// or 503s when told to; it records every /report and checks each /reward notice's cug
// (md5 of userId + slotId + time + channelId + the app key), recording it with "valid".
package cj.mobile.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.SignUtils;

public class MediationBackend {
    private final HttpServer server;
    private final Map<String, JSONObject> apps = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> slots = new ConcurrentHashMap<>();
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> rewards = new CopyOnWriteArrayList<>();
    private volatile String nextBody;
    private volatile boolean down;

    private MediationBackend(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    public static MediationBackend start() throws IOException {
        return new MediationBackend(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An app and its platforms, each given as plat, id, value. */
    public void registerApp(String appKey, int ls, String... platIdValue) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i + 2 < platIdValue.length; i += 3) {
            data.put(new JSONObject().put("plat", platIdValue[i]).put("id", platIdValue[i + 1]).put("value", platIdValue[i + 2]));
        }
        apps.put(appKey, new JSONObject().put("ls", ls).put("data", data));
    }

    /** A slot and its platforms, each given as plat, id. */
    public void registerSlot(String advertId, String... platId) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i + 1 < platId.length; i += 2) {
            data.put(new JSONObject().put("plat", platId[i]).put("id", platId[i + 1]));
        }
        slots.put(advertId, data);
    }

    /** The next /init or /ad request gets this body as it is. */
    public void answerNext(String body) {
        nextBody = body;
    }

    /** While down, every request gets a 503. */
    public void setDown(boolean down) {
        this.down = down;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String answer;
        try {
            JSONObject app = apps.get(String.valueOf(params.get("appKey")));
            if (down) {
                status = 503;
                answer = "down";
            } else if (nextBody != null && (path.equals("/init") || path.equals("/ad"))) {
                answer = nextBody;
                nextBody = null;
            } else if (path.equals("/report")) {
                reports.add(params);
                answer = result(1, "").toString();
            } else if (app == null) {
                answer = result(1001, "appKey不存在").toString();
            } else if (path.equals("/init")) {
                answer = result(1, "").put("ls", app.getInt("ls")).put("data", app.getJSONArray("data")).toString();
            } else if (path.equals("/ad") && slots.containsKey(params.get("advertId"))) {
                answer = result(1, "").put("rId", UUID.randomUUID().toString()).put("data", slots.get(params.get("advertId"))).toString();
            } else if (path.equals("/ad")) {
                answer = result(1002, "广告位不存在").toString();
            } else if (path.equals("/reward")) {
                boolean valid = SignUtils.md5(params.get("userId") + params.get("slotId") + params.get("time")
                        + params.get("channelId") + params.get("appKey")).equals(params.get("cug"));
                params.put("valid", String.valueOf(valid));
                rewards.add(params);
                answer = valid ? result(1, "").toString() : result(1003, "cug不符").toString();
            } else {
                status = 404;
                answer = "";
            }
        } catch (JSONException e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject result(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
