package cj.mobile.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame that holds an ad's media inside its view. */
public class AdContainer extends FrameLayout {
    public AdContainer(Context context) {
        super(context);
    }
}
