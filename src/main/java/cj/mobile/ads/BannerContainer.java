package cj.mobile.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The view an app adds for a banner, as wide as its parent: the current ad's BannerView under a
 * close control (BannerCloseListener), which finds the controller through the event listener.
 */
public class BannerContainer extends RelativeLayout {
    public BannerEventListener eventListener;

    public BannerContainer(Context context, AdController controller) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        eventListener = new WeakBannerEventListener(controller);
    }

    /** Shows the banner view in place of the previous one. */
    public void show(BannerView bannerView) {
        removeAllViews();
        addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ImageView close = new ImageView(getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new BannerCloseListener(this));
        int size = DisplayUtil.dpToPx(24.0f);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(close, params);
    }
}
