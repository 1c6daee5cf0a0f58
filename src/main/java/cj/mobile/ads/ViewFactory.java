package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Makes and finds an ad view's parts (ViewProvider). */
public interface ViewFactory {
    View findViewById(int id);

    View inflateView(Context context, int layoutId, ViewGroup parent);

    TextView getCtaButton();

    void onBind();

    void onError();
}
