package com.Quanerix.Colorfy.model;

import java.io.Serializable;
import java.util.List;

/**
 * A stored artwork: its file row and its colour regions. A null colorRegions list means the
 * artwork has never been coloured.
 */
public class CategoryItem implements Serializable {
    public CategoryRef svgFile;
    public List<ColorRegion> colorRegions;
}
