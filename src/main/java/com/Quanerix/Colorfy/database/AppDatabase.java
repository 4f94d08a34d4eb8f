package com.Quanerix.Colorfy.database;

import androidx.room.j;

/**
 * Room database base class for the app; exposes the single DAO.
 */
public abstract class AppDatabase extends j {

    /**
     * Every call returns the same DAO instance.
     */
    public abstract SvgDao getSvgDao();
}
