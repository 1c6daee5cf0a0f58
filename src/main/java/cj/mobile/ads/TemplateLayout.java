package cj.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collections;

import cj.mobile.blk.api.AdError;
import cj.mobile.blk.api.NativeAdAllEventListener;

/**
 * The template (feed view) of a native express ad: the ad's media on the right, its title and
 * description beside it, and a close control. It takes the request's size in pixels, or with no
 * height asked the height of its content; once attached and measured, AdLayoutTask lays it out with
 * the request's size in dp (AD_WIDTH, AD_HEIGHT) and shows it,
 * which starts the exposure watch and takes touches as clicks. Until then it stays invisible; one
 * the task could not lay out reports onAdRenderFail.
 */
public class TemplateLayout extends RelativeLayout {
    public final AdHolder holder;
    public int templateWidth;
    public int templateHeight;
    private boolean layoutPosted;
    private FrameLayout mediaView;
    private TextView titleView;
    private TextView descView;
    private TextView closeView;

    public TemplateLayout(Context context, AdHolder holder) {
        super(context);
        this.holder = holder;
        int width = holder.adData.requestRecord.width;
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
        setVisibility(INVISIBLE);
    }

    /**
     * Compact when the template is at most half the screen wide: its close control then goes
     * under the media, whose height leaves room for it.
     */
    public boolean isCompactStyle() {
        return DisplayUtil.dpToPx(templateWidth) * 2 <= DisplayUtil.getScreenWidth();
    }

    /**
     * As high as the request asks, whatever the parent offers; with no height asked, first measured
     * unbounded so that the rules to the parent's bottom or centre don't stretch it to the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = holder.adData.requestRecord.height;
        if (height <= 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Puts the ad's media in a slot of the given place and size; description labels the slot. */
    public void addMediaView(AdData adData, RelativeLayout.LayoutParams params, String description) {
        mediaView = new FrameLayout(getContext());
        mediaView.setId(generateViewId());
        mediaView.setContentDescription(description);
        addView(mediaView, params);
        FrameLayout media = new FrameLayout(getContext());
        mediaView.addView(media, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        holder.bindMediaView(media, holder.mediaListener);
    }

    public void initViews() {
        titleView = addText();
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine();
        descView = addText();
        closeView = addText();
        closeView.setText("\u00d7");
        closeView.setPadding(DisplayUtil.dpToPx(5.0F), 0, DisplayUtil.dpToPx(5.0F), 0);
        closeView.setOnClickListener(v -> {
            NativeAdAllEventListener listener = holder.controller.eventListener;
            holder.destroy();
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (listener != null) {
                listener.onAdClose(this);
            }
        });
    }

    private TextView addText() {
        TextView textView = new TextView(getContext());
        textView.setId(generateViewId());
        textView.setTextColor(Color.DKGRAY);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
        return textView;
    }

    /**
     * Places the texts left of the media: the title by titleRule within the template (e.g.
     * ALIGN_PARENT_TOP), the description by descRule to the title (e.g. BELOW); the close control
     * under the media when compact, else at the bottom beside it.
     */
    public void applyLayoutRules(int descRule, int titleRule) {
        titleView.setLayoutParams(textParams(titleRule, TRUE));
        descView.setLayoutParams(textParams(descRule, titleView.getId()));
        LayoutParams close = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isCompactStyle()) {
            close.addRule(BELOW, mediaView.getId());
            close.addRule(ALIGN_PARENT_RIGHT);
        } else {
            close.addRule(ALIGN_PARENT_BOTTOM);
            close.addRule(LEFT_OF, mediaView.getId());
        }
        closeView.setLayoutParams(close);
    }

    private LayoutParams textParams(int rule, int anchor) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(LEFT_OF, mediaView.getId());
        params.addRule(rule, anchor);
        params.leftMargin = DisplayUtil.dpToPx(5.0F);
        return params;
    }

    /** Title and description of the ad in textSize sp, the description in at most maxLines lines. */
    public void bindAdInfo(AdData adData, int textSize, int maxLines) {
        titleView.setText(adData.markup.title);
        titleView.setTextSize(textSize);
        descView.setText(adData.markup.desc);
        descView.setTextSize(textSize);
        descView.setMaxLines(maxLines);
        closeView.setTextSize(textSize);
    }

    /** Shows a laid-out template: its exposure is watched and a touch on it is a click. */
    public static void show(TemplateLayout layout) {
        layout.setVisibility(VISIBLE);
        layout.holder.bindViewForInteraction(layout, Collections.singletonList(layout), layout.holder.controller.eventListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted once, so that it runs after the template is measured.
        if (layoutPosted) {
            return;
        }
        layoutPosted = true;
        Bundle extras = new Bundle();
        extras.putInt("AD_WIDTH", DisplayUtil.pxToDp(holder.adData.requestRecord.width));
        extras.putInt("AD_HEIGHT", DisplayUtil.pxToDp(holder.adData.requestRecord.height));
        AdLayoutTask task = new AdLayoutTask(this, extras, holder.adData);
        post(() -> {
            task.run();
            if (getVisibility() != VISIBLE) {
                NativeAdAllEventListener listener = holder.controller.eventListener;
                holder.destroy();
                if (listener != null) {
                    listener.onAdRenderFail(new AdError(CJADSdk.ERROR_RENDER, "template not laid out"));
                }
            }
        });
    }
}
