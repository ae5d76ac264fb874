package handlers;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmetro.app.MainActivity;
import com.calmetro.app.R;

import app.core.CategoryListEditor;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * The screen part of MainActivity.saveNote, run on the main thread once SaveNoteTask has stored
 * the change. It takes the same arguments as the task.
 */
public final class NoteSavedObserver implements CompletableObserver {
    public final MainActivity activity;
    public final int action;
    public final Integer noteId;
    public final String text;
    public final ArrayList ids;

    public NoteSavedObserver(MainActivity activity, int action, Integer noteId, String text, ArrayList ids) {
        this.activity = activity;
        this.action = action;
        this.noteId = noteId;
        this.text = text;
        this.ids = ids;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        switch (action) {
            case 0: {
                removeNoteView(noteId);
                CategoryListEditor holder = new CategoryListEditor(activity.prefs);
                MainActivity.removeNote(activity, noteId, holder, true);
                activity.setSelectionMode(false, true, true);
                offerPreviewRefresh();
                return;
            }
            case 1: {
                activity.noteTexts.put(noteId, text);
                // A new note shows first under all notes, and last in a category whose list
                // holds it (commitNote stored the list before this runs).
                if (activity.selectedCategoryId == -1) {
                    activity.noteListLayout.addView(activity.createNoteView(noteId, text), 0);
                } else if (activity.prefs.getString("CATEGORY_" + activity.selectedCategoryId, ";").contains(";" + noteId + ";")) {
                    activity.noteListLayout.addView(activity.createNoteView(noteId, text));
                }
                return;
            }
            case 2: {
                activity.noteTexts.put(noteId, text);
                TextView noteView = activity.noteListLayout.findViewById(noteId);
                if (noteView != null) {
                    noteView.setText(text);
                }
                offerPreviewRefresh();
                return;
            }
            case 5: {
                CategoryListEditor holder = new CategoryListEditor(activity.prefs);
                for (Object id : ids) {
                    int selectedId = (Integer) id;
                    removeNoteView(selectedId);
                    MainActivity.removeNote(activity, selectedId, holder, false);
                }
                holder.saveCategories();
                activity.setSelectionMode(false, true, true);
                offerPreviewRefresh();
                return;
            }
            default:
                // Notes created by another screen: reload the list. LayoutListener type 1 then
                // opens the preview with them, as for a result that came before the category bar.
                activity.pendingActivityResult = 1;
                activity.reloadNotes(false);
        }
    }

    /**
     * A changed or deleted note may stand on the preview: the notes page then shows its refresh
     * button, whose tap reloads the preview and applies it again to the screens that have notes.
     */
    private void offerPreviewRefresh() {
        if (activity.previewSettings != null && activity.currentNotesViews != null) {
            activity.currentNotesViews.setRefreshButtonVisible(true);
        }
    }

    /**
     * Drops a deleted note from the list view and from noteTexts.
     */
    private void removeNoteView(int id) {
        View noteView = activity.noteListLayout.findViewById(id);
        if (noteView != null) {
            activity.noteListLayout.removeView(noteView);
        }
        activity.noteTexts.remove(id);
    }

    @Override
    public final void onError(Throwable e) {
        Log.w("NoteSavedObserver", "Saving the note failed", e);
        Toast.makeText(activity.appContext, activity.getString(R.string.note_save_failed), Toast.LENGTH_SHORT).show();
    }
}
