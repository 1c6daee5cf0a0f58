/*
 * Animator listener that counts finished runs of the owner's animation, runs an optional
 * per-repeat action, and, when auto-restart is on, schedules the owner's restart task 300 ms
 * later.
 */
package cj.mobile.ads;

import android.animation.Animator;

public class AnimationLoopListener implements Animator.AnimatorListener {

    public final LoopingAnimationView owner;

    public AnimationLoopListener(LoopingAnimationView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // End events from any other animator are ignored, so a replaced animator cannot raise the
        // count or trigger a restart.
        if (animation != owner.animator) return;
        owner.repeatCount++;
        if (owner.onRepeatAction != null)
            owner.onRepeatAction.run();
        if (owner.autoRestart) {
            // Removing the task before posting it keeps at most one restart pending.
            owner.removeCallbacks(owner.restartTask);
            owner.postDelayed(owner.restartTask, 300L);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
