/*
 * Implements the Room database for two tables: pictures keyed by svgId, and per-path color rows
 * that point back to a picture and are removed with it. createOpenHelper wires a delegate that
 * Room calls to create, drop, open and check the schema, then passes its callback to the
 * configured SQLite helper factory. The invalidation tracker watches both tables, clearAllTables
 * empties them in one transaction, and getSvgDao lazily builds one shared SvgDaoImpl for this
 * database.
 */
package com.Quanerix.Colorfy.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO published by one thread is seen fully built by others on the lock-free read
   * in getSvgDao.
   */
  private volatile SvgDao _svgDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Schema version 1 goes to the delegate; the first hash string is the same value
    // createAllTables writes into room_master_table, so a later open can tell whether the stored
    // schema still matches.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs on a destructive migration: both tables are dropped and listeners are told
        // afterwards, so existing rows are lost rather than converted.
        _db.execSQL("DROP TABLE IF EXISTS `SvgFileDB`");
        _db.execSQL("DROP TABLE IF EXISTS `SvgFileDetailDB`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SvgFileDB` (`svgId` INTEGER NOT NULL, PRIMARY KEY(`svgId`))");
        // Each detail row must name an existing picture, and ON DELETE CASCADE removes a picture's
        // details when it is deleted, but both only hold while foreign keys are switched on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SvgFileDetailDB` (`id` INTEGER NOT NULL, `pathId` INTEGER NOT NULL, `svgId` INTEGER NOT NULL, `color` INTEGER NOT NULL, `realcolor` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`svgId`) REFERENCES `SvgFileDB`(`svgId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index on svgId serves the per-picture IN lookup in SvgDaoImpl.loadDetails and the
        // foreign-key checks.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SvgFileDetailDB_svgId` ON `SvgFileDetailDB` (`svgId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7076d3e8e861dbd818edd0ae88a594f')");
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        // SQLite leaves foreign keys off on each new connection by default, so without this line
        // on every open the cascade and the reference check would not be enforced.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Change tracking is prepared on this connection before any listener's onOpen runs.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Forwards first-time creation to registered listeners; a null list means none were
        // registered.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSvgFileDB = new HashMap<String, TableInfo.Column>(1);
        // The fourth argument is the primary-key position: 1 for svgId, 0 for columns outside the
        // key.
        _columnsSvgFileDB.put("svgId", new TableInfo.Column("svgId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSvgFileDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSvgFileDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSvgFileDB = new TableInfo("SvgFileDB", _columnsSvgFileDB, _foreignKeysSvgFileDB, _indicesSvgFileDB);
        // Reads the table as it exists on disk; any difference in columns, keys or indices fails
        // validation, and the message carries both descriptions.
        final TableInfo _existingSvgFileDB = TableInfo.read(_db, "SvgFileDB");
        if (! _infoSvgFileDB.equals(_existingSvgFileDB)) {
          return new RoomOpenHelper.ValidationResult(false, "SvgFileDB(com.Quanerix.Colorfy.model.SvgFileDB).\n"
                  + " Expected:\n" + _infoSvgFileDB + "\n"
                  + " Found:\n" + _existingSvgFileDB);
        }
        final HashMap<String, TableInfo.Column> _columnsSvgFileDetailDB = new HashMap<String, TableInfo.Column>(5);
        _columnsSvgFileDetailDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSvgFileDetailDB.put("pathId", new TableInfo.Column("pathId", "INTEGER", true, 0, null, 1));
        _columnsSvgFileDetailDB.put("svgId", new TableInfo.Column("svgId", "INTEGER", true, 0, null, 1));
        _columnsSvgFileDetailDB.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsSvgFileDetailDB.put("realcolor", new TableInfo.Column("realcolor", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSvgFileDetailDB = new HashSet<TableInfo.ForeignKey>(1);
        // Must mirror the CREATE statement exactly: parent SvgFileDB, delete CASCADE, update NO
        // ACTION, svgId to svgId.
        _foreignKeysSvgFileDetailDB.add(new TableInfo.ForeignKey("SvgFileDB", "CASCADE", "NO ACTION", Arrays.asList("svgId"), Arrays.asList("svgId")));
        final HashSet<TableInfo.Index> _indicesSvgFileDetailDB = new HashSet<TableInfo.Index>(1);
        _indicesSvgFileDetailDB.add(new TableInfo.Index("index_SvgFileDetailDB_svgId", false, Arrays.asList("svgId")));
        final TableInfo _infoSvgFileDetailDB = new TableInfo("SvgFileDetailDB", _columnsSvgFileDetailDB, _foreignKeysSvgFileDetailDB, _indicesSvgFileDetailDB);
        final TableInfo _existingSvgFileDetailDB = TableInfo.read(_db, "SvgFileDetailDB");
        if (! _infoSvgFileDetailDB.equals(_existingSvgFileDetailDB)) {
          return new RoomOpenHelper.ValidationResult(false, "SvgFileDetailDB(com.Quanerix.Colorfy.model.SvgFileDetailDB).\n"
                  + " Expected:\n" + _infoSvgFileDetailDB + "\n"
                  + " Found:\n" + _existingSvgFileDetailDB);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }
    }, "f7076d3e8e861dbd818edd0ae88a594f", "3879836bc842d230ce19b42d932c7568");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration builds the real helper, while the RoomOpenHelper callback
    // decides what happens on create, open and version change.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow or view tables, the tracker watches only the two named tables and notifies
    // observers of writes to them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SvgFileDB","SvgFileDetailDB");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, because the
    // deletes can block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Child rows go before parents so no detail row is left pointing at a deleted picture; both
      // deletes commit together or roll back together.
      _db.execSQL("DELETE FROM `SvgFileDetailDB`");
      _db.execSQL("DELETE FROM `SvgFileDB`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public SvgDao getSvgDao() {
    // The fast path skips the lock once the DAO exists; the second null check inside the lock
    // stops two threads that both saw null from building two instances.
    if (_svgDao != null) {
      return _svgDao;
    } else {
      synchronized(this) {
        if(_svgDao == null) {
          _svgDao = new SvgDaoImpl(this);
        }
        return _svgDao;
      }
    }
  }
}
