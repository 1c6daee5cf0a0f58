/*
 * Runnable that finishes a native template ad once the template view has been measured. It reads
 * the requested size from the extras, adds a right-aligned media view sized from the measured
 * width, then applies layout rules, binds the ad info and shows the view. Any exception ends the
 * work silently.
 */
package cj.mobile.ads;

import android.os.Bundle;
import android.widget.RelativeLayout;

/**
 * 原生模板广告后续布局任务
 *
 */
public class AdLayoutTask implements Runnable {

    public final TemplateLayout layoutView;
    public final Bundle extras;
    public final AdData adData;


    public AdLayoutTask(TemplateLayout layoutView, Bundle extras, AdData adData) {
        this.layoutView = layoutView;
        this.extras = extras;
        this.adData = adData;
    }

    @Override
    public void run() {
        try {
            layoutView.templateWidth = extras.getInt("AD_WIDTH");
            layoutView.templateHeight = extras.getInt("AD_HEIGHT");
            int screenWidth = DisplayUtil.getScreenWidth();
            // The media width is 20/55 of the measured template width, so 550 px gives 200 px, and
            // the default height is two thirds of that, 133 px.
            int adWidth = (layoutView.getMeasuredWidth() * 20) / 55;
            int adHeight = (adWidth * 2) / 3;
            // A template height above 10 dp replaces that default with the height minus 10 dp; the
            // compact style instead subtracts 30 dp when the height exceeds 30.
            if (layoutView.templateHeight > 10)
                adHeight = DisplayUtil.dpToPx(layoutView.templateHeight - 10);
            if (layoutView.isCompactStyle()) {
                if (layoutView.templateHeight > 30)
                    adHeight = DisplayUtil.dpToPx(layoutView.templateHeight - 30);
            }
            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            adLayoutParams.setMargins(DisplayUtil.dpToPx(5.0F), 0, DisplayUtil.dpToPx(5.0F), 0);
            layoutView.addMediaView(adData, adLayoutParams, "");
            layoutView.initViews();
            int pos;
            // This is integer division, so the result is a whole number and only a ratio of 2 or
            // more picks 10; for example, 1080 / 540 = 2 gives 10, while 1080 / 720 = 1 gives 13.
            // A measured width of zero throws ArithmeticException here, which the catch swallows,
            // so nothing is shown.
            if (screenWidth / layoutView.getMeasuredWidth() > 1.5) {
                pos = 10;
            } else {
                pos = 13;
            }
            layoutView.applyLayoutRules(3, pos);
            layoutView.bindAdInfo(adData, pos, 2);
            TemplateLayout.show(layoutView);
        } catch (Exception ignored) {
        }
    }
}
