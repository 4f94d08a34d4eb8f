package com.Quanerix.Colorfy.database;

import android.database.Cursor;

import androidx.g.a.f;
import androidx.room.b_2;
import androidx.room.j;
import androidx.room.m;

import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.CategoryRef;
import com.Quanerix.Colorfy.model.ColorRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Every write runs inside its own transaction, so a failure partway through a list leaves none of
 * that list committed.
 */
public final class SvgDaoImpl implements SvgDao {
  private final j database;

  private final androidx.room.c<CategoryRef> insertSvgFileStatement;

  private final androidx.room.c<ColorRegion> insertSvgDetailStatement;

  private final b_2<CategoryRef> deleteSvgFileStatement;

  private final b_2<ColorRegion> deleteSvgDetailStatement;

  private final b_2<CategoryRef> updateSvgFileStatement;

  private final b_2<ColorRegion> updateSvgDetailStatement;

  public SvgDaoImpl(final j database) {
    this.database = database;
    this.insertSvgFileStatement = new androidx.room.c<CategoryRef>(database) {
      @Override
      public String a() {
        // OR ABORT: inserting an svgId that already exists fails with a constraint error instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `SvgFileDB` (`svgId`) VALUES (?)";
      }

      @Override
      public void a(f statement, CategoryRef entity) {
        statement.a(1, entity.svgId);
      }
    };
    this.insertSvgDetailStatement = new androidx.room.c<ColorRegion>(database) {
      @Override
      public String a() {
        // svgId must already exist in SvgFileDB; with foreign keys on, the insert otherwise fails.
        return "INSERT OR ABORT INTO `SvgFileDetailDB` (`id`,`pathId`,`svgId`,`color`,`realcolor`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(f statement, ColorRegion entity) {
        statement.a(1, entity.id);
        statement.a(2, entity.pathId);
        statement.a(3, entity.svgId);
        statement.a(4, entity.color);
        statement.a(5, entity.realcolor);
      }
    };
    this.deleteSvgFileStatement = new b_2<CategoryRef>(database) {
      @Override
      public String a() {
        // With foreign keys on, this also removes every detail row of that file.
        return "DELETE FROM `SvgFileDB` WHERE `svgId` = ?";
      }

      @Override
      public void a(f statement, CategoryRef entity) {
        statement.a(1, entity.svgId);
      }
    };
    this.deleteSvgDetailStatement = new b_2<ColorRegion>(database) {
      @Override
      public String a() {
        return "DELETE FROM `SvgFileDetailDB` WHERE `id` = ?";
      }

      @Override
      public void a(f statement, ColorRegion entity) {
        statement.a(1, entity.id);
      }
    };
    this.updateSvgFileStatement = new b_2<CategoryRef>(database) {
      @Override
      public String a() {
        return "UPDATE OR ABORT `SvgFileDB` SET `svgId` = ? WHERE `svgId` = ?";
      }

      @Override
      public void a(f statement, CategoryRef entity) {
        statement.a(1, entity.svgId);
        statement.a(2, entity.svgId);
      }
    };
    this.updateSvgDetailStatement = new b_2<ColorRegion>(database) {
      @Override
      public String a() {
        // id is bound twice, as the new value and as the WHERE key. A region whose id has no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `SvgFileDetailDB` SET `id` = ?,`pathId` = ?,`svgId` = ?,`color` = ?,`realcolor` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f statement, ColorRegion entity) {
        statement.a(1, entity.id);
        statement.a(2, entity.pathId);
        statement.a(3, entity.svgId);
        statement.a(4, entity.color);
        statement.a(5, entity.realcolor);
        statement.a(6, entity.id);
      }
    };
  }

  /**
   * Fills each list in the map with the detail rows whose svgId equals that list's key. Keys are
   * svgIds widened to long.
   */
  private void loadDetails(final androidx.b.d<ArrayList<ColorRegion>> _map) {
    // Nothing to look up, so no query is issued.
    if (_map.c()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-variable limit
    if (_map.b() > 999) {
      androidx.b.d<ArrayList<ColorRegion>> _tmpInnerMap = new androidx.b.d<ArrayList<ColorRegion>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.b();
      while (_mapIndex < _limit) {
        // Example: 2500 keys become recursive calls with 999, 999 and 502 keys. The last, partial
        // chunk is handled by the check below.
        _tmpInnerMap.b(_map.b(_mapIndex), _map.c(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadDetails(_tmpInnerMap);
          _tmpInnerMap = new androidx.b.d<ArrayList<ColorRegion>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadDetails(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = androidx.room.b.e.a();
    _stringBuilder.append("SELECT `id`,`pathId`,`svgId`,`color`,`realcolor` FROM `SvgFileDetailDB` WHERE `svgId` IN (");
    final int _inputSize = _map.b();
    androidx.room.b.e.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final m _stmt = m.a(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.b(); i++) {
      _stmt.a(_argIndex, _map.b(i));
      _argIndex ++;
    }
    final Cursor _cursor = androidx.room.b.c.a(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = androidx.room.b.b.a(_cursor, "svgId");
      // Without an svgId column, rows cannot be matched to a list, so nothing is filled.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = androidx.room.b.b.a(_cursor, "id");
      final int _cursorIndexOfPathId = androidx.room.b.b.a(_cursor, "pathId");
      final int _cursorIndexOfSvgId = androidx.room.b.b.a(_cursor, "svgId");
      final int _cursorIndexOfColor = androidx.room.b.b.a(_cursor, "color");
      final int _cursorIndexOfRealcolor = androidx.room.b.b.a(_cursor, "realcolor");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose svgId is not a key in the map are skipped.
          final ArrayList<ColorRegion> _tmpRelation = _map.a(_tmpKey);
          if (_tmpRelation != null) {
            final ColorRegion _item;
            final int _tmpPathId;
            // A missing column leaves the field at 0 rather than failing.
            if (_cursorIndexOfPathId == -1) {
              _tmpPathId = 0;
            } else {
              _tmpPathId = _cursor.getInt(_cursorIndexOfPathId);
            }
            final int _tmpSvgId;
            if (_cursorIndexOfSvgId == -1) {
              _tmpSvgId = 0;
            } else {
              _tmpSvgId = _cursor.getInt(_cursorIndexOfSvgId);
            }
            final int _tmpColor;
            if (_cursorIndexOfColor == -1) {
              _tmpColor = 0;
            } else {
              _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            }
            final int _tmpRealcolor;
            if (_cursorIndexOfRealcolor == -1) {
              _tmpRealcolor = 0;
            } else {
              _tmpRealcolor = _cursor.getInt(_cursorIndexOfRealcolor);
            }
            _item = new ColorRegion(_tmpSvgId, _tmpColor, _tmpRealcolor, _tmpPathId);
            // id is not a constructor argument, so it is set afterwards and only when the column
            // is present.
            if (_cursorIndexOfId != -1) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item.id = _tmpId;
            }
            _tmpRelation.add(_item);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public List<CategoryItem> getAllSvgFiles() {
    final String _sql = "SELECT * FROM SvgFileDB";
    final m _statement = m.a(_sql, 0);
    database.f();
    database.g();
    try {
      final Cursor _cursor = androidx.room.b.c.a(database, _statement, true, null);
      try {
        final int _itemKeyIndex = androidx.room.b.b.b(_cursor, "svgId");
        // First pass over the cursor only gathers distinct svgIds, so the details are fetched in
        // batches rather than one query per file.
        final androidx.b.d<ArrayList<ColorRegion>> _collectionColorRegions = new androidx.b.d<ArrayList<ColorRegion>>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_itemKeyIndex)) {
            final long _tmpKey = _cursor.getLong(_itemKeyIndex);
            ArrayList<ColorRegion> _tmpColorRegionsRelation = _collectionColorRegions.a(_tmpKey);
            if (_tmpColorRegionsRelation == null) {
              _tmpColorRegionsRelation = new ArrayList<ColorRegion>();
              _collectionColorRegions.b(_tmpKey, _tmpColorRegionsRelation);
            }
          }
        }
        // Rewind to before the first row so the second pass starts at row one again.
        _cursor.moveToPosition(-1);
        loadDetails(_collectionColorRegions);
        final List<CategoryItem> _result = new ArrayList<CategoryItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CategoryItem _item;
          final CategoryRef _tmpSvgFile;
          // A NULL svgId gives a null svgFile and an empty region list.
          if (! (_cursor.isNull(_itemKeyIndex))) {
            final int _tmpSvgId;
            _tmpSvgId = _cursor.getInt(_itemKeyIndex);
            _tmpSvgFile = new CategoryRef(_tmpSvgId);
          }  else  {
            _tmpSvgFile = null;
          }
          ArrayList<ColorRegion> _tmpColorRegionsCollection = null;
          if (!(_cursor.isNull(_itemKeyIndex))) {
            final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
            _tmpColorRegionsCollection = _collectionColorRegions.a(_tmpKey_1);
          }
          // Every item gets a non-null list, even a file with no detail rows.
          if (_tmpColorRegionsCollection == null) {
            _tmpColorRegionsCollection = new ArrayList<ColorRegion>();
          }
          _item = new CategoryItem();
          _item.svgFile = _tmpSvgFile;
          _item.colorRegions = _tmpColorRegionsCollection;
          _result.add(_item);
        }
        database.j();
        return _result;
      } finally {
        _cursor.close();
        _statement.a();
      }
    } finally {
      database.h();
    }
  }

  @Override
  public void insertSvgFile(final CategoryRef svgFile) {
    database.f();
    database.g();
    try {
      insertSvgFileStatement.a(svgFile);
      database.j();
    } finally {
      database.h();
    }
  }

  @Override
  public void insertSvgDetail(final ColorRegion colorRegion) {
    this.database.f();
    this.database.g();
    try {
      updateSvgDetailStatement.a(colorRegion);
      this.database.j();
    } finally {
      this.database.h();
    }
  }

  @Override
  public void insertSvgDetails(final List<ColorRegion> colorRegions) {
    database.f();
    database.g();
    try {
      insertSvgDetailStatement.a(colorRegions);
      database.j();
    } finally {
      database.h();
    }
  }

  @Override
  public int getMaxDetailId() {
    // No transaction: the value can change before the caller uses it. MAX over an empty table
    // returns one row holding NULL.
    final String _sql = "SELECT MAX(id) FROM SvgFileDetailDB";
    final m _statement = m.a(_sql, 0);
    database.f();
    final Cursor _cursor = androidx.room.b.c.a(database, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.a();
    }
  }

  @Override
  public void updateSvgDetails(final List<ColorRegion> colorRegions) {
    this.database.f();
    this.database.g();
    try {
      updateSvgDetailStatement.a(colorRegions);
      this.database.j();
    } finally {
      this.database.h();
    }
  }
}
