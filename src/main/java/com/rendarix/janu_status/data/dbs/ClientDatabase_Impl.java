package com.rendarix.janu_status.data.dbs;

import android.content.Context;

import androidx.room.e_2;
import androidx.room.f_2;

import app.daos.DraftDao;
import app.daos.DraftDao_Impl;

import app.runner.v_2;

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
  public volatile DraftDao _draftDao;

  @Override
  public m1.c_2 d(androidx.room.a_2 configuration) {
    final f_2 _openCallback = new f_2(configuration, new f_2.a_2(4) {
      @Override
      public void a(m1.a_2 _db) {
        // The columns, types and NOT NULL flags must match the map built in g, or validation fails
        // on open.
        _db.t("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video` TEXT, `screenshot` TEXT, `preview` TEXT, `description` TEXT, `language` TEXT, `is_private` INTEGER NOT NULL, `has_comments` INTEGER NOT NULL, `allow_duet` INTEGER NOT NULL, `cta_label` TEXT, `cta_link` TEXT, `location` TEXT, `latitude` REAL, `longitude` REAL, `song_id` INTEGER)");
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed alongside this callback.
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '75b0b0e96ccc74144ecfa41910d63df7')");
      }

      @Override
      public void b(m1.a_2 _db) {
        // Dropping drafts deletes every saved draft. The loop only null-checks the registered
        // callbacks.
        _db.t("DROP TABLE IF EXISTS `drafts`");
        final List<e_2.b_2> _callbacks = ClientDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // A null entry in the callback list throws NullPointerException here.
            Objects.requireNonNull(ClientDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(m1.a_2 _db) {
        final List<e_2.b_2> _callbacks = ClientDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(ClientDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(m1.a_2 _db) {
        // The database is stored before k and the callbacks run, so they can use it.
        ClientDatabase_Impl.this.a = _db;
        ClientDatabase_Impl.this.k(_db);
        final List<e_2.b_2> _callbacks = ClientDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            ClientDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(m1.a_2 _db) {
      }

      @Override
      public void f(m1.a_2 _db) {
        l1.c_2.a(_db);
      }

      @Override
      public f_2.b_2 g(m1.a_2 _db) {
        // The capacity of 15 equals the number of columns.
        final HashMap<String, l1.f_2.a_2> _columnsDrafts = new HashMap<String, l1.f_2.a_2>(15);
        // id is the only column with a primary key position (1). is_private, has_comments and
        // allow_duet are the other non-null columns.
        _columnsDrafts.put("id", new l1.f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDrafts.put("video", new l1.f_2.a_2("video", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("screenshot", new l1.f_2.a_2("screenshot", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("preview", new l1.f_2.a_2("preview", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("description", new l1.f_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("language", new l1.f_2.a_2("language", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("is_private", new l1.f_2.a_2("is_private", "INTEGER", true, 0, null, 1));
        _columnsDrafts.put("has_comments", new l1.f_2.a_2("has_comments", "INTEGER", true, 0, null, 1));
        _columnsDrafts.put("allow_duet", new l1.f_2.a_2("allow_duet", "INTEGER", true, 0, null, 1));
        _columnsDrafts.put("cta_label", new l1.f_2.a_2("cta_label", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("cta_link", new l1.f_2.a_2("cta_link", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("location", new l1.f_2.a_2("location", "TEXT", false, 0, null, 1));
        _columnsDrafts.put("latitude", new l1.f_2.a_2("latitude", "REAL", false, 0, null, 1));
        _columnsDrafts.put("longitude", new l1.f_2.a_2("longitude", "REAL", false, 0, null, 1));
        _columnsDrafts.put("song_id", new l1.f_2.a_2("song_id", "INTEGER", false, 0, null, 1));
        final HashSet<l1.f_2.b_2> _foreignKeysDrafts = new HashSet<l1.f_2.b_2>(0);
        final HashSet<l1.f_2.d_2> _indicesDrafts = new HashSet<l1.f_2.d_2>(0);
        final l1.f_2 _infoDrafts = new l1.f_2("drafts", _columnsDrafts, _foreignKeysDrafts, _indicesDrafts);
        final l1.f_2 _existingDrafts = l1.f_2.a(_db, "drafts");
        // Any difference in columns, types, nullability or key position returns invalid with both
        // descriptions. No foreign keys or indices are expected.
        if (! _infoDrafts.equals(_existingDrafts)) {
          return new f_2.b_2(false, "drafts(com.rendarix.janu_status.data.entities.Draft).\n"
                  + " Expected:\n" + _infoDrafts + "\n"
                  + " Found:\n" + _existingDrafts);
        }
        return new f_2.b_2(true, null);
      }
    }
, "75b0b0e96ccc74144ecfa41910d63df7", "c4b4c30ad23bf1dc5f2dd7842ba3ef38");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A helper cannot be built without a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final m1.c_2.b_2 _sqliteConfig = new m1.c_2.b_2(_context, _name, _openCallback, false);
    final m1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public v_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // drafts is the only table tracked, with no shadow tables or views.
    return new v_2(this, _shadowTablesMap, _viewTables, "drafts");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DraftDao declares no type converters.
    _typeConvertersMap.put(DraftDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends k1.a_2>> f() {
    final HashSet<Class<? extends k1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends k1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<k1.b_2> e(Map<Class<? extends k1.a_2>, k1.a_2> autoMigrationSpecsMap) {
    // There are no automatic migrations.
    return Arrays.asList();
  }

  @Override
  public DraftDao draftDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // DraftDao_Impl, and the lock ensures only one is ever created.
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
