package app.callbacks;

import android.view.View;

import com.calmetro.app.TrashActivity;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * Runs on the main thread once a trash restore or delete (BackgroundTask) has finished: the
 * handled rows leave the trash list and the screen leaves selection mode. A failed task leaves
 * the list as it is.
 */
public final class TrashRowsRemover implements CompletableObserver {
    public final TrashActivity activity;
    public final ArrayList<Integer> rowIds;
    public final boolean restoreFormatting;

    public TrashRowsRemover(TrashActivity activity, ArrayList<Integer> rowIds, boolean restoreFormatting) {
        this.activity = activity;
        this.rowIds = rowIds;
        this.restoreFormatting = restoreFormatting;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        for (Integer id : rowIds) {
            View row = activity.findViewById(id);
            if (row != null) {
                activity.notesLayout.removeView(row);
            }
            activity.notes.remove(id);
        }
        activity.toggleSelectMode(null, true, restoreFormatting);
    }

    @Override
    public void onError(Throwable e) {
    }
}
