/*
 * Stores and reads a single timestamp in the UpToDateOption table, keyed by a long `key`, through
 * a Room database. Writes replace any row with the same key inside a transaction, and
 * deleteTimestamp clears the whole table. The blocking getter reports an empty table as 0, while
 * the LiveData getter emits null both for an empty table and for a NULL column, so callers of the
 * two see different values for "no timestamp". The long-argument setter and the distinct LiveData
 * getter go through the interface's DefaultImpls helpers.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpToDateOptionDao_Impl implements UpToDateOptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpToDateOption> __insertionAdapterOfUpToDateOption;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTimestamp;

  public UpToDateOptionDao_Impl(@NonNull final RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfUpToDateOption = new EntityInsertionAdapter<UpToDateOption>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE means writing a second time with the same key overwrites the stored
        // timestamp rather than failing.
        return "INSERT OR REPLACE INTO `UpToDateOption` (`timestamp`,`key`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UpToDateOption entity) {
        statement.bindLong(1, entity.getTimestamp());
        // The key is bound as a long, second to match the column order in the SQL.
        statement.bindLong(2, entity.getKey());
      }
    };
    this.__preparedStmtOfDeleteTimestamp = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so every stored timestamp row is removed, whatever its key.
        final String _query = "DELETE FROM UpToDateOption";
        return _query;
      }
    };
  }

  @Override
  public void setTimestamp(final UpToDateOption timestamp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpToDateOption.insert(timestamp);
      // Commits only when the insert returned; a throw leaves the table unchanged after
      // endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates to the interface's default implementation.
  @Override
  public void setTimestamp(final long timestamp) {
    UpToDateOptionDao.DefaultImpls.setTimestamp(this, timestamp);
  }

  @Override
  public void deleteTimestamp() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimestamp.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTimestamp.release(_stmt);
    }
  }

  @Override
  public long getTimestamp() {
    // LIMIT 1 with no ORDER BY: if several keys are stored, the query itself does not fix which
    // row's timestamp comes back.
    final String _sql = "SELECT timestamp FROM UpToDateOption LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // An empty table yields 0L, so 0 doubles as "never set" for this method.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Long> getTimestampLiveData() {
    final String _sql = "SELECT timestamp FROM UpToDateOption LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns the query each time the UpToDateOption table is invalidated while the LiveData is
    // observed.
    return __db.getInvalidationTracker().<Long>createLiveData(new String[] {"UpToDateOption"}, false, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            // Checks for NULL explicitly so a missing value is emitted as null rather than as 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared query is released only when the callable is finalized, because every rerun
        // reuses it.
        _statement.release();
      }
    });
  }

  // Delegates to the interface's default implementation.
  @Override
  public LiveData<Long> getTimestampDistinctLiveData() {
    return UpToDateOptionDao.DefaultImpls.getTimestampDistinctLiveData(this);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
