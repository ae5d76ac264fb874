/*
 * Room calls this delegate to build the schema, to drop it, and on each open; createTables is also
 * what DatabaseConfig's migration runs.
 */
package app.callbacks;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calmetro.app.NoteDB_Impl;

/**
 * The open-helper delegate of NoteDB (schema version 2): creates and drops its four tables and
 * hands the opened database to Room.
 */
public final class DatabaseProvider extends RoomOpenHelper.Delegate {
    public final NoteDB_Impl database;

    public DatabaseProvider(NoteDB_Impl database) {
        super(2);
        this.database = database;
    }

    public static void createTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets the migration run this against a database that already has some of
        // these tables. Note ids are supplied by the caller, while trash ids are generated by
        // AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notes_table` (`note` TEXT, `id` INTEGER NOT NULL, `date` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `trash_notes_table` (`note` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Keyed by which, so each which value holds one id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper_ids_table` (`which` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`which`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `layouts_table` (`layout` TEXT, `layoutName` TEXT NOT NULL, `layoutBackground` TEXT, PRIMARY KEY(`layoutName`))");
    }

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
        createTables(db);
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS keeps a missing table from failing the drop.
        db.execSQL("DROP TABLE IF EXISTS `notes_table`");
        db.execSQL("DROP TABLE IF EXISTS `trash_notes_table`");
        db.execSQL("DROP TABLE IF EXISTS `wallpaper_ids_table`");
        db.execSQL("DROP TABLE IF EXISTS `layouts_table`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
        database.onDatabaseOpened(db);
    }
}
