/*
 * Holds one ad request's settings. The private constructor means a request can only come from
 * Builder, whose setters write straight into a single AdRequest and return the builder for
 * chaining. Unset fields keep Java's defaults: a null code id, map and banner size, a width,
 * height and floor of zero, and false flags. The one exception is autoDestroyOnClose, which starts
 * true.
 */
package cj.mobile.blk.api;

import java.io.Serializable;
import java.util.Map;

/**
 * What an app asks the ad server for: the code id and how the ad is to be shown. Built with
 * {@link Builder}.
 */
public class AdRequest implements Serializable {
    private String codeId;
    private int width;
    private int height;
    private int bidFloor;
    /**
     * A raw Map, so no key or value types are enforced. The builder stores the caller's map
     * itself, not a copy, and the request serializes only if that map and its contents are
     * Serializable.
     */
    private Map extOption;
    private boolean videoMute;
    private boolean closeAfterClick;
    private boolean autoDestroyOnClose = true;
    private boolean expressAd;
    private BannerSize bannerSize;

    private AdRequest() {
    }

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public Map getExtOption() {
        return extOption;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public boolean isCloseAfterClick() {
        return closeAfterClick;
    }

    public boolean isAutoDestroyOnClose() {
        return autoDestroyOnClose;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setCodeId(String codeId) {
            request.codeId = codeId;
            return this;
        }

        public Builder setWidth(int width) {
            request.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            request.height = height;
            return this;
        }

        public Builder setBidFloor(int bidFloor) {
            request.bidFloor = bidFloor;
            return this;
        }

        public Builder setExtOption(Map extOption) {
            request.extOption = extOption;
            return this;
        }

        public Builder setVideoMute(boolean videoMute) {
            request.videoMute = videoMute;
            return this;
        }

        public Builder setCloseAfterClick(boolean closeAfterClick) {
            request.closeAfterClick = closeAfterClick;
            return this;
        }

        public Builder setAutoDestroyOnClose(boolean autoDestroyOnClose) {
            request.autoDestroyOnClose = autoDestroyOnClose;
            return this;
        }

        public Builder setIsExpressAd(boolean expressAd) {
            request.expressAd = expressAd;
            return this;
        }

        public Builder setBannerSize(BannerSize bannerSize) {
            request.bannerSize = bannerSize;
            return this;
        }

        /**
         * Returns the builder's own request rather than a copy. Setters called after build change
         * the request already handed out, and a second build returns the same object.
         */
        public AdRequest build() {
            return request;
        }
    }
}
