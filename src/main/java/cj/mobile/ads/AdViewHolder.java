package cj.mobile.ads;

import android.content.Context;

public class AdViewHolder {
    public final AdData adData;
    public AdController adController;
    public AdRenderer adView;

    public AdViewHolder(Context context, AdRequestRecord adRequestRecord, AdData adData) {
        this.adData = adData;
        // The controller must be an AdController. The same instance is handed to the renderer.
        this.adController = (AdController) adData.getController();
        this.adView = new AdViewRenderer(context, adRequestRecord, adData, this.adController);
    }
}
