/*
 * Stores, deletes and lists `CustomMicroSegment` rows in the `segment` table, keyed by `name`, in
 * the same pattern as the moment DAO. `segmentType` is stored as text through two private switches
 * that map each enum constant to its own name and back, and any unknown value makes them throw.
 * Inserts and deletes are suspending calls, each in its own transaction. `getSegments` returns a
 * flow that lists the table again whenever it changes. Static methods expose the database, the
 * adapters and the two enum converters of an instance.
 */
package com.fenronor.jedai.debugging.extended_screen.data.data_source;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment;
import com.fenronor.jedai.debugging.extended_screen.domain.model.SegmentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SegmentDao_Impl implements SegmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomMicroSegment> __insertionAdapterOfCustomMicroSegment;

  private final EntityDeletionOrUpdateAdapter<CustomMicroSegment> __deletionAdapterOfCustomMicroSegment;

  public SegmentDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomMicroSegment = new EntityInsertionAdapter<CustomMicroSegment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Upsert on `name`: a second segment with the same name replaces the stored `value` and
        // `segmentType`.
        return "INSERT OR REPLACE INTO `segment` (`name`,`value`,`segmentType`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomMicroSegment entity) {
        // `name` and `value` are bound as stored strings. The type goes through the enum switch,
        // so `SegmentType.DECIMAL` is bound as "DECIMAL".
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getValue());
        final String _tmp = __SegmentType_enumToString(entity.getSegmentType());
        statement.bindString(3, _tmp);
      }
    };
    this.__deletionAdapterOfCustomMicroSegment = new EntityDeletionOrUpdateAdapter<CustomMicroSegment>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes by `name` only; `value` and `segmentType` of the passed segment play no part.
        return "DELETE FROM `segment` WHERE `name` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomMicroSegment entity) {
        statement.bindString(1, entity.getName());
      }
    };
  }

  @Override
  public Object insertSegment(final CustomMicroSegment moment,
      final Continuation<? super Unit> $completion) {
    // Runs the insert in its own transaction, which commits only if the adapter returns normally;
    // otherwise `endTransaction` rolls it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCustomMicroSegment.insert(moment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSegment(final CustomMicroSegment segment,
      final Continuation<? super Unit> $completion) {
    // Same transactional shape as `insertSegment`. Deleting a name that is not stored changes
    // nothing and raises no error.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfCustomMicroSegment.handle(segment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<CustomMicroSegment>> getSegments() {
    final String _sql = "SELECT * FROM segment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only `segment`, so writes to `moments` do not make this flow query again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"segment"}, new Callable<List<CustomMicroSegment>>() {
      @Override
      @NonNull
      public List<CustomMicroSegment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSegmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentType");
          final List<CustomMicroSegment> _result = new ArrayList<CustomMicroSegment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomMicroSegment _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final SegmentType _tmpSegmentType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSegmentType);
            // A stored type outside the three known names throws `IllegalArgumentException`, which
            // fails this query and the collector of the flow.
            _tmpSegmentType = __SegmentType_stringToEnum(_tmp);
            _item = new CustomMicroSegment(_tmpName,_tmpValue,_tmpSegmentType);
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

  // Writes each constant as a string equal to its name. A constant not listed here reaches the
  // default case and throws, so a write of that segment fails.
  private String __SegmentType_enumToString(@NonNull final SegmentType _value) {
    switch (_value) {
      case STRING: return "STRING";
      case DECIMAL: return "DECIMAL";
      case INTEGER: return "INTEGER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of `__SegmentType_enumToString`. Matching is exact and case-sensitive, so "decimal"
  // throws rather than mapping to `DECIMAL`.
  private SegmentType __SegmentType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "STRING": return SegmentType.STRING;
      case "DECIMAL": return SegmentType.DECIMAL;
      case "INTEGER": return SegmentType.INTEGER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // No converter classes are needed, because the enum conversion is done by the private methods of
  // this class.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  public static RoomDatabase getRoomDatabase(SegmentDao_Impl impl) {
    return impl.__db;
  }

  public static EntityDeletionOrUpdateAdapter getDeletionAdapter(SegmentDao_Impl impl) {
    return impl.__deletionAdapterOfCustomMicroSegment;
  }

  public static EntityInsertionAdapter getInsertionAdapter(SegmentDao_Impl impl) {
    return impl.__insertionAdapterOfCustomMicroSegment;
  }

  // Static bridges to the private enum converters of the given DAO instance; they return or throw
  // exactly as those methods do.
  public static String segmentTypeToString(SegmentDao_Impl impl, SegmentType value) {
    return impl.__SegmentType_enumToString(value);
  }

  public static SegmentType stringToSegmentType(SegmentDao_Impl impl, String value) {
    return impl.__SegmentType_stringToEnum(value);
  }
}
