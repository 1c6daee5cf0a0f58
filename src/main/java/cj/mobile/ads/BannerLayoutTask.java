package cj.mobile.ads;

/** Builds a banner's layout at its container's width, once, after the banner is attached. */
public class BannerLayoutTask implements Runnable {
    public final BannerView bannerView;

    public BannerLayoutTask(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        BannerView.setLayoutPosted(bannerView, true);
        BannerView.buildLayout(bannerView, BannerView.containerWidthOf(bannerView));
    }
}
