/*
 * Implements the drafts database for Room. It opens SQLite through the configured helper factory,
 * creates and validates a single drafts table at schema version 4, and tracks that table for
 * change notifications. When the database opens, onOpen stores the handle and starts invalidation
 * tracking before any registered callbacks run. The DAO is built lazily once and then shared, and
 * clearAllTables empties the table and compacts the file.
 */
package com.rendarix.janu_status.data.dbs;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.daos.DraftDao;
import app.daos.DraftDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ClientDatabase_Impl extends ClientDatabase {
  /**
   * Declared volatile so that the double-checked creation in draftDao publishes a fully built DAO
   * to other threads.
   */
  public volatile DraftDao _draftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version; a stored database at a different version is handed to Room's
    // migration handling.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, types and NOT NULL flags must match the map built in onValidateSchema, or validation fails
        // on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video` TEXT, `screenshot` TEXT, `preview` TEXT, `description` TEXT, `language` TEXT, `is_private` INTEGER NOT NULL, `has_comments` INTEGER NOT NULL, `allow_duet` INTEGER NOT NULL, `cta_label` TEXT, `cta_link` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `song_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which must equal the first hash given to the helper
        // below; if the schema changes without a version change, the next open finds a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75b0b0e96ccc74144ecfa41910d63df7')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // room_master_table is left in place; createAllTables rewrites its row with INSERT OR
        // REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `drafts`");
        final List<RoomDatabase.Callback> _callbacks = ClientDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(ClientDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = ClientDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(ClientDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before tracker setup because invalidation tracking and the DAO work
        // through it.
        ClientDatabase_Impl.this.mDatabase = _db;
        ClientDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = ClientDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Registered callbacks run in registration order, after tracking is ready.
            ClientDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDrafts = new HashMap<String, TableInfo.Column>(15);
        // The Column arguments are name, SQL type, NOT NULL, primary-key position (1 only for id,
        // 0 elsewhere), default value and how the column was defined.
        _columnsDrafts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDrafts.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("screenshot", new TableInfo.Column("screenshot", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        // The three flag columns are INTEGER NOT NULL, matching the CREATE statement; every other
        // column except id allows null.
        _columnsDrafts.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, 1));
        _columnsDrafts.put("has_comments", new TableInfo.Column("has_comments", "INTEGER", true, 0, null, 1));
        _columnsDrafts.put("allow_duet", new TableInfo.Column("allow_duet", "INTEGER", true, 0, null, 1));
        _columnsDrafts.put("cta_label", new TableInfo.Column("cta_label", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("cta_link", new TableInfo.Column("cta_link", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsDrafts.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsDrafts.put("song_id", new TableInfo.Column("song_id", "INTEGER", false, 0, null, 1));
        // Both sets are empty, so the table is expected to have no foreign keys and no indices;
        // adding either in SQLite without updating them here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrafts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrafts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrafts = new TableInfo("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts);
        final TableInfo _existingDrafts = TableInfo.read(_db, "drafts");
        // The comparison covers table name, columns, foreign keys and indices; on a mismatch the
        // message lists expected against found so the difference can be read from the open error.
        if (! _infoDrafts.equals(_existingDrafts)) {
          return new RoomOpenHelper.ValidationResult(false, "drafts(com.rendarix.janu_status.data.entities.Draft).\n"
                  + " Expected:\n" + _infoDrafts + "\n"
                  + " Found:\n" + _existingDrafts);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }
, "75b0b0e96ccc74144ecfa41910d63df7", "c4b4c30ad23bf1dc5f2dd7842ba3ef38");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected before any helper is built; a null name is passed through, which
    // the SQLite helper treats as an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The configured factory chooses the helper implementation; this class supplies only the name
    // and the Room callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only drafts is tracked, with no shadow tables or views, so observers of drafts are notified
    // after writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "drafts");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a Room transaction, so invalidation is reported when the transaction
      // ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `drafts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file
      // before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller already had one open, endTransaction
      // leaves it active and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DraftDao requires no type converters.
    _typeConvertersMap.put(DraftDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs or auto-migrations are declared, so any version change must be
    // handled by migrations or options given when the database is built.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public DraftDao draftDao() {
    // Fast path without locking; the second check inside the lock keeps two threads that both saw
    // null from creating two instances.
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }
}
