/*
 * Declares the Room database and its one accessor for the picture DAO.
 */
package com.Quanerix.Colorfy.database;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract SvgDao getSvgDao();
}
