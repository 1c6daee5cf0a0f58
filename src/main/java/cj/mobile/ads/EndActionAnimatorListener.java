/*
 * Runs a given Runnable when an animation ends, skipping it if the Runnable is null.
 */
package cj.mobile.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EndActionAnimatorListener extends AnimatorListenerAdapter {
    public final Runnable endAction;

    public EndActionAnimatorListener(AdContainer adContainer, Runnable runnable) {
        this.endAction = runnable;
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so the action runs whether the animation
     * finished or was cancelled.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Runnable runnable = this.endAction;
        if (runnable != null) {
            runnable.run();
        }
    }
}
