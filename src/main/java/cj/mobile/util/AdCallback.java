package cj.mobile.util;

/**
 * Load result of one platform slot, handed back to the mediation layer.
 */
public interface AdCallback {
    void onError(String plat, String codeId);

    /**
     * @param price the discounted price the mediation layer ranks this slot by
     */
    void onLoadSuccess(String plat, String codeId, int price);
}
