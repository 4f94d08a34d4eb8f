package com.c.a.a;

import android.graphics.Color;

/**
 * Stand-in for a colour shade library (not served; see README): builds the shades of one base
 * colour by mixing it with white (lighter shades) or black (darker ones).
 */
public class b implements a_2 {

    private final int color;
    private c shade = c.SHADE_500;

    public b(int color) {
        this.color = color;
    }

    @Override
    public a_2 a(c shade) {
        this.shade = shade;
        return this;
    }

    @Override
    public int a() {
        return Color.argb(Color.alpha(color), mix(Color.red(color)), mix(Color.green(color)), mix(Color.blue(color)));
    }

    private int mix(int channel) {
        float amount = shade.mix;
        return Math.round(amount >= 0 ? channel + (255 - channel) * amount : channel * (1 + amount));
    }
}
