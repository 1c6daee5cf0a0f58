package cj.mobile.blk.api;

/**
 * Banner sizes: 320 x 50 dp.
 */
public enum BannerSize {
    SIZE_320_50
}
