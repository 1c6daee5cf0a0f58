package cj.mobile.util;

/**
 * Addresses of the mediation backend. The base URL is the system property cj.mobile.api.url
 * (e.g. http://127.0.0.1:PORT), read once when this class loads; without it every request fails
 * as a network failure.
 */
public class ApiEndpoints {
    public static String baseUrl = System.getProperty("cj.mobile.api.url", "");
    /** The app's platform list, posted with appKey. */
    public static String initUrl = baseUrl + "/init";
    /** One slot's platform list, posted with appKey and advertId. */
    public static String adUrl = baseUrl + "/ad";
    /** Event reports of the loads. */
    public static String reportUrl = baseUrl + "/report";
    /** Signed reward notices. */
    public static String rewardUrl = baseUrl + "/reward";
}
