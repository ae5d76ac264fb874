package app.callbacks;

/**
 * One row of trash_notes_table: the note text and its row id (0 lets the table number it). Both
 * are set once, in the constructor.
 */
public final class TrashNote {
    public final String note;
    public final int id;

    public TrashNote(String note, int id) {
        this.note = note;
        this.id = id;
    }
}
