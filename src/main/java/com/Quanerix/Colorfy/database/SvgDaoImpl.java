/*
 * Runs the picture and color-region SQL against the Room database given to the constructor. The
 * constructor prepares the insert, delete and update adapters once. Each write method wraps its
 * work in its own transaction, so a failure leaves no partial change. getAllSvgFiles reads the
 * pictures inside a transaction, collects their ids and hands them to loadDetails, which fills one
 * list per id from the detail table in batches. getMaxDetailId reads the highest detail id so
 * callers can number new rows.
 */
package com.Quanerix.Colorfy.database;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.Quanerix.Colorfy.model.CategoryItem;
import com.Quanerix.Colorfy.model.CategoryRef;
import com.Quanerix.Colorfy.model.ColorRegion;

import java.util.ArrayList;
import java.util.List;

public final class SvgDaoImpl implements SvgDao {
  private final RoomDatabase database;

  /**
   * Binds only svgId; OR ABORT makes a duplicate key throw and stops the statement.
   */
  private final EntityInsertionAdapter<CategoryRef> insertSvgFileStatement;

  /**
   * The id is bound as given, so rows need distinct ids before insert; a repeated id aborts the
   * statement.
   */
  private final EntityInsertionAdapter<ColorRegion> insertSvgDetailStatement;

  private final EntityDeletionOrUpdateAdapter<CategoryRef> deleteSvgFileStatement;

  private final EntityDeletionOrUpdateAdapter<ColorRegion> deleteSvgDetailStatement;

  private final EntityDeletionOrUpdateAdapter<CategoryRef> updateSvgFileStatement;

  private final EntityDeletionOrUpdateAdapter<ColorRegion> updateSvgDetailStatement;

  public SvgDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertSvgFileStatement = new EntityInsertionAdapter<CategoryRef>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SvgFileDB` (`svgId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryRef entity) {
        statement.bindLong(1, entity.svgId);
      }
    };
    this.insertSvgDetailStatement = new EntityInsertionAdapter<ColorRegion>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SvgFileDetailDB` (`id`,`pathId`,`svgId`,`color`,`realcolor`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ColorRegion entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.pathId);
        statement.bindLong(3, entity.svgId);
        statement.bindLong(4, entity.color);
        statement.bindLong(5, entity.realcolor);
      }
    };
    this.deleteSvgFileStatement = new EntityDeletionOrUpdateAdapter<CategoryRef>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SvgFileDB` WHERE `svgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryRef entity) {
        statement.bindLong(1, entity.svgId);
      }
    };
    this.deleteSvgDetailStatement = new EntityDeletionOrUpdateAdapter<ColorRegion>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SvgFileDetailDB` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ColorRegion entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.updateSvgFileStatement = new EntityDeletionOrUpdateAdapter<CategoryRef>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SvgFileDB` SET `svgId` = ? WHERE `svgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CategoryRef entity) {
        statement.bindLong(1, entity.svgId);
        statement.bindLong(2, entity.svgId);
      }
    };
    this.updateSvgDetailStatement = new EntityDeletionOrUpdateAdapter<ColorRegion>(database) {
      @Override
      public String createQuery() {
        // The id is bound twice, once as the new value and once in WHERE, so the row is found by
        // its current id and every other column is overwritten; an id with no row changes nothing.
        return "UPDATE OR ABORT `SvgFileDetailDB` SET `id` = ?,`pathId` = ?,`svgId` = ?,`color` = ?,`realcolor` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ColorRegion entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.pathId);
        statement.bindLong(3, entity.svgId);
        statement.bindLong(4, entity.color);
        statement.bindLong(5, entity.realcolor);
        statement.bindLong(6, entity.id);
      }
    };
  }

  /**
   * Fills each list in _map with the detail rows whose svgId equals that list's key; keys with no
   * rows keep their list unchanged, and rows for keys not in the map are skipped.
   */
  private void loadDetails(final LongSparseArray<ArrayList<ColorRegion>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Query in chunks of 999 keys to stay within SQLite's bound-variable limit
    if (_map.size() > 999) {
      // For example, 2500 keys run as batches of 999, 999 and 502, each a recursive call on a
      // smaller map that holds the same list objects, so the results land in the caller's lists.
      LongSparseArray<ArrayList<ColorRegion>> _tmpInnerMap = new LongSparseArray<ArrayList<ColorRegion>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadDetails(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ColorRegion>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadDetails(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`pathId`,`svgId`,`color`,`realcolor` FROM `SvgFileDetailDB` WHERE `svgId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, numbered from 1 in key order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "svgId");
      // Without the key column no row can be matched to a list, so nothing is loaded.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfPathId = CursorUtil.getColumnIndex(_cursor, "pathId");
      final int _cursorIndexOfSvgId = CursorUtil.getColumnIndex(_cursor, "svgId");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndex(_cursor, "color");
      final int _cursorIndexOfRealcolor = CursorUtil.getColumnIndex(_cursor, "realcolor");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<ColorRegion> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ColorRegion _item;
            final int _tmpPathId;
            // A missing column yields 0 here instead of failing the read.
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
            // The constructor takes svgId, color, realcolor and pathId in that order, unlike the
            // column order, and does not take the id, which is set afterwards.
            _item = new ColorRegion(_tmpSvgId, _tmpColor, _tmpRealcolor, _tmpPathId);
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
    // The picture select and the detail queries run in one transaction, so pictures and their
    // details come from the same state.
    final String _sql = "SELECT * FROM SvgFileDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(database, _statement, true, null);
      try {
        final int _itemKeyIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "svgId");
        final LongSparseArray<ArrayList<ColorRegion>> _collectionColorRegions = new LongSparseArray<ArrayList<ColorRegion>>();
        // The first pass only collects distinct svgIds, each mapped to an empty list that
        // loadDetails fills.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_itemKeyIndex)) {
            final long _tmpKey = _cursor.getLong(_itemKeyIndex);
            ArrayList<ColorRegion> _tmpColorRegionsRelation = _collectionColorRegions.get(_tmpKey);
            if (_tmpColorRegionsRelation == null) {
              _tmpColorRegionsRelation = new ArrayList<ColorRegion>();
              _collectionColorRegions.put(_tmpKey, _tmpColorRegionsRelation);
            }
          }
        }
        // Rewinds so the second pass sees every row again.
        _cursor.moveToPosition(-1);
        loadDetails(_collectionColorRegions);
        final List<CategoryItem> _result = new ArrayList<CategoryItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CategoryItem _item;
          final CategoryRef _tmpSvgFile;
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
            _tmpColorRegionsCollection = _collectionColorRegions.get(_tmpKey_1);
          }
          // A row whose svgId was null gets an empty list instead of null, so colorRegions can
          // always be iterated.
          if (_tmpColorRegionsCollection == null) {
            _tmpColorRegionsCollection = new ArrayList<ColorRegion>();
          }
          _item = new CategoryItem();
          _item.svgFile = _tmpSvgFile;
          _item.colorRegions = _tmpColorRegionsCollection;
          _result.add(_item);
        }
        // Marked successful only after all items are built; an exception leaves endTransaction to
        // roll back.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertSvgFile(final CategoryRef svgFile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // A picture id already present aborts with an exception, so the transaction is not marked
      // successful and nothing is kept.
      insertSvgFileStatement.insert(svgFile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertSvgDetail(final ColorRegion colorRegion) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      updateSvgDetailStatement.handle(colorRegion);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertSvgDetails(final List<ColorRegion> colorRegions) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows go in one transaction: if any id repeats or names a picture that does not exist,
      // the whole list is rolled back.
      insertSvgDetailStatement.insert(colorRegions);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int getMaxDetailId() {
    final String _sql = "SELECT MAX(id) FROM SvgFileDetailDB";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // moveToFirst returning false gives 0, which makes a caller's next id 1.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateSvgDetails(final List<ColorRegion> colorRegions) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each region is updated by its id within one transaction, so a failing row also undoes the
      // earlier ones.
      updateSvgDetailStatement.handleMultiple(colorRegions);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
