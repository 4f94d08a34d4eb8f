package com.Quanerix.Colorfy.model;

import java.io.Serializable;

/**
 * The file row of a stored artwork, keyed by the artwork's id.
 */
public class CategoryRef implements Serializable {
    public int svgId;

    public CategoryRef(int svgId) {
        this.svgId = svgId;
    }
}
