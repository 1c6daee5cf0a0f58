package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A view showing one ad; a click on it is the ad's click. */
public abstract class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** The control that downloads the ad's app, or null when the ad promotes none. */
    public abstract View getDownloadView();
}
