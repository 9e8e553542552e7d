/*
 * Stores, deletes and reads `CustomMicroMoment` rows in the `moments` table through Room. Writes
 * are suspending calls, each in its own transaction, with the entity bound to statements through
 * adapters built once in the constructor. On write, each of the entity's four parameter maps is
 * turned into one text column by `CustomMicroMomentConverter`, and on read it is parsed back with
 * the matching function, so each pair must stay inverse. `getMoments` returns a flow that queries
 * again whenever `moments` changes, while `getMoment` looks up one row. Static accessors expose
 * the database and adapters an instance holds.
 */
package com.fenronor.jedai.debugging.extended_screen.data.data_source;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment;
import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMomentConverter;
import com.fenronor.jedai.debugging.extended_screen.domain.model.PointLanLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MomentsDao_Impl implements MomentsDao {
  // The database this DAO was created with; every query and transaction in the class runs through
  // it.
  private final RoomDatabase __db;

  // Prepared once per DAO and reused by every `insertMoment` call.
  private final EntityInsertionAdapter<CustomMicroMoment> __insertionAdapterOfCustomMicroMoment;

  private final EntityDeletionOrUpdateAdapter<CustomMicroMoment> __deletionAdapterOfCustomMicroMoment;

  public MomentsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomMicroMoment = new EntityInsertionAdapter<CustomMicroMoment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // `OR REPLACE` makes this an upsert on `identifier`: inserting a moment whose identifier
        // already exists overwrites all five columns instead of failing.
        return "INSERT OR REPLACE INTO `moments` (`identifier`,`textParameters`,`numericParameters`,`booleanParameters`,`locationParameters`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomMicroMoment entity) {
        // Placeholders are 1-based and follow the column order of the query: the identifier first,
        // then each map serialized into one string.
        statement.bindString(1, entity.getIdentifier());
        final String _tmp = CustomMicroMomentConverter.INSTANCE.textParamsToString(entity.getTextParameters());
        statement.bindString(2, _tmp);
        final String _tmp_1 = CustomMicroMomentConverter.INSTANCE.numericParamsToString(entity.getNumericParameters());
        statement.bindString(3, _tmp_1);
        final String _tmp_2 = CustomMicroMomentConverter.INSTANCE.booleanParamsToString(entity.getBooleanParameters());
        statement.bindString(4, _tmp_2);
        final String _tmp_3 = CustomMicroMomentConverter.INSTANCE.locationParametersToString(entity.getLocationParameters());
        statement.bindString(5, _tmp_3);
      }
    };
    this.__deletionAdapterOfCustomMicroMoment = new EntityDeletionOrUpdateAdapter<CustomMicroMoment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the passed moment are ignored.
        // An identifier that is not stored deletes nothing and raises no error.
        return "DELETE FROM `moments` WHERE `identifier` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomMicroMoment entity) {
        statement.bindString(1, entity.getIdentifier());
      }
    };
  }

  @Override
  public Object insertMoment(final CustomMicroMoment moment,
      final Continuation<? super Unit> $completion) {
    // The `true` flag asks Room to run the callable in transaction context. The explicit begin and
    // end around the insert commit only if `insert` returns normally.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomMicroMoment.insert(moment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ending the transaction without the success mark rolls it back, so an exception from
          // `insert` leaves the table unchanged.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNote(final CustomMicroMoment moment,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // `handle` binds the moment's identifier and runs the delete statement.
          __deletionAdapterOfCustomMicroMoment.handle(moment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CustomMicroMoment>> getMoments() {
    final String _sql = "SELECT * FROM moments";
    // The statement is acquired once and reused each time the flow queries again; it is released
    // in `finalize` below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing `{"moments"}` means any write to that table invalidates the query and re-runs
    // `call`, which emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"moments"}, new Callable<List<CustomMicroMoment>>() {
      @Override
      @NonNull
      public List<CustomMicroMoment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name rather than assumed from `SELECT *` order.
          // `getColumnIndexOrThrow` throws if a column is missing.
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfTextParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "textParameters");
          final int _cursorIndexOfNumericParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "numericParameters");
          final int _cursorIndexOfBooleanParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanParameters");
          final int _cursorIndexOfLocationParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "locationParameters");
          // The capacity equals the row count; an empty table yields an empty list, never null.
          final List<CustomMicroMoment> _result = new ArrayList<CustomMicroMoment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomMicroMoment _item;
            final String _tmpIdentifier;
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            final String _tmpStringTextParameters;
            _tmpStringTextParameters = _cursor.getString(_cursorIndexOfTextParameters);
            // Each column is parsed with the counterpart of the function used in `bind`. For
            // example, text written by `numericParamsToString` is read back by
            // `stringToNumericParams` into a `Map<String, Float>`.
            final Map<String, String> _tmpTextParameters = CustomMicroMomentConverter.INSTANCE.stringToTextParams(_tmpStringTextParameters);
            final String _tmpStringNumericParameters;
            _tmpStringNumericParameters = _cursor.getString(_cursorIndexOfNumericParameters);
            final Map<String, Float> _tmpNumericParameters = CustomMicroMomentConverter.INSTANCE.stringToNumericParams(_tmpStringNumericParameters);
            final String _tmpStringBooleanParameters;
            _tmpStringBooleanParameters = _cursor.getString(_cursorIndexOfBooleanParameters);
            final Map<String, Boolean> _tmpBooleanParameters = CustomMicroMomentConverter.INSTANCE.stringToBooleanParams(_tmpStringBooleanParameters);
            final String _tmpStringLocationParameters;
            _tmpStringLocationParameters = _cursor.getString(_cursorIndexOfLocationParameters);
            final Map<String, PointLanLng> _tmpLocationParameters = CustomMicroMomentConverter.INSTANCE.stringToLocationParameters(_tmpStringLocationParameters);
            _item = new CustomMicroMoment(_tmpIdentifier,_tmpTextParameters,_tmpNumericParameters,_tmpBooleanParameters,_tmpLocationParameters);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room when the garbage collector finalizes the callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getMoment(final String id,
      final Continuation<? super CustomMicroMoment> $completion) {
    final String _sql = "SELECT * FROM moments WHERE identifier = ?";
    // The query has one placeholder; the id is bound at index 1 before execution begins.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The cancellation signal lets Room abort the running query if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CustomMicroMoment>() {
      @Override
      @NonNull
      public CustomMicroMoment call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
          final int _cursorIndexOfTextParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "textParameters");
          final int _cursorIndexOfNumericParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "numericParameters");
          final int _cursorIndexOfBooleanParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "booleanParameters");
          final int _cursorIndexOfLocationParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "locationParameters");
          final CustomMicroMoment _result;
          // Since `identifier` is the primary key, at most one row matches. If `moveToFirst` is
          // false, no row exists and the call resumes with null.
          if (_cursor.moveToFirst()) {
            final String _tmpIdentifier;
            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
            final String _tmpStringTextParameters;
            _tmpStringTextParameters = _cursor.getString(_cursorIndexOfTextParameters);
            final Map<String, String> _tmpTextParameters = CustomMicroMomentConverter.INSTANCE.stringToTextParams(_tmpStringTextParameters);
            final String _tmpStringNumericParameters;
            _tmpStringNumericParameters = _cursor.getString(_cursorIndexOfNumericParameters);
            final Map<String, Float> _tmpNumericParameters = CustomMicroMomentConverter.INSTANCE.stringToNumericParams(_tmpStringNumericParameters);
            final String _tmpStringBooleanParameters;
            _tmpStringBooleanParameters = _cursor.getString(_cursorIndexOfBooleanParameters);
            final Map<String, Boolean> _tmpBooleanParameters = CustomMicroMomentConverter.INSTANCE.stringToBooleanParams(_tmpStringBooleanParameters);
            final String _tmpStringLocationParameters;
            _tmpStringLocationParameters = _cursor.getString(_cursorIndexOfLocationParameters);
            final Map<String, PointLanLng> _tmpLocationParameters = CustomMicroMomentConverter.INSTANCE.stringToLocationParameters(_tmpStringLocationParameters);
            _result = new CustomMicroMoment(_tmpIdentifier,_tmpTextParameters,_tmpNumericParameters,_tmpBooleanParameters,_tmpLocationParameters);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // This one-shot query releases its statement together with the cursor, right after the
          // single read.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Empty because the moment converter is reached through its `INSTANCE` singleton, not through a
  // converter class supplied to the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // This accessor and the two below only hand back the private fields of the given instance; they
  // add no behavior.
  public static RoomDatabase getRoomDatabase(MomentsDao_Impl impl) {
    return impl.__db;
  }

  public static EntityDeletionOrUpdateAdapter getDeletionAdapter(MomentsDao_Impl impl) {
    return impl.__deletionAdapterOfCustomMicroMoment;
  }

  public static EntityInsertionAdapter getInsertionAdapter(MomentsDao_Impl impl) {
    return impl.__insertionAdapterOfCustomMicroMoment;
  }
}
