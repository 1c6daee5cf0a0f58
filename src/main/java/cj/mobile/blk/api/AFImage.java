package cj.mobile.blk.api;

/**
 * An ad image: its address and its size in pixels.
 */
public class AFImage {
    private final String imageUrl;
    private final int width;
    private final int height;

    public AFImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
