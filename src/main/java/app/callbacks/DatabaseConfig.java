package app.callbacks;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The migration NoteDB registers from version 1 to 2: it creates the tables a version 1
 * database does not have yet, keeping the rows of those it has.
 */
public final class DatabaseConfig extends Migration {
    public final int kind;

    public DatabaseConfig(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        DatabaseProvider.createTables(database);
    }
}
