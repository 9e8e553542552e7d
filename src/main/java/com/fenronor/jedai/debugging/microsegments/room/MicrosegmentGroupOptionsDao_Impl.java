/*
 * Room data-access object for the MicrosegmentGroupOption table, whose rows pair a microsegment
 * group key with a stored list of time ranges. Both columns pass through one
 * MicrosegmentGroupOptionConverters instance: groups and time-range lists become strings on write
 * and are parsed back into objects on read. Each insert or delete call runs in its own
 * transaction, so a batch is committed whole or rolled back whole. Plain getters query immediately
 * on the calling thread. The LiveData getters re-run their query whenever the invalidation tracker
 * reports a write to the table, and the Distinct variants delegate to the interface's default
 * implementations.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.fenronor.jedai.common.stats.MicrosegmentGroup;
import com.fenronor.jedai.common.stats.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MicrosegmentGroupOptionsDao_Impl implements MicrosegmentGroupOptionsDao {
  /**
   * Database shared with the owning MicrosegmentsOptionsDatabase; every query, adapter and
   * transaction in this class runs against it.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: because microsegmentGroup is the table's primary key, inserting an option
   * for a group that already has a row overwrites that row's timeRanges instead of failing.
   */
  private final EntityInsertionAdapter<MicrosegmentGroupOption> __insertionAdapterOfMicrosegmentGroupOption;

  /**
   * Deletes match on the group key alone, so the timeRanges of the entity passed in play no part
   * in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MicrosegmentGroupOption> __deletionAdapterOfMicrosegmentGroupOption;

  /**
   * One converter instance serves the adapters and all read paths. The string from
   * fromMicrosegmentGroup is both the stored primary key and the lookup value, so changing its
   * format would stop existing rows from matching.
   */
  private final MicrosegmentGroupOptionConverters __microsegmentGroupOptionConverters = new MicrosegmentGroupOptionConverters();

  public MicrosegmentGroupOptionsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMicrosegmentGroupOption = new EntityInsertionAdapter<MicrosegmentGroupOption>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MicrosegmentGroupOption` (`microsegmentGroup`,`timeRanges`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MicrosegmentGroupOption entity) {
        // Parameter indexes are 1-based and follow the column order in the INSERT text: 1 is the
        // group key and 2 is the serialized time ranges.
        statement.bindString(1, __microsegmentGroupOptionConverters.fromMicrosegmentGroup(entity.getMicrosegmentGroup()));
        statement.bindString(2, __microsegmentGroupOptionConverters.fromTimeRanges(entity.getTimeRanges()));
      }
    };
    this.__deletionAdapterOfMicrosegmentGroupOption = new EntityDeletionOrUpdateAdapter<MicrosegmentGroupOption>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single placeholder is filled with the converted group key in bind below.
        return "DELETE FROM `MicrosegmentGroupOption` WHERE `microsegmentGroup` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MicrosegmentGroupOption entity) {
        statement.bindString(1, __microsegmentGroupOptionConverters.fromMicrosegmentGroup(entity.getMicrosegmentGroup()));
      }
    };
  }

  @Override
  public void insertOptions(final MicrosegmentGroupOption... options) {
    // Refuses to run this blocking write inside a suspending Room transaction, where it could
    // deadlock the transaction thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty varargs array inserts nothing, but the empty transaction is still committed.
      __insertionAdapterOfMicrosegmentGroupOption.insert(options);
      // Marks the transaction for commit only after every row is written. If insert throws, this
      // is skipped and endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOptions(final MicrosegmentGroupOption... options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per entity. Keys with no row delete nothing
      // and raise no error.
      __deletionAdapterOfMicrosegmentGroupOption.handleMultiple(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOptions(final List<MicrosegmentGroupOption> options) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same per-entity delete as the varargs overload, all inside one transaction.
      __deletionAdapterOfMicrosegmentGroupOption.handleMultiple(options);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOptions(final List<MicrosegmentGroupOption> microsegmentsOptions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // List overload of insertOptions, with the same replace-on-conflict and rollback behaviour
      // as the varargs form.
      __insertionAdapterOfMicrosegmentGroupOption.insert(microsegmentsOptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MicrosegmentGroupOption> getAllOptions() {
    // Sorts by the stored string form of the group, using SQLite text ordering, not by any
    // ordering defined on MicrosegmentGroup itself.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC";
    // Borrows a pooled statement with zero bind arguments. It must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up column positions by name once per query and throws if the table lacks the column,
      // so a schema mismatch fails fast.
      final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
      final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
      // Presizes the list from the cursor's row count to avoid regrowth while rows are appended.
      final List<MicrosegmentGroupOption> _result = new ArrayList<MicrosegmentGroupOption>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MicrosegmentGroupOption _item;
        final MicrosegmentGroup _tmpMicrosegmentGroup;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
        // Turns the stored text back into a group through the same converter used for writing, so
        // the round trip relies on the two converter methods being inverses.
        _tmpMicrosegmentGroup = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp);
        final List<TimeRange> _tmpTimeRanges;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTimeRanges);
        _tmpTimeRanges = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_1);
        _item = new MicrosegmentGroupOption(_tmpMicrosegmentGroup,_tmpTimeRanges);
        _result.add(_item);
      }
      // An empty table yields an empty list, never null.
      return _result;
    } finally {
      // Closes the cursor and returns the statement to the pool even when conversion throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<MicrosegmentGroupOption>> getAllOptionsDistinctLiveData() {
    // Passes this DAO to the interface's default implementation, which builds the distinct stream
    // from the methods here.
    return MicrosegmentGroupOptionsDao.DefaultImpls.getAllOptionsDistinctLiveData(this);
  }

  @Override
  public MicrosegmentGroupOption getGroupOptions(final MicrosegmentGroup microsegmentGroup) {
    // Uses LIKE rather than =. SQLite's default LIKE ignores ASCII case and treats % and _ in the
    // bound key as wildcards.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __microsegmentGroupOptionConverters.fromMicrosegmentGroup(microsegmentGroup));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
      final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
      final MicrosegmentGroupOption _result;
      // Only the first matching row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final MicrosegmentGroup _tmpMicrosegmentGroup_1;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
        _tmpMicrosegmentGroup_1 = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp_1);
        final List<TimeRange> _tmpTimeRanges_1;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfTimeRanges);
        _tmpTimeRanges_1 = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_2);
        _result = new MicrosegmentGroupOption(_tmpMicrosegmentGroup_1,_tmpTimeRanges_1);
      } else {
        // No matching group gives null, so callers must handle an absent option.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<MicrosegmentGroupOption> getGroupOptionsDistinctLiveData(
      final MicrosegmentGroup microsegmentGroup) {
    // Delegates to the interface's default implementation with this DAO and the requested group.
    return MicrosegmentGroupOptionsDao.DefaultImpls.getGroupOptionsDistinctLiveData(this, microsegmentGroup);
  }

  @Override
  public LiveData<List<MicrosegmentGroupOption>> getAllOptionsLiveData() {
    // Each call acquires its own statement, which the returned LiveData keeps for its whole
    // lifetime.
    final String _sql = "SELECT * FROM MicrosegmentGroupOption ORDER BY MicrosegmentGroupOption.microsegmentGroup ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the MicrosegmentGroupOption table. The false flag means the query is not
    // wrapped in a transaction, and the callable is re-run off the main thread after each write
    // while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MicrosegmentGroupOption"}, false, new Callable<List<MicrosegmentGroupOption>>() {
      @Override
      public List<MicrosegmentGroupOption> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
          final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
          final List<MicrosegmentGroupOption> _result = new ArrayList<MicrosegmentGroupOption>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MicrosegmentGroupOption _item;
            final MicrosegmentGroup _tmpMicrosegmentGroup;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
            _tmpMicrosegmentGroup = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp);
            final List<TimeRange> _tmpTimeRanges;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTimeRanges);
            _tmpTimeRanges = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_1);
            _item = new MicrosegmentGroupOption(_tmpMicrosegmentGroup,_tmpTimeRanges);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement is reused on every re-run of the
          // callable.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the shared statement to the pool once the callable is garbage-collected, since
        // no re-run can follow.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MicrosegmentGroupOption> getGroupOptionsLiveData(
      final MicrosegmentGroup microsegmentGroup) {
    final String _sql = "SELECT * FROM MicrosegmentGroupOption WHERE MicrosegmentGroupOption.microsegmentGroup LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is bound once at creation, so this LiveData keeps tracking that one group for its
    // whole life.
    _statement.bindString(_argIndex, __microsegmentGroupOptionConverters.fromMicrosegmentGroup(microsegmentGroup));
    return __db.getInvalidationTracker().createLiveData(new String[]{"MicrosegmentGroupOption"}, false, new Callable<MicrosegmentGroupOption>() {
      @Override
      public MicrosegmentGroupOption call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMicrosegmentGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "microsegmentGroup");
          final int _cursorIndexOfTimeRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "timeRanges");
          final MicrosegmentGroupOption _result;
          if(_cursor.moveToFirst()) {
            final MicrosegmentGroup _tmpMicrosegmentGroup;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMicrosegmentGroup);
            _tmpMicrosegmentGroup = __microsegmentGroupOptionConverters.toMicrosegmentGroup(_tmp);
            final List<TimeRange> _tmpTimeRanges;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTimeRanges);
            _tmpTimeRanges = __microsegmentGroupOptionConverters.toTimeRanges(_tmp_1);
            _result = new MicrosegmentGroupOption(_tmpMicrosegmentGroup,_tmpTimeRanges);
          } else {
            // Emits null when the group has no row, including after that row is deleted while the
            // LiveData is being observed.
            _result = null;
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // An empty list means this DAO needs no type converter instances supplied to the database
    // builder. Its converters are built directly in the field above.
    return Collections.emptyList();
  }
}
