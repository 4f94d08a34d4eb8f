/*
 * Plays a one-second pulse on a view through the YoYo library and tracks whether that pulse is
 * running. play builds a PulseAnimator, and an inner listener flips the shared animating flag on
 * start, end and cancel. The caller's callback runs only when the pulse ends normally.
 */
package com.Quanerix.Colorfy.utils;

import android.animation.Animator;
import android.view.View;

import com.Quanerix.Colorfy.vector.PulseAnimator;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationController {

    private static AnimationController instance;
    /**
     * True from animation start until its end or cancel. It is shared by every play call because
     * the controller is a single instance.
     */
    public boolean animating;

    private AnimationController() {
    }

    public static AnimationController getInstance() {

        if (instance == null) {
            instance = new AnimationController();
        }

        return instance;
    }

    /**
     * repeat(0) means no extra runs after the first, so the view pulses exactly once over 1000 ms.
     * The callback receives null because no value is produced.
     */
    public void play(View target, final ResultCallback callback) {
        YoYo.with(new PulseAnimator())
                .duration(1000)
                .repeat(0)
                .withListener(new AnimationStateListener(callback))
                .playOn(target);
    }

    /**
     * An inner (non-static) class, so it can write the outer controller's animating flag.
     */
    private class AnimationStateListener implements Animator.AnimatorListener {

        private ResultCallback callback;

        public AnimationStateListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The flag is cleared before the callback runs, so a callback that checks animating
            // sees false.
            animating = false;
            if (callback != null) {
                callback.onResult(null);
            }
        }

        /**
         * Clears the flag but does not call the callback from here.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
