/*
 * Touch listener that opens AdActivity with the held ad data and its creative's landing URL when a
 * finger lifts off the view.
 */
package cj.mobile.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cj.mobile.blk.base.activity.AdActivity;

/**
 * 接收广告点击事件，跳转广告详情页面
 *
 */
public class AdClickListener implements View.OnTouchListener {

    public final AdHolder adHolder;

    public AdClickListener(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Context context = CJADSdk.getInstance().getContext();
            ActivityLauncher.launch(context, AdActivity.class, adHolder.adData, adHolder.adData.creative.landingUrl);
        }
        // Returning true for every event consumes the whole gesture, including the down event that
        // Android requires before it delivers the later up event.
        return true;
    }
}
