package cj.mobile.ads;

import java.lang.ref.WeakReference;

/** A banner container's event listener that does not keep the banner's controller alive. */
public class WeakBannerEventListener implements BannerEventListener {
    public final WeakReference<AdController> controllerRef;

    public WeakBannerEventListener(AdController controller) {
        this.controllerRef = new WeakReference<>(controller);
    }
}
