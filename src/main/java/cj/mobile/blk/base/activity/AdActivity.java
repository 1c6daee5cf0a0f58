package cj.mobile.blk.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cj.mobile.ads.AdController;
import cj.mobile.ads.AdSession;
import cj.mobile.ads.InterstitialView;
import cj.mobile.ads.RewardActivityListener;
import cj.mobile.ads.RewardView;
import cj.mobile.ads.SessionSource;
import cj.mobile.ads.WeakHolder;

/**
 * Shows an ad's landing page, the intent's EXTRA_URL, in a WebView; started without one (show), it
 * hosts a full-screen ad full screen: the reward view or the interstitial view, until closeAd.
 */
public class AdActivity extends Activity {
    public static final String EXTRA_URL = "cj.mobile.blk.url";

    /** The session show hands to the activity it starts. */
    private static SessionSource pendingSession;

    private WebView webView;
    private AdSession session;
    private RewardActivityListener interaction;

    /** Starts the activity on the session's loaded ad. */
    public static void show(Activity activity, AdSession session) {
        pendingSession = new WeakHolder(session);
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    /** Opens a page of the ad (not a click of it). */
    public static void openPage(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            context.startActivity(new Intent(context, AdActivity.class).putExtra(EXTRA_URL, url)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(EXTRA_URL) == null) {
            showAd();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links of the page open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    private void showAd() {
        AdSession shown = pendingSession != null ? pendingSession.getRef() : null;
        pendingSession = null;
        if (shown == null || shown.adData == null) {
            finish();
            return;
        }
        session = shown;
        interaction = new RewardActivityListener(shown);
        shown.activity = this;
        View view = shown.ad.hasReward() ? new RewardView(this, shown, interaction) : new InterstitialView(this, shown, interaction);
        shown.adView = view;
        shown.clock.timestamp = System.currentTimeMillis();
        setContentView(view);
        shown.adData.getController().report(shown.adData, AdController.EVENT_EXPOSE);
    }

    /** Closes the shown ad: the listener hears it once, and the activity finishes. */
    public void closeAd() {
        RewardActivityListener closing = interaction;
        interaction = null;
        if (closing != null) {
            session.activity = null;
            session.adView = null;
            closing.onClosed();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        closeAd();
        super.onDestroy();
    }
}
