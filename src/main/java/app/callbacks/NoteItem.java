package app.callbacks;

/**
 * One row of notes_table: the note text, its id (chosen by the app) and the date it was saved.
 */
public final class NoteItem {
    public final String note;
    public final int id;
    public final String date;

    public NoteItem(String note, int id, String date) {
        this.note = note;
        this.id = id;
        this.date = date;
    }
}
