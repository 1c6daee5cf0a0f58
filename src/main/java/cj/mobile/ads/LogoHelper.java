package cj.mobile.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cj.mobile.blk.api.CJADSdkConfig;

/**
 * The logo that the host hands to the SDK config (CJADSdkConfig.Builder.setLogo), shown on ads.
 */
public final class LogoHelper {
    private LogoHelper() {
    }

    private static Bitmap getLogo() {
        CJADSdkConfig config = CJADSdk.getInstance().getSdkConfig();
        return config != null ? config.logo : null;
    }

    public static boolean isLogoVisible() {
        return getLogo() != null;
    }

    /** Shows the logo in the view, or hides the view when the host set none. */
    public static void applyLogo(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Bitmap logo = getLogo();
        if (logo != null) {
            imageView.setImageBitmap(logo);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
