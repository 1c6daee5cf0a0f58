/*
 * Bundles an ad's data with the controller taken from that data and a renderer built for the given
 * context, request record and controller.
 */
package cj.mobile.ads;

import android.content.Context;

public class AdViewHolder {
    public final AdData adData;
    public AdController adController;
    public AdRenderer renderer;

    public AdViewHolder(Context context, AdRequestRecord adRequestRecord, AdData adData) {
        this.adData = adData;
        this.adController = adData.getController();
        this.renderer = new AdViewRenderer(context, adRequestRecord, adData, this.adController);
    }
}
