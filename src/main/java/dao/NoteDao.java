package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.IntPair;
import app.callbacks.TrashNote;
import app.callbacks.NoteItem;
import app.callbacks.SavedLayout;

/**
 * Data access for NoteDB, written the way Room generates a DAO implementation. Callers that run
 * their own queries read the database as __db.
 */
public final class NoteDao {
  public final RoomDatabase __db;
  /** Inserts a wallpaper id row (which screen, wallpaper id), replacing the screen's old row. */
  public final EntityInsertionAdapter<IntPair> wallpaperIdInsertAdapter;
  /** Deletes the saved layout with the bound name. */
  public final SharedSQLiteStatement deleteLayoutStatement;
  private final EntityInsertionAdapter<NoteItem> noteInsertAdapter;
  private final EntityInsertionAdapter<TrashNote> trashInsertAdapter;
  private final EntityInsertionAdapter<SavedLayout> layoutInsertAdapter;
  private final SharedSQLiteStatement updateWallpaperIdStatement;
  private final SharedSQLiteStatement updateNoteStatement;
  private final SharedSQLiteStatement deleteNoteStatement;

  public NoteDao(RoomDatabase __db) {
    this.__db = __db;
    this.wallpaperIdInsertAdapter = new EntityInsertionAdapter<IntPair>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wallpaper_ids_table` (`which`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntPair value) {
        stmt.bindLong(1, value.first);
        stmt.bindLong(2, value.second);
      }
    };
    this.noteInsertAdapter = new EntityInsertionAdapter<NoteItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notes_table` (`note`,`id`,`date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteItem value) {
        bindString(stmt, 1, value.note);
        stmt.bindLong(2, value.id);
        bindString(stmt, 3, value.date);
      }
    };
    this.trashInsertAdapter = new EntityInsertionAdapter<TrashNote>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `trash_notes_table` (`note`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrashNote value) {
        bindString(stmt, 1, value.note);
        stmt.bindLong(2, value.id);
      }
    };
    this.layoutInsertAdapter = new EntityInsertionAdapter<SavedLayout>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `layouts_table` (`layout`,`layoutName`,`layoutBackground`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedLayout value) {
        bindString(stmt, 1, value.layout);
        bindString(stmt, 2, value.layoutName);
        bindString(stmt, 3, value.layoutBackground);
      }
    };
    this.deleteLayoutStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM layouts_table WHERE layoutName = ?";
      }
    };
    this.updateWallpaperIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE wallpaper_ids_table SET id = ? WHERE which = ?";
      }
    };
    this.updateNoteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE notes_table SET note = ? WHERE id = ?";
      }
    };
    this.deleteNoteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM notes_table WHERE id = ?";
      }
    };
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private <T> void insertRow(EntityInsertionAdapter<T> adapter, T row) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      adapter.insert(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /** Runs an update or delete statement with the given arguments (strings or numbers). */
  private void execute(SharedSQLiteStatement statement, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        stmt.bindNull(i + 1);
      } else if (args[i] instanceof Number) {
        stmt.bindLong(i + 1, ((Number) args[i]).longValue());
      } else {
        stmt.bindString(i + 1, args[i].toString());
      }
    }
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(stmt);
    }
  }

  public void insert(NoteItem note) {
    insertRow(noteInsertAdapter, note);
  }

  /** Moves a note's text into the trash table. */
  public void insertTrashNote(TrashNote trashNote) {
    insertRow(trashInsertAdapter, trashNote);
  }

  public void insertLayout(SavedLayout layout) {
    insertRow(layoutInsertAdapter, layout);
  }

  public void updateNote(String note, int id) {
    execute(updateNoteStatement, note, id);
  }

  public void deleteNote(int id) {
    execute(deleteNoteStatement, id);
  }

  /** Records the wallpaper id now set on a screen (1 home, 2 lock). */
  public void updateWallpaperId(Integer id, Integer which) {
    execute(updateWallpaperIdStatement, id, which);
  }

  public List<NoteItem> getAllNotes() {
    return queryNotes(RoomSQLiteQuery.acquire("SELECT * FROM notes_table WHERE id>=0", 0));
  }

  /** The notes with the given ids, in table order. */
  public ArrayList<NoteItem> loadNotes(List<Integer> ids) {
    StringBuilder sql = new StringBuilder("SELECT * FROM notes_table WHERE id IN (");
    StringUtil.appendPlaceholders(sql, ids.size());
    sql.append(")");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), ids.size());
    int index = 1;
    for (Integer id : ids) {
      if (id == null) {
        query.bindNull(index);
      } else {
        query.bindLong(index, id);
      }
      index++;
    }
    return queryNotes(query);
  }

  private ArrayList<NoteItem> queryNotes(RoomSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false);
    try {
      int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
      ArrayList<NoteItem> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(new NoteItem(cursor.getString(noteIndex), cursor.getInt(idIndex), cursor.getString(dateIndex)));
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /** The trashed notes, oldest first. */
  public List<TrashNote> getTrashNotes() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM trash_notes_table", 0);
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false);
    try {
      int noteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "note");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      ArrayList<TrashNote> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(new TrashNote(cursor.getString(noteIndex), cursor.getInt(idIndex)));
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /** The names of the saved layouts. */
  public List<String> getLayoutNames() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT layoutName FROM layouts_table", 0);
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false);
    try {
      ArrayList<String> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(cursor.getString(0));
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /** The saved layouts with the given names. */
  public List<SavedLayout> findLayouts(List<String> names) {
    StringBuilder sql = new StringBuilder("SELECT * FROM layouts_table WHERE layoutName IN (");
    StringUtil.appendPlaceholders(sql, names.size());
    sql.append(")");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), names.size());
    int index = 1;
    for (String name : names) {
      if (name == null) {
        query.bindNull(index);
      } else {
        query.bindString(index, name);
      }
      index++;
    }
    return queryLayouts(query);
  }

  private List<SavedLayout> queryLayouts(RoomSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(__db, query, false);
    try {
      int layoutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layout");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layoutName");
      int backgroundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "layoutBackground");
      ArrayList<SavedLayout> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        result.add(new SavedLayout(cursor.getString(layoutIndex), cursor.getString(nameIndex), cursor.getString(backgroundIndex)));
      }
      return result;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
