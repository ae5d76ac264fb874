/*
 * Room database for the notes, shared as one instance per process that getInstance creates on
 * first use with the one registered migration. A single-thread executor is also offered for
 * database work.
 */
package com.calmetro.app;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.DatabaseConfig;
import dao.NoteDao;

public abstract class NoteDB extends RoomDatabase {
  /**
   * Volatile so that a thread reading a non-null reference also sees the fully built database.
   */
  public static volatile NoteDB instance;

  public abstract NoteDao noteDao();

  /**
   * With one thread, submitted tasks run one at a time in submission order.
   */
  public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(1);

  public static final DatabaseConfig MIGRATION_1_2 = new DatabaseConfig(1, 2, 0);

  public static NoteDB getInstance(final Context context) {
    // Copying to a local lets the common path read the volatile field only once.
    NoteDB localRef = instance;
    if (localRef == null) {
      synchronized (NoteDB.class) {
        // Checked again inside the lock, because another thread may have built the instance while
        // this one waited.
        if (instance == null) {
          // The application context is used so the database does not keep an activity alive.
          Context appContext = context.getApplicationContext();
          RoomDatabase.Builder<NoteDB> builder = Room.databaseBuilder(appContext, NoteDB.class, "calmetro_db");
          builder.addMigrations(MIGRATION_1_2);
          instance = builder.build();
        }
        localRef = instance;
      }
    }
    return localRef;
  }
}
