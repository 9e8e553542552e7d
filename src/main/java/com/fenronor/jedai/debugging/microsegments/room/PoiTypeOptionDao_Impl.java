/*
 * Implements the PoiTypeOption data-access interface over a Room database, where each row holds a
 * single string column `index` that is both the value written on insert and the key matched on
 * delete. Every write runs inside a database transaction that commits only if the adapter or
 * statement call returns normally, so a batch is applied whole or not at all. Reads turn each
 * cursor row into a new PoiTypeOption or a plain string. The LiveData query reruns whenever the
 * PoiTypeOption table is invalidated. The String-based insert and delete methods and the distinct
 * LiveData method hand off to the interface's DefaultImpls helpers.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiTypeOptionDao_Impl implements PoiTypeOptionDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so inserting an `index` that already exists replaces that row instead
  // of raising a constraint error.
  private final EntityInsertionAdapter<PoiTypeOption> __insertionAdapterOfPoiTypeOption;

  // Deletes by matching `index`; an entity whose index is not stored affects zero rows and raises
  // no error.
  private final EntityDeletionOrUpdateAdapter<PoiTypeOption> __deletionAdapterOfPoiTypeOption;

  // Prepared once and reused across calls through acquire/release instead of being compiled on
  // each deleteAllTypes call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTypes;

  public PoiTypeOptionDao_Impl(@NonNull final RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfPoiTypeOption = new EntityInsertionAdapter<PoiTypeOption>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PoiTypeOption` (`index`) VALUES (?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PoiTypeOption entity) {
        statement.bindString(1, entity.getIndex());
      }
    };
    this.__deletionAdapterOfPoiTypeOption = new EntityDeletionOrUpdateAdapter<PoiTypeOption>(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `PoiTypeOption` WHERE `index` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PoiTypeOption entity) {
        statement.bindString(1, entity.getIndex());
      }
    };
    this.__preparedStmtOfDeleteAllTypes = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM PoiTypeOption";
        return _query;
      }
    };
  }

  @Override
  public void insertPoiTypes(final PoiTypeOption... poiType) {
    // Room rejects this blocking call when the current thread is inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPoiTypeOption.insert(poiType);
      // Only reached if every row was inserted; if, say, the third of three items throws,
      // endTransaction rolls back and none of the three stay stored.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPoiTypes(final List<PoiTypeOption> poiType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPoiTypeOption.insert(poiType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoiTypes(final PoiTypeOption... poiType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one delete per entity inside the surrounding transaction, so a failure part-way rolls
      // back the earlier deletes too.
      __deletionAdapterOfPoiTypeOption.handleMultiple(poiType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePoiTypes(final List<PoiTypeOption> poiTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPoiTypeOption.handleMultiple(poiTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTypes() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // is returned even when the delete or commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTypes.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllTypes.release(_stmt);
    }
  }

  @Override
  public List<PoiTypeOption> getAllPoiTypes() {
    final String _sql = "SELECT * FROM PoiTypeOption";
    // Zero bind arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Fails loudly if the `index` column is absent, instead of reading from an invalid column
      // position.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<PoiTypeOption> _result = new ArrayList<PoiTypeOption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PoiTypeOption _item;
        final String _tmpIndex;
        _tmpIndex = _cursor.getString(_cursorIndexOfIndex);
        _item = new PoiTypeOption(_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<PoiTypeOption>> getAllPoiTypesLiveData() {
    final String _sql = "SELECT * FROM PoiTypeOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the PoiTypeOption table outside a transaction; each time it is invalidated while
    // observed, the callable below runs again and emits a fresh list.
    return __db.getInvalidationTracker().<List<PoiTypeOption>>createLiveData(new String[] {"PoiTypeOption"}, false, new Callable<List<PoiTypeOption>>() {
      @Override
      @NonNull
      public List<PoiTypeOption> call() throws Exception {
        // The same query object is reused on every rerun, which is why it is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final List<PoiTypeOption> _result = new ArrayList<PoiTypeOption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PoiTypeOption _item;
            final String _tmpIndex;
            _tmpIndex = _cursor.getString(_cursorIndexOfIndex);
            _item = new PoiTypeOption(_tmpIndex);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Delegates to the interface's default implementation.
  @Override
  public LiveData<List<PoiTypeOption>> getAllPoiTypesDistinctLiveData() {
    return PoiTypeOptionDao.DefaultImpls.getAllPoiTypesDistinctLiveData(this);
  }

  @Override
  public List<String> getAllPoiTypesAsString() {
    final String _sql = "SELECT `index` FROM PoiTypeOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Reads column 0 directly because the query selects only `index`.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Delegates to the interface's default implementation.
  @Override
  public void deletePoiTypes(final String... poiTypes) {
    PoiTypeOptionDao.DefaultImpls.deletePoiTypes(this, poiTypes);
  }

  // Delegates to the interface's default implementation.
  @Override
  public void insertPoiTypes(final String... poiTypes) {
    PoiTypeOptionDao.DefaultImpls.insertPoiTypes(this, poiTypes);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
