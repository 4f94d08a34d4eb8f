/*
 * Gives the app one shared entry point to the picture database. getInstance lazily builds the Room
 * database named app_db and keeps its DAO. Each public method starts a new thread that runs the
 * DAO call and then passes the result to the callback on that same background thread. The lock on
 * the public methods covers only starting the thread, while saveSvgFile and saveSvgDetails hold
 * the same lock while they run.
 */
package com.Quanerix.Colorfy.database;

import androidx.room.Room;

import com.Quanerix.Colorfy.ColorfyApp;
import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.CategoryRef;
import com.Quanerix.Colorfy.model.ColorRegion;
import com.Quanerix.Colorfy.utils.ResultCallback;

import java.util.List;

public class SvgRepository {

    private static SvgRepository instance;

    private AppDatabase database;

    public SvgDao svgDao;

    private SvgRepository() {
        database = Room.databaseBuilder(ColorfyApp.instance, AppDatabase.class, "app_db").build();
        svgDao = database.getSvgDao();
    }

    public static synchronized SvgRepository getInstance() {
        // Synchronized so concurrent first calls create only one repository and one database.
        if (instance == null)
            instance = new SvgRepository();
        return instance;
    }

    private synchronized void saveSvgFile(CategoryRef file) {
        svgDao.insertSvgFile(file);
    }

    private synchronized void saveSvgDetails(List<ColorRegion> list) {
        // Assign consecutive ids following the current maximum id
        int maxId = 1 + svgDao.getMaxDetailId();
        // Reading the maximum and inserting under this lock keeps two concurrent saves from
        // claiming the same ids; with a maximum of 41 and three regions, the ids become 42, 43 and
        // 44.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).id = maxId + i;
        }
        svgDao.insertSvgDetails(list);
    }

    public synchronized void saveSvgDetail(final ColorRegion colorRegion, final ResultCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                svgDao.insertSvgDetail(colorRegion);
                // The callback runs off the main thread and is skipped if the DAO call throws, so
                // touching views from it needs a hop to the main thread.
                if (callback != null)
                    callback.onResult(colorRegion);
            }
        });
        thread.start();
    }

    public synchronized void saveSvgWithDetails(final CategoryItem svgWithDetails, final ResultCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The picture row is saved first because the detail rows reference its svgId and
                // the foreign key rejects details without it.
                saveSvgFile(svgWithDetails.svgFile);
                saveSvgDetails(svgWithDetails.colorRegions);
                if (callback != null)
                    callback.onResult(svgWithDetails);
            }
        });
        thread.start();
    }

    public synchronized void loadAllSvgFiles(final ResultCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<CategoryItem> all = svgDao.getAllSvgFiles();
                if (callback != null)
                    callback.onResult(all);
            }
        });
        thread.start();
    }

    public synchronized void updateSvgDetails(final List<ColorRegion> regionList, final ResultCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                svgDao.updateSvgDetails(regionList);
                if (callback != null)
                    callback.onResult(regionList);
            }
        });
        thread.start();
    }
}
