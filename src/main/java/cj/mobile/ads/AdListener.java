package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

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
        adData.listenerRef = new WeakReference<>(this);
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

    /** An event of the ad: a click ("5") opens the landing page as reportClick does; others reach the controller. */
    @Override
    public void onAction(String event) {
        if (AdController.EVENT_CLICK.equals(event)) {
            reportClick("action");
            return;
        }
        AdController controller = adData.getController();
        if (controller != null) {
            controller.report(adData, event);
        }
    }

    public abstract void close();
}
