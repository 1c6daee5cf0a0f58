/*
 * Adapts a ViewHost to ViewFactory: view lookups and errors go to the host, and the call-to-action
 * button is read from the host, which must be a RewardBase.
 */
package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewProvider implements ViewFactory {
    public final ViewHost host;

    @Override
    public View findViewById(int id) {
        return host.findViewById(id);
    }

    public ViewProvider(ViewHost viewHost) {
        host = viewHost;
    }

    @Override
    public View inflateView(Context context, int layoutId, ViewGroup parent) {
        // Passing a null root returns the inflated view without attaching it to any parent.
        return FrameLayout.inflate(context, layoutId, null);
    }

    @Override
    public TextView getCtaButton() {
        // A host that is not a RewardBase fails the cast with ClassCastException.
        return ((RewardBase)host).ctaButton;
    }

    @Override
    public void onBind() {
    }

    @Override
    public void onError() {
        host.onAction("7");
    }
}
