/*
 * Builds a native banner in code: a white horizontal row with a fixed-size media frame on the
 * left, a column holding the title, the description and a call-to-action button, and an optional
 * corner logo. Layout is deferred: when the view is attached it posts a BannerLayoutTask unless
 * layoutPosted is already set, and the static helpers expose the container width and that flag to
 * callers. buildLayout clears and recreates all children on each call, then hands the built views
 * back to the base class for click binding, impression and registration.
 */
package cj.mobile.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.blk.api.BannerSize;

public class BannerView extends BaseBannerView {

    public boolean layoutPosted = false;

    public BannerView(Context context, AdData adData, boolean useFullWidth, BannerSize bannerSize, boolean videoMute) {
        super(context, adData, useFullWidth, bannerSize, videoMute);
    }

    /**
     * Rebuilds every child from scratch. width is the available width in pixels.
     */
    public static void buildLayout(BannerView bannerView, int width) {
        // Clearing first means a repeated call replaces the previous tree instead of stacking a
        // second copy; the minimum width uses the width before it is capped.
        bannerView.removeAllViews();
        bannerView.setMinimumWidth(width);
        bannerView.requestLayout();
        int maxWidth = DisplayUtil.dpToPx(300.0f);
        // Unless full width is requested, content is capped at 300dp. Example with 1dp = 3px and a
        // width of 1080: the cap is 900, so width becomes 900, and the media frame is max(300,
        // 450) = 450 wide and 225 high.
        if (!bannerView.useFullWidth) {
            width = Math.min(width, maxWidth);
        }
        DisplayUtil.dpToPx(75.0f);
        int mediaWidth = Math.max(DisplayUtil.dpToPx(100.0f), width / 2);
        int mediaHeight = DisplayUtil.dpToPx(75.0f);

        LinearLayout linearLayout = new LinearLayout(bannerView.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        bannerView.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        FrameLayout frameLayout = new FrameLayout(bannerView.getContext());
        // Weight 0 keeps the media frame at exactly mediaWidth by mediaHeight; the text column
        // takes the rest of the row through zero width and weight 1, with -1 meaning MATCH_PARENT
        // height.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(mediaWidth, mediaHeight, 0.0f));

        View mediaView;
        if (bannerView.adData.isImageAd()) {
            // Image ads get a 150 by 75 preview view plus an ImageView filled from the ad image;
            // other ads use the base class media view.
            mediaView = bannerView.createPreviewView(150, 75);
            ImageView imageView = new ImageView(bannerView.getContext());
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            bannerView.bindImage(imageView);
        } else {
            mediaView = bannerView.createMediaView();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // This is added after the ImageView, so for image ads the preview view is drawn on top of
        // the image in the same frame.
        frameLayout.addView(mediaView, layoutParams);

        LinearLayout textColumn = new LinearLayout(bannerView.getContext());
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.TOP);
        int rightPadding = Math.max(DisplayUtil.dpToPx(26.0f), DisplayUtil.dpToPx(34.0f));
        textColumn.setPadding(DisplayUtil.dpToPx(8.0f), DisplayUtil.dpToPx(4.0f), rightPadding, DisplayUtil.dpToPx(4.0f));
        linearLayout.addView(textColumn, new LinearLayout.LayoutParams(0, -1, 1.0f));

        TextView textView = new TextView(bannerView.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView.setTextColor(Color.BLACK);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        String title = bannerView.getAdUnit().title;
        // An empty or null title falls back to literal placeholder text.
        textView.setText(TextUtils.isEmpty(title) ? "Title" : title);
        // Zero height with weight 1 makes the title and the description split equally whatever
        // height the column has left after the button and its margin.
        textColumn.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        TextView descView = new TextView(bannerView.getContext());
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        descView.setTextColor(Color.argb(255, 102, 102, 102));
        descView.setMaxLines(1);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setGravity(Gravity.CENTER);
        String desc = bannerView.getAdUnit().desc;
        // A missing description likewise falls back to fixed text.
        descView.setText(TextUtils.isEmpty(desc) ? "拼着买，更实惠" : desc);
        textColumn.addView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        Button button = bannerView.createCtaButton();
        button.setText(bannerView.getCTAText());
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        int horizontalPadding = DisplayUtil.dpToPx(12.0f);
        int verticalPadding = DisplayUtil.dpToPx(3.0f);
        button.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        // If building the rounded drawable throws, the button still gets the same color as a flat
        // fill.
        try {
            GradientDrawable background = new GradientDrawable();
            background.setColor(-15112449);
            background.setCornerRadius(DisplayUtil.dpToPx(20.0f));
            button.setBackground(background);
        } catch (Exception e) {
            button.setBackgroundColor(-15112449);
        }
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dpToPx(24.0f));
        buttonParams.gravity = Gravity.CENTER;
        buttonParams.setMargins(0, DisplayUtil.dpToPx(2.0f), 0, 0);
        textColumn.addView(button, buttonParams);

        // The button is stored and wired for clicks, and the impression is registered, before the
        // optional logo is added.
        bannerView.setCtaButton(button);
        bannerView.bindCtaClick(button);
        bannerView.registerImpression();

        // The 13dp logo sits in the banner's bottom-right corner with a 4dp right margin; any
        // failure while building it is swallowed, so the registration below still runs.
        if (LogoHelper.isLogoVisible()) {
            try {
                ImageView logoView = new ImageView(bannerView.getContext());
                logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                logoView.setAdjustViewBounds(true);
                LogoHelper.applyLogo(logoView);
                int logoSize = DisplayUtil.dpToPx(13.0f);
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(logoSize, logoSize);
                logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                logoParams.setMargins(0, 0, DisplayUtil.dpToPx(4.0f), 0);
                bannerView.addView(logoView, logoParams);
            } catch (Exception ignored) {}
        }
        bannerView.registerViews(mediaView, textView, descView, linearLayout);
    }

    public static int containerWidthOf(BannerView bannerView) {
        return bannerView.getContainerWidth();
    }

    public static boolean setLayoutPosted(BannerView bannerView, boolean layoutPosted) {
        bannerView.layoutPosted = layoutPosted;
        return layoutPosted;
    }

    @Override
    public void setupBackground() {
        setBackgroundColor(Color.WHITE);
        // The minimum height matches the 75dp height of the media frame.
        setMinimumHeight(DisplayUtil.dpToPx(75.0f));
    }

    // Width of the parent, or of the grandparent when the parent isn't measured yet
    private int getContainerWidth() {
        try {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                int width = ((View) parent).getWidth();
                if (width > 0) {
                    return width;
                }
            }
            if (parent != null && (parent.getParent() instanceof View)) {
                ViewParent grandparent = parent.getParent();
                int grandparentWidth = ((View) grandparent).getWidth();
                if (grandparentWidth > 0) {
                    return grandparentWidth;
                }
            }
            // 0 means neither the parent nor the grandparent has a measured width, or reading them
            // threw; callers get no usable width.
            return 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once layoutPosted is true, later attaches do not post another layout task.
        if (this.layoutPosted) {
            return;
        }
        // Posting defers the task to a later turn of the UI thread's message queue instead of
        // running it during attachment.
        post(new BannerLayoutTask(this));
    }
}
