package cj.mobile.ads;

import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.CustomController;

/**
 * Loads one ad from the blk ad server; the same path for every ad type, told apart by the request
 * type. The request carries the Impression message (base64) and the record's fields, signed by
 * CJADSdk.requestServer; the answer {code, message, data} has the ResponseAds bytes (base64) in
 * data, or no data when nothing fills the request. The listener hears the outcome on the main
 * thread; then the StateChangeCallback frees the loader after a failure. A loader that succeeded
 * stays loaded: further loads are ignored, as are loads while one is under way.
 */
public class AdLoader {
    /** Request type of native ads (AdRequestRecord.requestType, Impression.slot). */
    public static final int TYPE_NATIVE = 5;
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARD = 3;
    public static final int TYPE_BANNER = 4;
    public static final String PATH_AD = "/ad";
    public static final String PATH_WIN = "/win";
    public static final String PATH_LOSS = "/loss";

    public interface LoadListener {
        void onAdLoaded(AdData adData);

        void onAdError(AdError error);
    }

    public final int requestType;
    public final StateChangeCallback stateCallback;
    /** What the current load asks for; null after a failed load. */
    public AdRequestParams pendingRequest;
    /** The ad of the last successful load. */
    public volatile AdData adData;
    private volatile LoadListener listener;
    private boolean loading;

    public AdLoader(int requestType, LoadListener listener) {
        this.requestType = requestType;
        this.listener = listener;
        this.stateCallback = new StateChangeCallback(this, false);
    }

    /** Sets the loader's loading flag and gives back the one it had. */
    public static synchronized boolean setLoading(AdLoader loader, boolean loading) {
        boolean was = loader.loading;
        loader.loading = loading;
        return was;
    }

    public void load(AdRequestParams params) {
        if (setLoading(this, true)) {
            return;
        }
        pendingRequest = params;
        AdRequestRecord record = new AdRequestRecord(params.request, requestType);
        ThreadHelper.getExecutor().execute(() -> request(record, params));
    }

    /** Drops the listener: a load still under way ends unheard. */
    public void destroy() {
        listener = null;
    }

    private void request(AdRequestRecord record, AdRequestParams params) {
        AdData loaded = null;
        AdError error = null;
        try {
            if (!NetworkUtil.isNetworkConnected()) {
                throw new HttpException("no network");
            }
            JSONObject answer = CJADSdk.getInstance().requestServer(PATH_AD, requestFields(record));
            String data = answer.optString("data");
            if (answer.getInt("code") != 0) {
                error = new AdError(CJADSdk.ERROR_REFUSED, answer.optString("message"));
            } else if (data.isEmpty()) {
                error = new AdError(CJADSdk.ERROR_NO_FILL, "no ad for " + record.codeId);
            } else {
                loaded = new AdData(record, params, ResponseAds.ADAPTER.decode(Base64.decode(data, Base64.DEFAULT)));
            }
        } catch (HttpException e) {
            error = new AdError(CJADSdk.ERROR_NETWORK, e.getMessage());
        } catch (JSONException | IOException | RuntimeException e) {
            error = new AdError(CJADSdk.ERROR_ANSWER, String.valueOf(e));
        }
        AdData result = loaded;
        AdError failure = error;
        MainThread.postDelayed(() -> finish(result, failure), 0L);
    }

    private static Map<String, String> requestFields(AdRequestRecord record) {
        CJADSdk sdk = CJADSdk.getInstance();
        Impression impression = new Impression(UUID.randomUUID().toString(), record.requestType, record.bidFloor,
                sdk.getSdkConfig().useHttps ? 1 : 0, null, null, null, ByteString.EMPTY);
        Map<String, String> fields = new HashMap<>();
        fields.put("impression", Base64.encodeToString(Impression.ADAPTER.encode(impression), Base64.NO_WRAP));
        fields.put("codeId", record.codeId);
        fields.put("width", String.valueOf(record.width));
        fields.put("height", String.valueOf(record.height));
        fields.put("personal", sdk.isPersonalRecommend() ? "1" : "0");
        if (record.extOption != null) {
            fields.put("ext", new JSONObject(record.extOption).toString());
        }
        putDeviceIds(fields, AdSingleton.getCustomController(AdSingleton.getInstance()));
        return fields;
    }

    /**
     * The device ids and location the host's CustomController hands over, or lets the SDK read:
     * the Android ID is read here only when the host gives none and allows it, the Wi-Fi state only
     * when the host allows it.
     */
    private static void putDeviceIds(Map<String, String> fields, CustomController controller) {
        if (controller == null) {
            return;
        }
        String androidId = controller.getAndroidId();
        if (TextUtils.isEmpty(androidId) && controller.canUseAndroidId()) {
            androidId = Settings.Secure.getString(CJADSdk.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        putIfSet(fields, "androidId", androidId);
        putIfSet(fields, "oaid", controller.getOaid());
        putIfSet(fields, "imei", controller.getImei());
        if (controller.canUseWifiState()) {
            fields.put("wifi", NetworkUtil.isWifiConnected() ? "1" : "0");
        }
        Location location = controller.canReadLocation() ? controller.getLocation() : null;
        if (location != null) {
            fields.put("lat", String.valueOf(location.getLatitude()));
            fields.put("lng", String.valueOf(location.getLongitude()));
        }
    }

    private static void putIfSet(Map<String, String> fields, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            fields.put(key, value);
        }
    }

    private void finish(AdData loaded, AdError error) {
        LoadListener current = listener;
        if (current == null) {
            return;
        }
        if (loaded != null) {
            adData = loaded;
            current.onAdLoaded(loaded);
        } else {
            Logger.debug("ad load failed: " + error);
            current.onAdError(error);
        }
        stateCallback.invoke(loaded != null);
    }

    /** Sends the loaded ad's win or loss notice (PATH_WIN, PATH_LOSS) with the map's entries. */
    public void sendNotice(String path, Map<String, Object> notice) {
        AdData ad = adData;
        if (ad == null || notice == null) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : notice.entrySet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        EventTracker.send(path, ad, fields);
    }
}
