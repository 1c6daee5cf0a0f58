/*
 * Runs after a drawn gesture. A path with no length counts as a tap and clicks the view, and the
 * path is then cleared and redrawn.
 */
package cj.mobile.ads;

import android.graphics.PathMeasure;

public class PathAnimationRunnable implements Runnable {
    public final PathDrawView view;


    public PathAnimationRunnable(PathDrawView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PathMeasure measure = new PathMeasure(view.path, false);
        // The threshold works out to zero, so any measurable length counts as a stroke and does
        // not click.
        if((double) measure.getLength() > (double) view.getWidth() * 0.0) {
            view.path.reset();
            view.postInvalidate();
        } else {
            view.performClick();
        }
        view.path.reset();
        view.postInvalidate();
    }
}
