/*
 * Room's implementation of NoteDB, holding the database's four tables. createOpenHelper builds the
 * SQLite open helper with a DatabaseProvider callback, which calls back into onDatabaseOpened.
 * That call stores the open database and starts invalidation tracking for the tables that
 * createInvalidationTracker lists. clearAllTables empties every table in one transaction, and
 * noteDao hands out one lazily created NoteDao.
 */
package com.calmetro.app;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.callbacks.DatabaseProvider;
import dao.NoteDao;

public final class NoteDB_Impl extends NoteDB {
  public volatile NoteDao _noteDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // DatabaseProvider receives this instance so it can call onDatabaseOpened once the database is
    // open.
    final RoomOpenHelper _openCallback =
        new RoomOpenHelper(
            configuration,
            new DatabaseProvider(this),
            "0269a40b48c2be87a84eb7432a3854fb",
            "338094afbeac15c67aeecde6cd2da8dd");
    final Context context = configuration.context;
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openCallback).build();
    // The configuration's factory creates the helper, using the database name passed to the
    // builder in NoteDB.getInstance.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty and only the four named tables are
    // tracked for changes.
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes_table","trash_notes_table","wallpaper_ids_table","layouts_table");
  }

  /** Called by DatabaseProvider when the open helper has opened the database. */
  public final void onDatabaseOpened(SupportSQLiteDatabase db) {
    mDatabase = db;
    // Tracking must start on the opened database so that later writes to the tracked tables can be
    // reported to observers.
    internalInitInvalidationTracker(db);
  }

  @Override
  public final void clearAllTables() {
    // Room's main-thread check runs first, so this has to be called from a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction: if one fails, setTransactionSuccessful is never
      // reached and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notes_table`");
      _db.execSQL("DELETE FROM `trash_notes_table`");
      _db.execSQL("DELETE FROM `wallpaper_ids_table`");
      _db.execSQL("DELETE FROM `layouts_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public final NoteDao noteDao() {
    // Same double-checked pattern as NoteDB.getInstance, so concurrent callers receive the same
    // NoteDao.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao(this);
        }
        return _noteDao;
      }
    }
  }
}
