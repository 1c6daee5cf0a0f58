package cj.mobile.ads;

import android.graphics.Rect;
import android.view.View;

/**
 * The slot of an ad bound to a container, whose ImpressionConfig is made from it. It checks the
 * container every CHECK_MILLIS until the container is shown past the config's percent; then its
 * ExposeListener (ExposeCallback) reports the exposure, once per ad.
 */
public class ConfigSource extends AdSlot implements Runnable {
    public static final long CHECK_MILLIS = 200;

    public final View container;
    public final ImpressionConfig impressionConfig;
    public final ExposeListener exposeListener;
    /** The container's shown percent at the last check; 100 once exposed. */
    public int progress;

    public ConfigSource(AdData adData, View container) {
        super(adData);
        this.container = container;
        this.impressionConfig = new ImpressionConfig(this);
        this.exposeListener = new ExposeCallback(this);
    }

    public void start() {
        container.removeCallbacks(this);
        container.post(this);
    }

    public void stop() {
        container.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (adData.exposeFlag == 0) {
            return;
        }
        progress = shownPercent();
        adData.impressionState.visible = progress >= impressionConfig.impressionPercent;
        if (impressionConfig.isBlocked()) {
            container.postDelayed(this, CHECK_MILLIS);
        } else {
            exposeListener.onExpose();
        }
    }

    private int shownPercent() {
        Rect rect = new Rect();
        long area = (long) container.getWidth() * container.getHeight();
        if (area == 0 || !container.isShown() || !container.getGlobalVisibleRect(rect)) {
            return 0;
        }
        return (int) (100L * rect.width() * rect.height() / area);
    }
}
