package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cj.mobile.R;

/**
 * Readies an ad view's logo place (the ImageView at id) for LogoHelper: it keeps the logo's aspect
 * and is described as the mark of the ad.
 */
public final class LogoBinder {
    private LogoBinder() {
    }

    public static void bind(Context context, View root, int id, AdData adData) {
        ImageView logo = root.findViewById(id);
        if (logo == null) {
            return;
        }
        logo.setAdjustViewBounds(true);
        logo.setContentDescription(context.getString(R.string.cj_ad_logo, adData.markup.title));
    }
}
