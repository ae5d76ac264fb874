package layouts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import app.callbacks.SavedLayout;
import app.notes.tasks.MultiTask;

import com.si.calmetro.dialogs.SavedLayoutsDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * Confirms the deletion of a saved layout. The row goes from the database off the main thread
 * (MultiTask kind 9, which keeps the deleted row in the dialog's layoutStore); then its list row,
 * its preview and background images are removed, and each graphic it used counts one saved layout
 * less.
 */
public final class DeleteLayoutListener implements DialogInterface.OnClickListener, CompletableObserver {
    public final SavedLayoutsDialog.SavedLayoutItem item;

    public DeleteLayoutListener(SavedLayoutsDialog.SavedLayoutItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Completable.fromAction(new MultiTask(9, item.owner, item.layoutName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable handle) {
    }

    @Override
    public void onComplete() {
        SavedLayoutsDialog dialog = item.owner;
        dialog.layoutContainer.removeView(item.itemView);
        dialog.savedLayouts.remove(item.layoutName);
        Context context = dialog.context;
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        new File(dir, item.layoutName.concat(".PNG")).delete();
        SavedLayout removed = dialog.layoutStore;
        if (removed == null) {
            return;
        }
        if (!removed.layoutBackground.equals("")) {
            new File(dir, removed.layoutBackground.concat(".PNG")).delete();
        }
        // The count of a graphic is the number of saved layouts using it (SaveLayoutDialog
        // .incrementImageCounters). At 0 its file goes too, unless a screen's layout still shows it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        for (String entry : removed.layout.split("!")) {
            if (!entry.startsWith("G")) {
                continue;
            }
            String imageName = entry.substring(1).split(";")[0];
            if (!imageName.contains("I.M..A..G.E_H.E.Y_")) {
                continue;
            }
            int count = prefs.getInt(imageName, 0) - 1;
            if (count > 0) {
                prefs.edit().putInt(imageName, count).commit();
                continue;
            }
            prefs.edit().remove(imageName).commit();
            boolean inUse = prefs.getString("CUSTOM_NOTES_LAYOUT_VIEWS1", "!").contains(imageName)
                    || prefs.getString("CUSTOM_NOTES_LAYOUT_VIEWS2", "!").contains(imageName);
            if (!inUse) {
                new File(dir, imageName.concat(".PNG")).delete();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
