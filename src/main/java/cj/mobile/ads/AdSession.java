package cj.mobile.ads;

import android.content.Context;

import java.io.File;
import java.util.List;

import cj.mobile.blk.api.NativeAdData;
import cj.mobile.blk.base.activity.AdActivity;
import cj.mobile.blk.base.view.gif.GifImageView2;

/**
 * A full-screen ad from its load to its release (FullScreenAd.session): the loader as its handle,
 * the ad with its cached media file, and while shown the AdActivity and the ad's view (AdHost).
 */
public class AdSession extends AdHost {
    public final FullScreenAd ad;
    public AdLoader handle;
    public File mediaFile;
    public AdActivity activity;

    public AdSession(FullScreenAd ad) {
        this.ad = ad;
    }

    /** The media to cache: the ad's video, else its first image; null when it has neither. */
    public String mediaUrl() {
        if (!adData.isImageAd()) {
            return adData.markup.videoUrl;
        }
        return adData.markup.images.isEmpty() ? null : adData.markup.images.get(0).url;
    }

    /** Shows the ad's first image in the view, from the cached file when that image is the media. */
    public void loadImage(GifImageView2 view) {
        List<AdImage> images = adData.markup.images;
        if (!images.isEmpty()) {
            view.load(images.get(0).url, adData.isImageAd() ? mediaFile : null);
        }
    }

    /** Plays the ad's video, from its cached file when there is one; null for an image ad. */
    public VideoPlayerView playVideo(Context context, NativeAdData.NativeAdMediaListener listener) {
        if (adData.isImageAd()) {
            return null;
        }
        VideoPlayerView video = new VideoPlayerView(context, listener);
        adData.videoView = video;
        video.play(mediaFile != null ? mediaFile.getPath() : adData.markup.videoUrl,
                adData.requestRecord.adRequest.isVideoMute());
        return video;
    }
}
