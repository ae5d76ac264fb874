package app.callbacks;

import com.calmetro.app.CategoriesActivity;

import java.util.ArrayList;

import app.core.CategoryListEditor;
import dao.NoteDao;
import io.reactivex.rxjava3.functions.Action;

/**
 * Deletes notes chosen on the categories screen (kind 3): each goes to the trash, leaves
 * notes_table and is taken out of every category list.
 */
public final class RemoveNotesTask implements Action {
    public final CategoriesActivity activity;
    public final ArrayList<Integer> noteIds;
    public final CategoryListEditor categories;
    public final int kind;

    public RemoveNotesTask(CategoriesActivity activity, ArrayList<Integer> noteIds, CategoryListEditor categories, int kind) {
        this.activity = activity;
        this.noteIds = noteIds;
        this.categories = categories;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NoteDao noteDao = activity.noteDb.noteDao();
        for (NoteItem note : noteDao.loadNotes(noteIds)) {
            noteDao.insertTrashNote(new TrashNote(note.note, 0));
            noteDao.deleteNote(note.id);
            categories.deleteNote(note.id, false);
        }
        categories.saveCategories();
    }
}
