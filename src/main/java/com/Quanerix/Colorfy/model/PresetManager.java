/*
 * Builds the catalogue of preset picture groups once and hands out the same list on every later
 * call. The catalogue has six groups: Animals, Birds, Butterfly, Culture, Dinosaur and Fantasy.
 * Each group is filled into one scratch list that is cleared between groups, and each
 * PresetCategory copies that list when it is built. Every Category pairs a numeric id with a raw
 * resource, a drawable resource and one more number. Each group's ids are in their own hundred
 * range: 3 to 20, then 101 upward, 201, 301, 401 and 501. All six groups use the launcher icon and
 * the same two colors.
 */
package com.Quanerix.Colorfy.model;

import android.graphics.Color;

import com.Quanerix.Colorfy.R;

import java.util.ArrayList;

public class PresetManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PresetManager instance;
    /**
     * Stays null until the first getCategories call fills it, then acts as the cache.
     */
    private ArrayList<PresetCategory> categories;

    private PresetManager() {
    }

    public static PresetManager getInstance() {

        if (instance == null) {
            instance = new PresetManager();
        }

        return instance;
    }


    /**
     * After the first call, returns the cached list itself rather than a copy, so any change a
     * caller makes to it is seen by every later caller.
     */
    public ArrayList<PresetCategory> getCategories() {

        if (categories != null) {
            return categories;
        }

        categories = new ArrayList<>();
        // One scratch list serves all six groups. This works only because PresetCategory copies it
        // before the next clear empties it.
        ArrayList<Category> items = new ArrayList<>();

        // Animal Category
        items.clear();
        // The clear above does nothing on this first group, but it keeps every block the same
        // shape.
        items.add(new Category(3, R.raw.ic_a3, R.drawable.pre_animal3, 102));
        items.add(new Category(4, R.raw.ic_a4, R.drawable.pre_animal4, 105));
        items.add(new Category(8, R.raw.ic_a8, R.drawable.pre_animal8, 142));
        items.add(new Category(9, R.raw.ic_a9, R.drawable.pre_animal9, 91));
        items.add(new Category(12, R.raw.ic_a12, R.drawable.pre_animal12, 141));
        items.add(new Category(15, R.raw.ic_a15, R.drawable.pre_animal15, 180));
        items.add(new Category(16, R.raw.ic_a16, R.drawable.pre_animal16, 90));
        items.add(new Category(17, R.raw.ic_a17, R.drawable.pre_animal17, 130));
        items.add(new Category(18, R.raw.ic_a18, R.drawable.pre_animal18, 120));
        items.add(new Category(20, R.raw.ic_a20, R.drawable.pre_animal20, 116));

        // parseColor turns each "#RRGGBB" string into an opaque ARGB int. The items list is copied
        // here, so clearing it for Birds leaves these ten Animal entries intact.
        categories.add(new PresetCategory(R.mipmap.ic_launcher, Color.parseColor("#FEFEFF"), Color.parseColor("#B57E06"), "Animals", items));

        // Birds Category
        items.clear();
        // Birds has eight entries. Every other group has ten.
        items.add(new Category(101, R.raw.ic_bird1, R.drawable.pre_birds1, 3620));
        items.add(new Category(103, R.raw.ic_bird3, R.drawable.pre_birds3, 1053));
        items.add(new Category(104, R.raw.ic_bird4, R.drawable.pre_birds4, 1150));
        items.add(new Category(105, R.raw.ic_bird5, R.drawable.pre_birds5, 1974));
        items.add(new Category(107, R.raw.ic_bird7, R.drawable.pre_birds7, 1820));
        items.add(new Category(109, R.raw.ic_bird9, R.drawable.pre_birds9, 2396));
        items.add(new Category(110, R.raw.ic_bird10, R.drawable.pre_birds10, 1238));
        items.add(new Category(111, R.raw.ic_bird11, R.drawable.pre_birds11, 1746));

        categories.add(new PresetCategory(R.mipmap.ic_launcher, Color.parseColor("#FEFEFF"), Color.parseColor("#B57E06"), "Birds", items));

        // Butterfly Category
        items.clear();
        // The Butterfly ids skip 204, 209 and 210, so the ids do not follow list positions.
        items.add(new Category(201, R.raw.ic_bu1, R.drawable.pre_butterfly1, 550));
        items.add(new Category(202, R.raw.ic_bu2, R.drawable.pre_butterfly2, 900));
        items.add(new Category(203, R.raw.ic_bu3, R.drawable.pre_butterfly3, 921));

        items.add(new Category(205, R.raw.ic_bu5, R.drawable.pre_butterfly5, 568));
        items.add(new Category(206, R.raw.ic_bu6, R.drawable.pre_butterfly6, 654));
        items.add(new Category(207, R.raw.ic_bu7, R.drawable.pre_butterfly7, 1118));
        items.add(new Category(208, R.raw.ic_bu8, R.drawable.pre_butterfly8, 2261));

        items.add(new Category(211, R.raw.ic_bu11, R.drawable.pre_butterfly11, 1474));
        items.add(new Category(212, R.raw.ic_bu12, R.drawable.pre_butterfly12, 1150));
        items.add(new Category(213, R.raw.ic_bu13, R.drawable.pre_butterfly13, 235));

        categories.add(new PresetCategory(R.mipmap.ic_launcher, Color.parseColor("#FEFEFF"), Color.parseColor("#B57E06"), "Butterfly", items));

        // Culture Category
        items.clear();
        items.add(new Category(302, R.raw.ic_culture2, R.drawable.pre_culture2, 438));
        items.add(new Category(303, R.raw.ic_culture3, R.drawable.pre_culture3, 135));
        items.add(new Category(304, R.raw.ic_culture4, R.drawable.pre_culture4, 1730));
        items.add(new Category(305, R.raw.ic_culture5, R.drawable.pre_culture5, 2357));
        items.add(new Category(306, R.raw.ic_culture6, R.drawable.pre_culture6, 1449));
        items.add(new Category(308, R.raw.ic_culture8, R.drawable.pre_culture8, 477));
        items.add(new Category(309, R.raw.ic_culture9, R.drawable.pre_culture9, 517));
        items.add(new Category(310, R.raw.ic_culture10, R.drawable.pre_culture10, 1043));
        items.add(new Category(312, R.raw.ic_culture12, R.drawable.pre_culture12, 1132));
        items.add(new Category(314, R.raw.ic_culture14, R.drawable.pre_culture14, 890));

        categories.add(new PresetCategory(R.mipmap.ic_launcher, Color.parseColor("#FEFEFF"), Color.parseColor("#B57E06"), "Culture", items));

        // Dinosaur Category
        items.clear();
        items.add(new Category(401, R.raw.ic_dinosaur1, R.drawable.pre_dino1, 3161));
        items.add(new Category(402, R.raw.ic_dinosaur2, R.drawable.pre_dino2, 2785));
        items.add(new Category(404, R.raw.ic_dinosaur4, R.drawable.pre_dino4, 2414));
        items.add(new Category(405, R.raw.ic_dinosaur5, R.drawable.pre_dino5, 3668));
        items.add(new Category(406, R.raw.ic_dinosaur6, R.drawable.pre_dino6, 1881));
        items.add(new Category(408, R.raw.ic_dinosaur8, R.drawable.pre_dino8, 2194));
        items.add(new Category(409, R.raw.ic_dinosaur9, R.drawable.pre_dino9, 1122));
        items.add(new Category(410, R.raw.ic_dinosaur10, R.drawable.pre_dino10, 1279));
        items.add(new Category(411, R.raw.ic_dinosaur11, R.drawable.pre_dino11, 3190));
        items.add(new Category(412, R.raw.ic_dinosaur12, R.drawable.pre_dino12, 3125));

        categories.add(new PresetCategory(R.mipmap.ic_launcher, Color.parseColor("#FEFEFF"), Color.parseColor("#B57E06"), "Dinosaur", items));

        // Fantasy Category
        items.clear();
        items.add(new Category(501, R.raw.ic_fantasy1, R.drawable.pre_fansty1, 763));
        items.add(new Category(502, R.raw.ic_fantasy2, R.drawable.pre_fansty2, 179));
        items.add(new Category(503, R.raw.ic_fantasy3, R.drawable.pre_fansty3, 3600));
        items.add(new Category(504, R.raw.ic_fantasy4, R.drawable.pre_fansty4, 223));
        items.add(new Category(505, R.raw.ic_fantasy5, R.drawable.pre_fansty5, 1153));
        items.add(new Category(507, R.raw.ic_fantasy7, R.drawable.pre_fansty7, 504));
        items.add(new Category(508, R.raw.ic_fantasy8, R.drawable.pre_fansty8, 2869));
        items.add(new Category(509, R.raw.ic_fantasy9, R.drawable.pre_fansty9, 1095));
        items.add(new Category(510, R.raw.ic_fantasy10, R.drawable.pre_fansty10, 1474));
        items.add(new Category(511, R.raw.ic_fantasy11, R.drawable.pre_fansty11, 784));

        categories.add(new PresetCategory(R.mipmap.ic_launcher, Color.parseColor("#FEFEFF"), Color.parseColor("#B57E06"), "Fantasy", items));

        // The finished list holds six groups with 10, 8, 10, 10, 10 and 10 items, in the order
        // they were added.
        return categories;
    }
}
