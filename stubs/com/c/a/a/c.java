package com.c.a.a;

/**
 * Stand-in for a colour shade library (not served; see README): ten shades from the lightest to
 * the darkest. mix is how much white (above 0) or black (below 0) goes into the base colour.
 */
public enum c {
    SHADE_50(0.8f),
    SHADE_100(0.6f),
    SHADE_200(0.4f),
    SHADE_300(0.25f),
    SHADE_400(0.1f),
    SHADE_500(0f),
    SHADE_600(-0.15f),
    SHADE_700(-0.3f),
    SHADE_800(-0.45f),
    SHADE_900(-0.6f);

    final float mix;

    c(float mix) {
        this.mix = mix;
    }
}
