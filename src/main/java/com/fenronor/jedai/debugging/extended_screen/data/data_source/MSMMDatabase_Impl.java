/*
 * Builds the Room database behind the `moments` and `segment` tables and hands out one shared DAO
 * for each. `createOpenHelper` wraps a `RoomOpenHelper` delegate in the configured SQLite helper
 * factory, and that delegate creates, drops, validates and opens the schema at version 2. When the
 * file opens, `onOpen` records the database and starts the invalidation tracker, which watches
 * both tables so the DAO flows get change notices. DAOs are created on first request and cached in
 * volatile fields under double-checked locking. `clearAllTables` empties both tables in one
 * transaction, then checkpoints and vacuums the file.
 */
package com.fenronor.jedai.debugging.extended_screen.data.data_source;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MSMMDatabase_Impl extends MSMMDatabase {
  // Set once by `getMomentDao` and reused afterwards. It is volatile so that a thread reading it
  // outside the lock sees a fully constructed `MomentsDao_Impl` published inside the synchronized
  // block.
  private volatile MomentsDao _momentsDao;

  // Cached `SegmentDao_Impl`, filled and published by `getSegmentDao` in the same way as
  // `_momentsDao`.
  private volatile SegmentDao _segmentDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version Room compares with the stored one to
    // decide whether migrations or a destructive recreate must run. The strings after the delegate
    // are identity hashes that `RoomOpenHelper` checks against the hash stored in
    // `room_master_table`.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Each of the four parameter columns holds a map that `MomentsDao_Impl` serializes to
        // text. `identifier` is the primary key, so at most one row exists per identifier.
        db.execSQL("CREATE TABLE IF NOT EXISTS `moments` (`identifier` TEXT NOT NULL, `textParameters` TEXT NOT NULL, `numericParameters` TEXT NOT NULL, `booleanParameters` TEXT NOT NULL, `locationParameters` TEXT NOT NULL, PRIMARY KEY(`identifier`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `segment` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `segmentType` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // `room_master_table` keeps the schema identity hash in a single row with id 42. `INSERT
        // OR REPLACE` keeps it at one row even when the tables are created again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e19bbe4ff44087a9bc0a9c8cfe072d6')");
      }

      // Drops only the two entity tables and leaves `room_master_table` in place. It then tells
      // each registered callback that a destructive migration happened.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `moments`");
        db.execSQL("DROP TABLE IF EXISTS `segment`");
        // `mCallbacks` is null-checked here and in the other hooks because it may hold no list at
        // all.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the open database and sets up invalidation tracking on it before any user
        // callback's `onOpen` runs, so those callbacks see a fully initialized database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected layout of each table and compares it with what `TableInfo.read` finds
      // in the file. For example, `identifier` is TEXT NOT NULL with primary-key position 1, while
      // the other columns use 0, meaning they are not part of the key.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMoments = new HashMap<String, TableInfo.Column>(5);
        _columnsMoments.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, 1));
        _columnsMoments.put("textParameters", new TableInfo.Column("textParameters", "TEXT", true, 0, null, 1));
        _columnsMoments.put("numericParameters", new TableInfo.Column("numericParameters", "TEXT", true, 0, null, 1));
        _columnsMoments.put("booleanParameters", new TableInfo.Column("booleanParameters", "TEXT", true, 0, null, 1));
        _columnsMoments.put("locationParameters", new TableInfo.Column("locationParameters", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMoments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMoments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMoments = new TableInfo("moments", _columnsMoments, _foreignKeysMoments, _indicesMoments);
        final TableInfo _existingMoments = TableInfo.read(db, "moments");
        // `moments` is checked first and returns at once, so if both tables differ only the
        // `moments` mismatch is reported.
        if (!_infoMoments.equals(_existingMoments)) {
          return new RoomOpenHelper.ValidationResult(false, "moments(com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroMoment).\n"
                  + " Expected:\n" + _infoMoments + "\n"
                  + " Found:\n" + _existingMoments);
        }
        final HashMap<String, TableInfo.Column> _columnsSegment = new HashMap<String, TableInfo.Column>(3);
        _columnsSegment.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsSegment.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsSegment.put("segmentType", new TableInfo.Column("segmentType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSegment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSegment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSegment = new TableInfo("segment", _columnsSegment, _foreignKeysSegment, _indicesSegment);
        final TableInfo _existingSegment = TableInfo.read(db, "segment");
        if (!_infoSegment.equals(_existingSegment)) {
          return new RoomOpenHelper.ValidationResult(false, "segment(com.fenronor.jedai.debugging.extended_screen.domain.model.CustomMicroSegment).\n"
                  + " Expected:\n" + _infoSegment + "\n"
                  + " Found:\n" + _existingSegment);
        }
        // Both tables matched their expected layout, so validation passes with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9e19bbe4ff44087a9bc0a9c8cfe072d6", "6e9d71f55261bac343ebc3e2bf54c106");
    // The `RoomOpenHelper` becomes the callback of the underlying helper, so its delegate hooks
    // run whenever the file named `configuration.name` is created, upgraded or opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views. The tracker watches exactly these two table names, and
    // they must match the names the DAO flows observe.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "moments","segment");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below all
    // touch the disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `moments`");
      _db.execSQL("DELETE FROM `segment`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes into the main file.
      // VACUUM runs only if no outer transaction is still open, since SQLite rejects VACUUM inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so the list is empty whatever specs are passed in.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports its required type converters. Both return empty lists, so the builder need
    // not be given any converter instances.
    _typeConvertersMap.put(MomentsDao.class, MomentsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SegmentDao.class, SegmentDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The fast path returns the cached DAO without locking. Otherwise the null check is repeated
  // under the lock on `this`, so two threads racing here still create only one `MomentsDao_Impl`.
  @Override
  public MomentsDao getMomentDao() {
    if (_momentsDao != null) {
      return _momentsDao;
    } else {
      synchronized(this) {
        if(_momentsDao == null) {
          _momentsDao = new MomentsDao_Impl(this);
        }
        return _momentsDao;
      }
    }
  }

  // Same double-checked pattern as `getMomentDao`, using the same lock object.
  @Override
  public SegmentDao getSegmentDao() {
    if (_segmentDao != null) {
      return _segmentDao;
    } else {
      synchronized(this) {
        if(_segmentDao == null) {
          _segmentDao = new SegmentDao_Impl(this);
        }
        return _segmentDao;
      }
    }
  }
}
