/*
 * A pulse effect for the YoYo library that scales a view on both axes together: 1, down to 0.95,
 * back to 1, up to 1.05, then back to 1.
 */
package com.Quanerix.Colorfy.vector;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

public class PulseAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1, 0.95f, 1, 1.05f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 1, 0.95f, 1, 1.05f, 1)
        );
    }
}
