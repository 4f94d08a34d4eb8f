/*
 * Declares the storage operations for pictures and their color regions: reading every picture with
 * its regions, inserting, finding the highest region id and updating.
 */
package com.Quanerix.Colorfy.database;

import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.CategoryRef;
import com.Quanerix.Colorfy.model.ColorRegion;

import java.util.List;

public interface SvgDao {
    List<CategoryItem> getAllSvgFiles();

    void insertSvgFile(CategoryRef categoryRef);

    void insertSvgDetail(ColorRegion colorRegion);

    void insertSvgDetails(List<ColorRegion> colorRegions);

    int getMaxDetailId();

    void updateSvgDetails(List<ColorRegion> colorRegions);
}
