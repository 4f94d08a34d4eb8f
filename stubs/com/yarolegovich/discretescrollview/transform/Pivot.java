package com.yarolegovich.discretescrollview.transform;

/**
 * Stand-in for the DiscreteScrollView library's Pivot (not served; see README): the point of an
 * item, as a fraction of its size, that ScaleTransformer scales it around.
 */
public class Pivot {

    public enum X {
        CENTER(0.5f);

        final float fraction;

        X(float fraction) {
            this.fraction = fraction;
        }
    }

    public enum Y {
        CENTER(0.5f);

        final float fraction;

        Y(float fraction) {
            this.fraction = fraction;
        }
    }
}
