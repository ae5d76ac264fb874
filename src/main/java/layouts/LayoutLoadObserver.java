package layouts;

import com.calmetro.app.PreviewNoteSettings;
import com.si.calmetro.R;
import com.si.calmetro.dialogs.SavedLayoutsDialog;
import com.si.calmetro.dialogs.SpinningDialog;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shows a spinner while a saved layout is being loaded, then rebuilds the preview canvas from it.
 * A failure still rebuilds the canvas, as the load itself has finished by then.
 */
public final class LayoutLoadObserver implements CompletableObserver {
    public final SavedLayoutsDialog owner;

    public LayoutLoadObserver(SavedLayoutsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable handle) {
        owner.spinningDialog = new SpinningDialog(owner.activity, owner.context.getString(R.string.loading_saved_layout), false);
        owner.spinningDialog.showDialog();
    }

    @Override
    public void onComplete() {
        SpinningDialog spinningDialog = owner.spinningDialog;
        if (spinningDialog != null && spinningDialog.dialog.isShowing()) {
            spinningDialog.dismissDialog();
        }
        PreviewNoteSettings settings = owner.previewSettings;
        // Only a layout saved with its background has replaced the base image.
        if (owner.hasBackground) {
            settings.setWallpaperBackground(settings.screenType);
        }
        // Cleared first, or parseLayout would add the loaded items to the ones on screen.
        settings.canvasLayout.removeAllViews();
        settings.layoutViews.clear();
        settings.parseLayout(owner.selectedLayout.layout, settings.noteTexts, false);
        // Saved so that the screen's layout is now the loaded one.
        settings.saveLayoutToPrefs();
    }

    @Override
    public void onError(Throwable error) {
        onComplete();
    }
}
