/*
 * Abstract RelativeLayout base for ad views that keeps a reference to the container it was created
 * for; subclasses supply binding, show, close and release handling, while bitmap binding and
 * muting default to doing nothing.
 */
package cj.mobile.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class BaseAdView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public ViewGroup parentView;

    public void bind(AdData adData, Bitmap bitmap) {
    }

    public abstract void bind(AdData adData);

    public boolean isInteractive() {
        return true;
    }

    public abstract void onClose();

    public abstract void onShow();

    public abstract void release();

    public void setVideoMute(boolean mute) {
    }

    /**
     * Ready only while attached to a window and holding a context.
     */
    public boolean isReady() {
        return isAttachedToWindow() && getContext() != null;
    }

    public BaseAdView(Context context, ViewGroup viewGroup) {
        super(context);
        this.parentView = viewGroup;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
