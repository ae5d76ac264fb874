package loaders;

import android.util.Log;

import com.calmetro.app.MainActivity;
import com.calmetro.app.PreviewNoteSettings;

import app.callbacks.NoteItem;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * Runs on the main thread after DataLoadTask type 0 loaded noteList: fills noteTexts, shows the
 * first 30 notes with the load-more view after them, and rebuilds the category bar. With
 * includeInPreview, an open preview is reloaded with the new notes.
 */
public final class NotesLoadedObserver implements CompletableObserver {
    public final int kind;
    public final MainActivity activity;
    public final boolean includeInPreview;

    public NotesLoadedObserver(MainActivity activity, boolean includeInPreview, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.includeInPreview = includeInPreview;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        ArrayList list = activity.noteList;
        if (list != null) {
            for (Object item : list) {
                NoteItem note = (NoteItem) item;
                activity.noteTexts.put(note.id, note.note);
            }
        }
        activity.noteListLayout.removeAllViews();
        // At most 30 notes are shown. The load-more view (ClickListener type 2) adds the rest.
        int shown = 0;
        for (Object key : activity.noteTexts.keySet()) {
            if (shown >= 30) {
                activity.showAddCategoryButton(true);
                break;
            }
            int noteId = (Integer) key;
            activity.noteListLayout.addView(activity.createNoteView(noteId, (String) activity.noteTexts.get(key)));
            shown++;
        }
        // populateCategoryBar finds the bar only while the notes page is attached. Otherwise
        // showNotesPage builds it later because of this flag.
        activity.categoryBarPending = true;
        activity.populateCategoryBar();
        PreviewNoteSettings settings = activity.previewSettings;
        if (includeInPreview && settings != null) {
            settings.reloadNotes(true, activity.noteTexts);
        }
    }

    @Override
    public final void onError(Throwable e) {
        Log.w("NotesLoadedObserver", "Loading the notes failed", e);
    }
}
