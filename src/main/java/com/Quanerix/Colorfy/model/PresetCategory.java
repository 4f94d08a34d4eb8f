/*
 * Serializable value holder for one preset group: a display name, an icon resource, a primary and
 * accent color, and its own list of Category items.
 */
package com.Quanerix.Colorfy.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PresetCategory implements Serializable {

    public String name;
    public int iconRes, primaryColor, accentColor;

    public ArrayList<Category> items;

    public PresetCategory(int iconRes, int primaryColor, int accentColor, String name, ArrayList<Category> items) {
        this.iconRes = iconRes;
        this.name = name;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;

        // Copies the list so the caller can clear and refill the list it passed without changing
        // this group.
        this.items = new ArrayList<>(items);
    }
}
