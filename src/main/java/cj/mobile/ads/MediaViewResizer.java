/*
 * Runnable that resizes a media container after it has been measured. It derives a height from the
 * measured width and the aspect ratio, using 16:9 when either part is zero, caps that height, and
 * then sets the width back from the capped height.
 */
package cj.mobile.ads;

import android.view.ViewGroup;

public class MediaViewResizer implements Runnable {
    public final int aspectWidth;
    public final int aspectHeight;
    public final int maxWidth;
    public final ViewGroup mediaContainer;

    public MediaViewResizer(ViewGroup container, int aspectWidth, int aspectHeight, int maxWidth) {
        this.mediaContainer = container;
        this.aspectWidth = aspectWidth;
        this.aspectHeight = aspectHeight;
        this.maxWidth = maxWidth;
    }

    @Override
    public void run() {
        if (this.mediaContainer == null) {
            return;
        }
        try {
            int containerWidth = this.mediaContainer.getMeasuredWidth();
            // For example, a width of 1080 gives 607 with the default ratio, and 3 * 1080 / 4 =
            // 810 with a 4:3 aspect.
            int targetHeight = 9 * containerWidth / 16;
            if (this.aspectWidth != 0 && this.aspectHeight != 0) {
                targetHeight = this.aspectHeight * this.mediaContainer.getMeasuredWidth() / this.aspectWidth;
            }
            // The height is capped by maxWidth: with a cap of 600, 810 becomes 600, and the width
            // then works out to 600 * 4 / 3 = 800.
            if (this.maxWidth > 0 && targetHeight > this.maxWidth) {
                targetHeight = this.maxWidth;
            }
            int targetWidth;
            if (this.aspectWidth != 0 && this.aspectHeight != 0) {
                targetWidth = targetHeight * this.aspectWidth / this.aspectHeight;
            } else {
                targetWidth = 16 * targetHeight / 9;
            }

            // The size is written into the container's existing layout params; if those params are
            // null, the catch logs the exception.
            ViewGroup.LayoutParams layoutParams = this.mediaContainer.getLayoutParams();
            layoutParams.height = targetHeight;
            layoutParams.width = targetWidth;
        } catch (Exception e) {
            Logger.debug("-------bindMediaView:Exception  " + e.getMessage());
        }
    }
}
