/*
 * An image that shakes by rotating. play builds a new animator for each round, and stopAnimation
 * cancels both the running round and any restart still waiting.
 */
package cj.mobile.ads;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** An image that wobbles, again 300 ms after each round (AnimationLoopListener) until stopped. */
public class LoopingAnimationView extends ImageView {
    public Animator animator;
    public int repeatCount;
    /** Run after each round, when set. */
    public Runnable onRepeatAction;
    public boolean autoRestart = true;
    /**
     * One fixed instance, so removeCallbacks matches the task that was posted; a new lambda each
     * time would not match it.
     */
    public final Runnable restartTask = this::play;

    public LoopingAnimationView(Context context) {
        super(context);
    }

    public void play() {
        // One round lasts 600 ms and swings through -20 and 20 degrees twice before coming back to
        // 0.
        animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, -20f, 20f, -20f, 20f, 0f).setDuration(600L);
        animator.addListener(new AnimationLoopListener(this));
        animator.start();
    }

    public void stopAnimation() {
        autoRestart = false;
        removeCallbacks(restartTask);
        Animator running = animator;
        // Nulled before the cancel, so a second call of stopAnimation finds nothing to cancel.
        animator = null;
        if (running != null) {
            running.cancel();
        }
    }
}
