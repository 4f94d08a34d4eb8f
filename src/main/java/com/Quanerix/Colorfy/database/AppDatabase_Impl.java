package com.Quanerix.Colorfy.database;

import androidx.room.b.f;
import androidx.room.g;
import androidx.room.j;
import androidx.room.l;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Schema for two tables. A detail row belongs to a file row through svgId, and deleting a file row
 * cascades to its details.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so a DAO published by one thread is seen fully built by others in the unsynchronized
   * fast path of getSvgDao.
   */
  private volatile SvgDao _svgDao;

  @Override
  protected androidx.g.a.c b(androidx.room.a_2 configuration) {
    final l _openCallback = new l(configuration, new l.a_2(1) {
      @Override
      public void a(androidx.g.a.b _db) {
        // Drops both tables, losing all stored files and colour details, so they can be created
        // again from scratch.
        _db.c("DROP TABLE IF EXISTS `SvgFileDB`");
        _db.c("DROP TABLE IF EXISTS `SvgFileDetailDB`");
        if (AppDatabase_Impl.this.c_3 != null) {
          final int _size = AppDatabase_Impl.this.c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j.b) AppDatabase_Impl.this.c_3.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void b(androidx.g.a.b _db) {
        // Column names, types and constraints here must match those checked in the validation
        // method below, or opening the database reports a mismatch.
        _db.c("CREATE TABLE IF NOT EXISTS `SvgFileDB` (`svgId` INTEGER NOT NULL, PRIMARY KEY(`svgId`))");
        // ON DELETE CASCADE only takes effect while foreign keys are enabled on the connection,
        // which the open callback does.
        _db.c("CREATE TABLE IF NOT EXISTS `SvgFileDetailDB` (`id` INTEGER NOT NULL, `pathId` INTEGER NOT NULL, `svgId` INTEGER NOT NULL, `color` INTEGER NOT NULL, `realcolor` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`svgId`) REFERENCES `SvgFileDB`(`svgId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign key so per-file detail lookups and cascading deletes do not scan
        // the whole table.
        _db.c("CREATE INDEX IF NOT EXISTS `index_SvgFileDetailDB_svgId` ON `SvgFileDetailDB` (`svgId`)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash; it must equal the hash passed to the open callback
        // below.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7076d3e8e861dbd818edd0ae88a594f')");
      }

      @Override
      public void c(androidx.g.a.b _db) {
        AppDatabase_Impl.this.a = _db;
        // SQLite leaves foreign-key enforcement off by default for each connection. Without this,
        // cascades would not run and orphan svgIds would be accepted.
        _db.c("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.c_3 != null) {
          final int _size = AppDatabase_Impl.this.c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j.b) AppDatabase_Impl.this.c_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(androidx.g.a.b _db) {
        if (AppDatabase_Impl.this.c_3 != null) {
          final int _size = AppDatabase_Impl.this.c_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ((j.b) AppDatabase_Impl.this.c_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected l.b f(androidx.g.a.b _db) {
        // Builds the expected description of each table and compares it with what the file on disk
        // actually contains.
        final HashMap<String, f.a_2> _columnsSvgFileDB = new HashMap<String, f.a_2>(1);
        _columnsSvgFileDB.put("svgId", new f.a_2("svgId", "INTEGER", true, 1, null, 1));
        final HashSet<f.b> _foreignKeysSvgFileDB = new HashSet<f.b>(0);
        final HashSet<f.d> _indicesSvgFileDB = new HashSet<f.d>(0);
        final f _infoSvgFileDB = new f("SvgFileDB", _columnsSvgFileDB, _foreignKeysSvgFileDB, _indicesSvgFileDB);
        final f _existingSvgFileDB = f.a(_db, "SvgFileDB");
        // On mismatch, returns failure with both descriptions so the differing column, key or
        // index can be read from the message.
        if (! _infoSvgFileDB.equals(_existingSvgFileDB)) {
          return new l.b(false, "SvgFileDB(com.Quanerix.Colorfy.model.SvgFileDB).\n"
                  + " Expected:\n" + _infoSvgFileDB + "\n"
                  + " Found:\n" + _existingSvgFileDB);
        }
        final HashMap<String, f.a_2> _columnsSvgFileDetailDB = new HashMap<String, f.a_2>(5);
        _columnsSvgFileDetailDB.put("id", new f.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSvgFileDetailDB.put("pathId", new f.a_2("pathId", "INTEGER", true, 0, null, 1));
        _columnsSvgFileDetailDB.put("svgId", new f.a_2("svgId", "INTEGER", true, 0, null, 1));
        _columnsSvgFileDetailDB.put("color", new f.a_2("color", "INTEGER", true, 0, null, 1));
        _columnsSvgFileDetailDB.put("realcolor", new f.a_2("realcolor", "INTEGER", true, 0, null, 1));
        final HashSet<f.b> _foreignKeysSvgFileDetailDB = new HashSet<f.b>(1);
        // Must mirror the FOREIGN KEY clause above: parent table, on-delete CASCADE, on-update NO
        // ACTION.
        _foreignKeysSvgFileDetailDB.add(new f.b("SvgFileDB", "CASCADE", "NO ACTION", Arrays.asList("svgId"), Arrays.asList("svgId")));
        final HashSet<f.d> _indicesSvgFileDetailDB = new HashSet<f.d>(1);
        _indicesSvgFileDetailDB.add(new f.d("index_SvgFileDetailDB_svgId", false, Arrays.asList("svgId")));
        final f _infoSvgFileDetailDB = new f("SvgFileDetailDB", _columnsSvgFileDetailDB, _foreignKeysSvgFileDetailDB, _indicesSvgFileDetailDB);
        final f _existingSvgFileDetailDB = f.a(_db, "SvgFileDetailDB");
        if (! _infoSvgFileDetailDB.equals(_existingSvgFileDetailDB)) {
          return new l.b(false, "SvgFileDetailDB(com.Quanerix.Colorfy.model.SvgFileDetailDB).\n"
                  + " Expected:\n" + _infoSvgFileDetailDB + "\n"
                  + " Found:\n" + _existingSvgFileDetailDB);
        }
        return new l.b(true, null);
      }

      @Override
      public void g(androidx.g.a.b db) {
        androidx.room.b.c.a(db);
      }

      @Override
      public void h(androidx.g.a.b db) {
      }
    }, "f7076d3e8e861dbd818edd0ae88a594f", "3879836bc842d230ce19b42d932c7568");
    final androidx.g.a.c.b _sqliteConfig = androidx.g.a.c.b.a(configuration.b)
            .a(configuration.c)
            .a(_openCallback)
            .a();
    final androidx.g.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are listed, and there are no shadow tables or views.
    return new g(this, _shadowTablesMap, _viewTables, "SvgFileDB","SvgFileDetailDB");
  }

  @Override
  public SvgDao getSvgDao() {
    // Double-checked locking: only the first callers synchronize, and the null check is repeated
    // under the lock so exactly one DAO is created.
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
