package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cj.mobile.R;
import cj.mobile.blk.base.activity.AdActivity;

/**
 * Base of a full-screen ad's view: a FrameLayout over its root view, with the promoted app's icon
 * and name as the common views. A click opens the landing page; events go to the ad's controller.
 */
public abstract class AdListener extends FrameLayout implements ViewHost {
    public final AdData adData;
    public View rootView;
    public View iconView;
    public View titleView;

    public AdListener(Context context, AdData adData) {
        super(context);
        this.adData = adData;
    }

    public void initCommonViews() {
        iconView = rootView.findViewById(R.id.cj_reward_app_icon);
        titleView = rootView.findViewById(R.id.cj_reward_app_name);
    }

    /** Closes the ad, hiding view first so that it takes no click meanwhile. */
    public void handleClose(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
        close();
    }

    /** A click on the part named clickInfo opens the landing page; ActivityLauncher reports it. */
    public void reportClick(String clickInfo) {
        Logger.debug("ad click: " + clickInfo);
        ActivityLauncher.launch(getContext(), AdActivity.class, adData, adData.creative.landingUrl);
    }

    @Override
    public void reportEvent(String event) {
        AdController controller = adData.getController();
        if (controller != null) {
            controller.report(adData, event);
        }
    }

    public abstract void close();
}
