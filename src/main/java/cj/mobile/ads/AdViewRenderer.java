/*
 * Fills a container with an ad's media, a video player for a non-image ad and otherwise an
 * ImageView of the first image, stretched to the container. A posted MediaViewResizer then sizes
 * the container from the first image's width and height. The renderer keeps the player it built so
 * that release can stop it.
 */
package cj.mobile.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.base.view.gif.GifImageView2;

/**
 * Renders an ad's media: its video in a VideoPlayerView (muted when the request says so), else its
 * first image; the container is sized to the first image's aspect (16:9 without one).
 */
public class AdViewRenderer implements AdRenderer {
    public final Context context;
    public final AdRequestRecord requestRecord;
    public final AdData adData;
    /**
     * Set only when bindMediaView builds a video; it stays null for an image ad, so release then
     * does nothing.
     */
    private VideoPlayerView videoView;

    public AdViewRenderer(Context context, AdRequestRecord requestRecord, AdData adData, AdController controller) {
        this.context = context;
        this.requestRecord = requestRecord;
        this.adData = adData;
    }

    @Override
    public void bindMediaView(ViewGroup container, NativeAdData.NativeAdMediaListener listener) {
        CreativeMarkup markup = adData.markup;
        // Taken for every ad, video included, because the resize below uses its size.
        AdImage image = markup.images.isEmpty() ? null : markup.images.get(0);
        View media;
        if (!adData.isImageAd()) {
            videoView = new VideoPlayerView(context, listener);
            videoView.play(markup.videoUrl, requestRecord.adRequest.isVideoMute());
            media = videoView;
        } else {
            ImageView imageView = new ImageView(context);
            if (image != null) {
                GifImageView2.load(imageView, image.url, null);
            }
            media = imageView;
        }
        // Clearing first makes a second bind replace the old media instead of stacking on it.
        container.removeAllViews();
        container.addView(media, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // AdData.valueOf gives 0 for an absent width or height, as in AdMetaData; with no image
        // both are 0.
        container.post(new MediaViewResizer(container, image != null ? AdData.valueOf(image.width) : 0,
                image != null ? AdData.valueOf(image.height) : 0, 0));
    }

    @Override
    public void release() {
        if (videoView != null) {
            videoView.release();
        }
    }
}
