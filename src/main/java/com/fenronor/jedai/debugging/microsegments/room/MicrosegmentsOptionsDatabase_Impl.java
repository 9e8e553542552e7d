/*
 * Room database implementation holding three tables: microsegment group options, up-to-date
 * options and POI type options. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and validates these tables for schema version 5, then passes it to the configured SQLite
 * open-helper factory. The invalidation tracker watches the same three tables, so LiveData queries
 * in the DAOs refresh after writes. Each DAO is built lazily on first request with double-checked
 * locking and cached, so callers share one instance per database object.
 */
package com.fenronor.jedai.debugging.microsegments.room;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MicrosegmentsOptionsDatabase_Impl extends MicrosegmentsOptionsDatabase {
  /**
   * volatile makes a DAO reference published inside the synchronized block visible to threads
   * reading it on the unlocked fast path.
   */
  private volatile MicrosegmentGroupOptionsDao _microsegmentGroupOptionsDao;

  private volatile UpToDateOptionDao _upToDateOptionDao;

  private volatile PoiTypeOptionDao _poiTypeOptionDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 5 is compared with the version stored in the database file. A difference makes Room
    // run migrations or, if configured, drop and recreate the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // microsegmentGroup is the primary key, which is what lets the DAO's INSERT OR REPLACE
        // overwrite an existing group's row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MicrosegmentGroupOption` (`microsegmentGroup` TEXT NOT NULL, `timeRanges` TEXT NOT NULL, PRIMARY KEY(`microsegmentGroup`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UpToDateOption` (`timestamp` INTEGER NOT NULL, `key` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        // index is back-quoted because INDEX is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PoiTypeOption` (`index` TEXT NOT NULL, PRIMARY KEY(`index`))");
        // Room's bookkeeping table keeps a single row with the schema identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the identity hash passed to RoomOpenHelper below. Room compares the
        // two on open to catch schema changes made without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '59504c33a80d194901ff3898383a70a7')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Drops the tables on destructive migration, then tells each registered callback after the
        // tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `MicrosegmentGroupOption`");
        _db.execSQL("DROP TABLE IF EXISTS `UpToDateOption`");
        _db.execSQL("DROP TABLE IF EXISTS `PoiTypeOption`");
        // mCallbacks is null when no callbacks were added to the builder, so every callback loop
        // is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        // Stores the open database before the tracker is initialized, because the tracker runs its
        // setup against this connection.
        mDatabase = _db;
        // Installs the change-tracking machinery that the DAOs' LiveData queries rely on.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Column arguments are: name, type, NOT NULL, primary-key position (1 for the first key
        // column, 0 for a non-key column) and default value.
        final HashMap<String, TableInfo.Column> _columnsMicrosegmentGroupOption = new HashMap<String, TableInfo.Column>(2);
        _columnsMicrosegmentGroupOption.put("microsegmentGroup", new TableInfo.Column("microsegmentGroup", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicrosegmentGroupOption.put("timeRanges", new TableInfo.Column("timeRanges", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicrosegmentGroupOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicrosegmentGroupOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMicrosegmentGroupOption = new TableInfo("MicrosegmentGroupOption", _columnsMicrosegmentGroupOption, _foreignKeysMicrosegmentGroupOption, _indicesMicrosegmentGroupOption);
        // Reads the table's real structure from the file. A mismatch returns a failed result with
        // the expected and found descriptions, and Room reports it as an error when opening.
        final TableInfo _existingMicrosegmentGroupOption = TableInfo.read(_db, "MicrosegmentGroupOption");
        if (! _infoMicrosegmentGroupOption.equals(_existingMicrosegmentGroupOption)) {
          return new RoomOpenHelper.ValidationResult(false, "MicrosegmentGroupOption(com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption).\n"
                  + " Expected:\n" + _infoMicrosegmentGroupOption + "\n"
                  + " Found:\n" + _existingMicrosegmentGroupOption);
        }
        // Same check for UpToDateOption, where key, not timestamp, is the primary key.
        final HashMap<String, TableInfo.Column> _columnsUpToDateOption = new HashMap<String, TableInfo.Column>(2);
        _columnsUpToDateOption.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpToDateOption.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpToDateOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpToDateOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpToDateOption = new TableInfo("UpToDateOption", _columnsUpToDateOption, _foreignKeysUpToDateOption, _indicesUpToDateOption);
        final TableInfo _existingUpToDateOption = TableInfo.read(_db, "UpToDateOption");
        if (! _infoUpToDateOption.equals(_existingUpToDateOption)) {
          return new RoomOpenHelper.ValidationResult(false, "UpToDateOption(com.fenronor.jedai.debugging.microsegments.room.UpToDateOption).\n"
                  + " Expected:\n" + _infoUpToDateOption + "\n"
                  + " Found:\n" + _existingUpToDateOption);
        }
        // PoiTypeOption has a single column, which is also its primary key.
        final HashMap<String, TableInfo.Column> _columnsPoiTypeOption = new HashMap<String, TableInfo.Column>(1);
        _columnsPoiTypeOption.put("index", new TableInfo.Column("index", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiTypeOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiTypeOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiTypeOption = new TableInfo("PoiTypeOption", _columnsPoiTypeOption, _foreignKeysPoiTypeOption, _indicesPoiTypeOption);
        final TableInfo _existingPoiTypeOption = TableInfo.read(_db, "PoiTypeOption");
        if (! _infoPoiTypeOption.equals(_existingPoiTypeOption)) {
          return new RoomOpenHelper.ValidationResult(false, "PoiTypeOption(com.fenronor.jedai.debugging.microsegments.room.PoiTypeOption).\n"
                  + " Expected:\n" + _infoPoiTypeOption + "\n"
                  + " Found:\n" + _existingPoiTypeOption);
        }
        // Reached only after all three tables match their expected structure.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "59504c33a80d194901ff3898383a70a7", "304e22710ab409ae1e1a143cc9db9c0a");
    // Opens the file named in the configuration, with the Room callback above driving creation,
    // migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps: none of the tables are full-text-search shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above, or writes to an unlisted table would not
    // refresh observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MicrosegmentGroupOption","UpToDateOption","PoiTypeOption");
  }

  @Override
  public void clearAllTables() {
    // Blocking bulk delete; calling it on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MicrosegmentGroupOption`");
      _db.execSQL("DELETE FROM `UpToDateOption`");
      _db.execSQL("DELETE FROM `PoiTypeOption`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run after the transaction ends, because VACUUM fails inside a
      // transaction.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file so that VACUUM can
      // shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // If the caller still holds an outer transaction, VACUUM is skipped and the deleted rows
      // remain committed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes it needs from the builder; all three lists
    // here are supplied by the DAOs themselves.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MicrosegmentGroupOptionsDao.class, MicrosegmentGroupOptionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpToDateOptionDao.class, UpToDateOptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PoiTypeOptionDao.class, PoiTypeOptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the returned set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist; schema changes must come from migrations added to the builder or
    // from destructive recreation.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MicrosegmentGroupOptionsDao optionsDao() {
    // Fast path without locking once the DAO exists.
    if (_microsegmentGroupOptionsDao != null) {
      return _microsegmentGroupOptionsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check build only one
        // DAO.
        if(_microsegmentGroupOptionsDao == null) {
          _microsegmentGroupOptionsDao = new MicrosegmentGroupOptionsDao_Impl(this);
        }
        return _microsegmentGroupOptionsDao;
      }
    }
  }

  @Override
  public UpToDateOptionDao upToDateOptionDao() {
    // Same double-checked lazy creation as optionsDao, for the up-to-date option DAO.
    if (_upToDateOptionDao != null) {
      return _upToDateOptionDao;
    } else {
      synchronized(this) {
        if(_upToDateOptionDao == null) {
          _upToDateOptionDao = new UpToDateOptionDao_Impl(this);
        }
        return _upToDateOptionDao;
      }
    }
  }

  @Override
  public PoiTypeOptionDao poiTypeOptionsDao() {
    // Same double-checked lazy creation, for the POI type option DAO.
    if (_poiTypeOptionDao != null) {
      return _poiTypeOptionDao;
    } else {
      synchronized(this) {
        if(_poiTypeOptionDao == null) {
          _poiTypeOptionDao = new PoiTypeOptionDao_Impl(this);
        }
        return _poiTypeOptionDao;
      }
    }
  }
}
