package com.calmetro.app;

import android.content.Context;

import java.util.HashMap;

import app.callbacks.DatabaseProvider;
import dao.NoteDao;

public final class NoteDB_Impl extends NoteDB {
  public volatile NoteDao _noteDao;

  @Override
  public final j0.b_2 f(f0.a_2 configuration) {
    final N1.s_2 _openCallback =
        new N1.s_2(
            configuration,
            new DatabaseProvider(this),
            "0269a40b48c2be87a84eb7432a3854fb",
            "338094afbeac15c67aeecde6cd2da8dd");
    final Context context = (Context) configuration.d;
    // A configuration without a context fails here with IllegalArgumentException before any open
    // helper is created.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final I0.b_2 _sqliteConfig = new I0.b_2(context, (String) configuration.e, _openCallback, false);
    return ((j0.a_2) configuration.c).f(_sqliteConfig);
  }

  @Override
  public final f0.e_2 e() {
    // No shadow tables or views. The four names listed are the tables this database reports.
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    return new f0.e_2(this, _shadowTablesMap, _viewTables, "notes_table","trash_notes_table","wallpaper_ids_table","layouts_table");
  }

  /**
   * Creates one NoteDao lazily. The volatile field and the re-check inside the lock keep
   * concurrent callers from getting different instances.
   */
  @Override
  public final NoteDao noteDao() {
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
