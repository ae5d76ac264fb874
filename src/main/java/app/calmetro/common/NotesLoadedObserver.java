package app.calmetro.common;

import android.util.Log;

import app.callbacks.NoteItem;

import com.si.calmetro.CustomLayoutActivity;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Runs on the main thread once CustomLayoutActivity has read all notes in the background: it
 * indexes their texts by note id (the titles the layout shows) and then builds the layout over
 * the screen's image.
 */
public class NotesLoadedObserver implements CompletableObserver {
    public final CustomLayoutActivity activity;

    public NotesLoadedObserver(CustomLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        if (activity.notes != null) {
            for (Object obj : activity.notes) {
                NoteItem note = (NoteItem) obj;
                activity.noteTitles.put(note.id, note.note);
            }
        }
        activity.rebuildLayout(false);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("CustomLayoutActivity", "loading notes failed", e);
    }
}
