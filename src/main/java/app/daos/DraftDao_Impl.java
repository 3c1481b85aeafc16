/*
 * Maps Draft rows to and from the drafts table with statements that are built once in the
 * constructor and then reused. Each write runs in its own transaction, marked successful only
 * after the statement has run, so an exception rolls the write back. Both page reads share the
 * single cursor-to-Draft mapping in query. Callers page newest first: getPageAfter gives the first
 * page, and getPage, passed the smallest id seen so far, gives the next.
 */
package app.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendarix.janu_status.data.entities.Draft;

import java.util.ArrayList;
import java.util.List;

/**
 * DraftDao on the drafts table, written the way Room generates its DAOs.
 */
public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  private final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Draft with id 0 gets an id from
        // SQLite. A nonzero id is inserted as given, and a clash aborts the insert with an
        // exception.
        return "INSERT OR ABORT INTO `drafts` (`id`,`video`,`screenshot`,`preview`,`description`,`language`,`is_private`,`has_comments`,`allow_duet`,`cta_label`,`cta_link`,`location`,`latitude`,`longitude`,`song_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        // Positions follow the column list above, from 1 for id to 15 for song_id. Some fields map
        // to columns with other names: commentsEnabled to has_comments, duetEnabled to allow_duet,
        // locationName to location.
        stmt.bindLong(1, value.id);
        bindString(stmt, 2, value.video);
        bindString(stmt, 3, value.screenshot);
        bindString(stmt, 4, value.preview);
        bindString(stmt, 5, value.description);
        bindString(stmt, 6, value.language);
        // Booleans are stored as 1 or 0 and read back with nonzero meaning true.
        stmt.bindLong(7, value.isPrivate ? 1 : 0);
        stmt.bindLong(8, value.commentsEnabled ? 1 : 0);
        stmt.bindLong(9, value.duetEnabled ? 1 : 0);
        bindString(stmt, 10, value.ctaLabel);
        bindString(stmt, 11, value.ctaLink);
        bindString(stmt, 12, value.locationName);
        // Boxed latitude, longitude and song id stay NULL in the row instead of becoming 0.
        if (value.latitude == null) stmt.bindNull(13); else stmt.bindDouble(13, value.latitude);
        if (value.longitude == null) stmt.bindNull(14); else stmt.bindDouble(14, value.longitude);
        if (value.songId == null) stmt.bindNull(15); else stmt.bindLong(15, value.songId);
      }
    };
    this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `drafts` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Draft value) {
        // Deletion matches on id alone, so a draft whose id is not in the table deletes nothing.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM drafts";
      }
    };
  }

  /**
   * Binds NULL for a null string, because SQLite statement bindString rejects a null value.
   */
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insert(Draft draft) {
    // Room's guard against calling this blocking method from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite gave the new row.
      long _result = __insertionAdapterOfDraft.insertAndReturnId(draft);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Draft draft) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDraft.handle(draft);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back only after the
    // transaction ends, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Draft> getPage(Integer beforeId, int count) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM drafts WHERE id < ? ORDER BY id DESC LIMIT ?", 2);
    // A null beforeId binds NULL, and id < NULL is never true in SQL, so the page comes back
    // empty; use getPageAfter to start from the newest drafts.
    if (beforeId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, beforeId);
    }
    // Example: with ids 1 to 10 and count 3, getPageAfter gives 10, 9, 8, then getPage(8, 3) gives
    // 7, 6, 5.
    _statement.bindLong(2, count);
    return query(_statement);
  }

  @Override
  public List<Draft> getPageAfter(int count) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM drafts ORDER BY id DESC LIMIT ?", 1);
    _statement.bindLong(1, count);
    return query(_statement);
  }

  private List<Draft> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // Closing the cursor and releasing the pooled query happen in finally, even when a column
    // lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of letting the code read the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfScreenshot = CursorUtil.getColumnIndexOrThrow(_cursor, "screenshot");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfCommentsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "has_comments");
      final int _cursorIndexOfDuetEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_duet");
      final int _cursorIndexOfCtaLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_label");
      final int _cursorIndexOfCtaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "cta_link");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      // Presized to the row count, so the list does not grow while rows are added.
      final List<Draft> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Draft _item = new Draft();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.video = _cursor.getString(_cursorIndexOfVideo);
        _item.screenshot = _cursor.getString(_cursorIndexOfScreenshot);
        _item.preview = _cursor.getString(_cursorIndexOfPreview);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        _item.isPrivate = _cursor.getInt(_cursorIndexOfIsPrivate) != 0;
        _item.commentsEnabled = _cursor.getInt(_cursorIndexOfCommentsEnabled) != 0;
        _item.duetEnabled = _cursor.getInt(_cursorIndexOfDuetEnabled) != 0;
        _item.ctaLabel = _cursor.getString(_cursorIndexOfCtaLabel);
        _item.ctaLink = _cursor.getString(_cursorIndexOfCtaLink);
        _item.locationName = _cursor.getString(_cursorIndexOfLocationName);
        // isNull is checked first because getDouble and getInt return 0 for a NULL column, which
        // would look the same as a real 0.
        _item.latitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
        _item.longitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
        _item.songId = _cursor.isNull(_cursorIndexOfSongId) ? null : _cursor.getInt(_cursorIndexOfSongId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
