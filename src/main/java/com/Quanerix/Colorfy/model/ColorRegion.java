package com.Quanerix.Colorfy.model;

import java.io.Serializable;

/**
 * The colour of one path of an artwork: color is its current colour, realcolor the one the vector
 * gives it.
 */
public class ColorRegion implements Serializable {
    public int id;
    public int svgId;
    public int color;
    public int realcolor;
    public int pathId;

    public ColorRegion(int svgId, int color, int realcolor, int pathId) {
        this.svgId = svgId;
        this.color = color;
        this.realcolor = realcolor;
        this.pathId = pathId;
    }
}
