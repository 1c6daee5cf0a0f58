package cj.mobile.ads;

import android.app.AlertDialog;
import android.content.Context;

import cj.mobile.R;

/**
 * Asks before the click of an ad whose action is an app download (ResponseAds.action_type
 * ACTION_DOWNLOAD): a dialog naming the app, whose confirm runs DownloadDialogClickAction.
 */
public class AdDialogController {
    /** ResponseAds.action_type of an ad that downloads an app (1 opens its landing page). */
    public static final int ACTION_DOWNLOAD = 2;

    public final AdData adData;
    public final AlertDialog dialog;

    public AdDialogController(Context context, AdData adData) {
        this.adData = adData;
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.cj_download_title)
                .setMessage(new RewardContent(adData).appName)
                .setPositiveButton(R.string.cj_download, (shown, which) -> new DownloadDialogClickAction(this).invoke())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static boolean isDownload(AdData adData) {
        return AdData.valueOf(adData.response.action_type) == ACTION_DOWNLOAD;
    }

    public void show() {
        dialog.show();
    }

    public void finish() {
        dialog.dismiss();
    }
}
