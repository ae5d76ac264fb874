package callbacks;

import com.calmetro.app.MainActivity;

import app.callbacks.TrashNote;
import app.callbacks.NoteItem;
import dao.NoteDao;
import io.reactivex.rxjava3.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The database part of MainActivity.saveNote, run on the IO scheduler. Actions: 0 moves one note
 * to the trash, 1 inserts a new note, 2 changes a note's text, 3 (notes created by another
 * screen, already stored) needs no database work, 5 moves every id in ids to the trash.
 * NoteSavedObserver updates the screen afterwards.
 */
public final class SaveNoteTask implements Action {
    public final MainActivity activity;
    public final int action;
    public final Integer noteId;
    public final String text;
    public final ArrayList ids;

    public SaveNoteTask(MainActivity activity, int action, Integer noteId, String text, ArrayList ids) {
        this.activity = activity;
        this.action = action;
        this.noteId = noteId;
        this.text = text;
        this.ids = ids;
    }

    @Override
    public final void run() {
        NoteDao noteDao = activity.noteDatabase.noteDao();
        switch (action) {
            case 0:
                // The trash keeps the text; the note row is deleted.
                noteDao.insertTrashNote(new TrashNote(text, 0));
                noteDao.deleteNote(noteId);
                return;
            case 1:
                // 24-hour time keeps "ORDER BY date DESC" in creation order.
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                noteDao.insert(new NoteItem(text, noteId, date));
                return;
            case 2:
                noteDao.updateNote(text, noteId);
                return;
            case 5:
                for (Object id : ids) {
                    int selectedId = (Integer) id;
                    noteDao.insertTrashNote(new TrashNote((String) activity.noteTexts.get(selectedId), 0));
                    noteDao.deleteNote(selectedId);
                }
                return;
            default:
                return;
        }
    }
}
