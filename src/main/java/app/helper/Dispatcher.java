/*
 * RxJava completion observer for work tied to four kinds of target: an ImageViewAndPick screen, a
 * PreviewNoteSettings screen, a TrashActivity, and a DialogState for loading a saved layout.
 * onSubscribe runs first and, for the image and layout kinds, opens a spinner that it stores on
 * the target. onComplete or onError later dismisses that spinner and then leaves the screen, shows
 * a toast, rebuilds the trash list or reloads the preview layout. All state lives on the target,
 * so the same target must be passed to every callback of one subscription.
 */
package app.helper;

import app.callbacks.ItemClickListener;
import app.callbacks.ItemLongClickListener;
import app.callbacks.TrashNote;
import app.listeners.DialogState;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmetro.app.ImageViewAndPick;
import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;
import com.calmetro.app.TrashActivity;
import com.si.calmetro.dialogs.SpinningDialog;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import app.common.MultiCallback;

/**
 * Completion observer of the background work several screens start; each method branches on kind
 * and casts target to the type that kind expects, so a Dispatcher must only be built with the
 * target its kind names.
 */
public class Dispatcher implements CompletableObserver
{

    /**
     * Role tag chosen at construction. 17, 18 and 19 select the image, preview and trash branches,
     * and anything else (21, a saved layout being loaded) falls to the DialogState branch.
     */
    public final int kind;
    /**
     * Every callback casts this per kind, so a target of the wrong type fails with
     * ClassCastException only when a callback runs. It is not final, so reassigning it changes
     * what later callbacks act on.
     */
    public Object target;

    public Dispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 17: {
                // Dismisses the progress dialog created in onSubscribe before leaving the screen,
                // so it does not outlive the activity.
                ImageViewAndPick imageActivity = (ImageViewAndPick) target;
                SpinningDialog progress = imageActivity.progressDialog;
                if (progress != null && progress.dialog.isShowing()) {
                    imageActivity.progressDialog.dismissDialog();
                }

                imageActivity.onBackPressed();
                break;
            }
            // Kind 18 has no spinner to dismiss and only shows a toast through mainActivity. Any
            // exception, for example a null mainActivity making getString throw, is swallowed, so
            // completion never fails.
            case 18:

                try {
                    Context mainActivity = ((PreviewNoteSettings) target).mainActivity;
                    Toast.makeText(mainActivity, mainActivity.getString(R.string.preview_saved), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                break;
            case 19: {
                TrashActivity trashActivity = (TrashActivity) target;
                // The list is cleared before being rebuilt from items, so earlier rows are not
                // shown twice.
                trashActivity.notesLayout.removeAllViews();

                for(int index = 0; index < trashActivity.items.size(); ++index) {
                    TrashNote item = (TrashNote) (trashActivity.items.get(index));
                    // Each row gets a fresh id by pre-incrementing idCounter. With the counter at
                    // 5, three items get ids 6, 7 and 8, and each id is also appended to notes.
                    int viewId = trashActivity.idCounter + 1;
                    trashActivity.idCounter = viewId;
                    trashActivity.notes.add(viewId);
                    ViewGroup notesLayout = trashActivity.notesLayout;
                    String name = item.note;
                    // Inflating with a null parent leaves the row without layout params, which is
                    // why wrap_content LinearLayout params are set explicitly two lines below.
                    TextView itemView = (TextView) ((LayoutInflater) trashActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_note, null);
                    itemView.setText(name);
                    itemView.setId(viewId);
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Both listeners get the same activity and differ only in the number passed, 1
                    // for long click and 2 for click.
                    itemView.setOnLongClickListener(new ItemLongClickListener(trashActivity, 1));
                    itemView.setOnClickListener(new ItemClickListener(trashActivity, 2));
                    notesLayout.addView(itemView);
                }
                break;
            }
            // Default branch for DialogState targets. The preview screen is reached through
            // previewCallback.target, not through the DialogState itself.
            default: {
                DialogState state = (DialogState) target;
                SpinningDialog spinningDialog = state.spinningDialog;
                if (spinningDialog != null && spinningDialog.dialog.isShowing()) {
                    state.spinningDialog.dismissDialog();
                }

                MultiCallback previewCallback = state.previewCallback;
                String layoutName = state.chosenLayout.layout;
                boolean resetWallpaper = state.hasBackground;
                PreviewNoteSettings settings = (PreviewNoteSettings) previewCallback.target;

                // The wallpaper is reapplied only when state.hasBackground is set, using the
                // preview's current screenType.
                if (resetWallpaper) {
                    settings.setWallpaperBackground(settings.screenType);
                }

                // Views and layoutViews are emptied before parseLayout, so the chosen layout
                // replaces the canvas contents instead of being added on top. saveLayoutToPrefs
                // then stores the freshly parsed layout.
                settings.canvasLayout.removeAllViews();
                settings.layoutViews.clear();
                settings.parseLayout(layoutName, settings.noteTexts, false);
                settings.saveLayoutToPrefs();
            }
        }

    }

    /**
     * Shows a spinner and stores it where onComplete and onError look for it, so those can
     * dismiss it. Kinds 18 and 19 show nothing.
     */
    @Override
    public void onSubscribe(Disposable task) {
        switch (kind) {
            case 17: {
                // Kind 17 reads the message through the screen's activity field but passes the
                // screen itself as the dialog's owner.
                String message = ((ImageViewAndPick) target).activity.getString(R.string.saving_background);
                ((ImageViewAndPick) target).progressDialog = new SpinningDialog(((ImageViewAndPick) target), message, false);
                ((ImageViewAndPick) target).progressDialog.showDialog();
                break;
            }
            case 18:
            case 19:
                break;
            // Every kind other than 17, 18 and 19 lands here and needs a DialogState whose
            // activity and context are already set.
            default: {
                Activity activity = ((DialogState) target).activity;
                String message = ((DialogState) target).context.getString(R.string.loading_saved_layout);
                ((DialogState) target).spinningDialog = new SpinningDialog(activity, message, false);
                ((DialogState) target).spinningDialog.showDialog();
            }
        }

    }

    /**
     * Failure handler. Kind 17 leaves the screen, 18 and 19 ignore the error, and every other kind
     * rebuilds the preview as onComplete does.
     */
    @Override
    public void onError(Throwable error) {
        // Early returns replace breaks here, so only kinds outside 17 to 19 reach the layout
        // reload after the switch.
        switch (kind) {
            case 17: {
                ImageViewAndPick imageActivity = (ImageViewAndPick) target;
                SpinningDialog progress = imageActivity.progressDialog;
                if (progress != null && progress.dialog.isShowing()) {
                    imageActivity.progressDialog.dismissDialog();
                }

                imageActivity.onBackPressed();
                return;
            }
            // Errors for kinds 18 and 19 are dropped with no toast, log or list change.
            case 18:
            case 19:
                return;
        }

        // From here the body repeats onComplete's default branch, so a failed load still reloads
        // chosenLayout into the preview and saves it. Keep both copies in step when editing either
        // one.
        DialogState state = (DialogState) this.target;
        SpinningDialog spinningDialog = state.spinningDialog;
        if (spinningDialog != null && spinningDialog.dialog.isShowing()) {
            state.spinningDialog.dismissDialog();
        }

        MultiCallback previewCallback = state.previewCallback;
        String layoutName = state.chosenLayout.layout;
        boolean resetWallpaper = state.hasBackground;
        PreviewNoteSettings settings = (PreviewNoteSettings) previewCallback.target;

        if (resetWallpaper) {
            settings.setWallpaperBackground(settings.screenType);
        }

        settings.canvasLayout.removeAllViews();
        settings.layoutViews.clear();
        settings.parseLayout(layoutName, settings.noteTexts, false);
        settings.saveLayoutToPrefs();
    }

}
