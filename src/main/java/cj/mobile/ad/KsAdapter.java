package cj.mobile.ad;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;

import cj.mobile.listener.CJVideoContentListener;

/**
 * The "ks" platform of the init config: initialises its SDK with the app id, and hands its video
 * content page for a placement to the app.
 */
public class KsAdapter {
    public void init(Context context, String appId) {
        KsAdSDK.init(context.getApplicationContext(), appId);
    }

    /**
     * The placement id is ks's numeric one. A page that ks cannot serve is a no-fill (CJ-10004).
     */
    public void loadVideoContent(Activity activity, String placementId, CJVideoContentListener listener) {
        KsContentPage page;
        try {
            page = KsAdSDK.loadContentPage(Long.parseLong(placementId));
        } catch (RuntimeException e) {
            listener.onError("CJ-10004", "ks-" + placementId + "-" + e.getMessage());
            return;
        }
        listener.onLoad(page.getFragment());
    }
}
