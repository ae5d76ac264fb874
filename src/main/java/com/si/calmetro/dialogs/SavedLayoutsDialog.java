/*
 * Shows the saved layouts in a scrolling dialog and loads the one the user picks. runLayoutTask
 * runs a LayoutTaskAction on an io thread and handles its completion on the main thread. Task 0,
 * started by the constructor, builds a vertical column with one SavedLayoutItem row per name in
 * savedLayouts and shows it. Task 1, started when a row is selected, sets hasBackground from
 * selectedLayout and then runs a SavedLayoutsAction whose result goes to LayoutLoadObserver. No
 * code in this class assigns savedLayouts or selectedLayout, yet onComplete reads them after the
 * action has run.
 */
package com.si.calmetro.dialogs;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.callbacks.NoopDialogListener;
import app.callbacks.SavedLayout;
import callbacks.SavedLayoutsAction;

import com.calmetro.app.NoteDB;
import com.calmetro.app.PreviewNoteSettings;
import com.si.calmetro.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import layouts.DeleteLayoutListener;
import layouts.LayoutLoadObserver;
import layouts.LayoutTaskAction;

import io.reactivex.rxjava3.core.Completable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SavedLayoutsDialog {
    public Activity activity;
    /**
     * The list is raw, but task 0 treats every element as a String name. A null list shows
     * nothing, and an empty list shows a toast instead of the dialog.
     */
    public ArrayList savedLayouts;
    public Context context;
    /**
     * Task 0 creates and shows this dialog, and selecting a row dismisses it.
     */
    public AlertDialog dialog;
    public NoteDB noteDb;
    public PreviewNoteSettings previewSettings;
    /**
     * Stays false until a task 1 completion sets it from the selected layout's background string.
     */
    public boolean hasBackground = false;
    public SavedLayout layoutStore;
    /**
     * The column that task 0 builds and fills with one row view per saved name.
     */
    public LinearLayout layoutContainer;
    public SavedLayout selectedLayout;
    public SpinningDialog spinningDialog;

    /**
     * taskType 0 lists the layouts and ignores layoutName; the constructor passes null. taskType 1
     * loads the layout named by layoutName. Any other value still runs the action but does nothing
     * on completion.
     */
    public final void runLayoutTask(int taskType, String layoutName) {
        Completable.fromAction(new LayoutTaskAction(this,taskType,layoutName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public final void onComplete() {
                        SavedLayoutsDialog owner = SavedLayoutsDialog.this;
                        if (taskType != 0) {
                            if (taskType == 1) {
                                // selectedLayout must be non-null when task 1 completes, or this
                                // line throws. A layout saved without background sets hasBackground to false.
                                owner.hasBackground = !owner.selectedLayout.layoutBackground.equals("");
                                // The follow-up action also runs off the main thread, and
                                // LayoutLoadObserver receives its result.
                                Completable.fromAction(new SavedLayoutsAction(owner, 1))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new LayoutLoadObserver(owner));
                            }
                        } else {
                            // Task 0: list the saved layouts in a scrollable dialog
                            Context ctx = owner.context;
                            // The scroll view and column are built in code rather than inflated.
                            // The padding of 8 is in pixels, not dp.
                            NestedScrollView scrollView = new NestedScrollView(ctx, null);
                            scrollView.setPadding(8, 8, 8, 8);
                            scrollView.setTranslationZ(20.0F);
                            scrollView.setLayoutTransition(new LayoutTransition());
                            scrollView.setBackground(ctx.getDrawable(R.drawable.button_shape));
                            LinearLayout layout = new LinearLayout(ctx);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setDividerDrawable(ctx.getDrawable(R.drawable.transparent_vertical_divider));
                            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING
                                    | LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_END);
                            layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                            // FrameLayout params are used because NestedScrollView is a
                            // FrameLayout subclass and becomes the column's parent.
                            layout.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                            scrollView.addView(layout);
                            owner.layoutContainer = layout;
                            ArrayList layouts = owner.savedLayouts;
                            // With one or more names, the rows are added and the dialog is shown.
                            // With zero names, only a long toast appears. With null, nothing
                            // appears.
                            if (layouts != null) {
                                if (layouts.size() > 0) {
                                    // Each element is cast to String as the loop reads it, so a
                                    // non-String entry throws ClassCastException here.
                                    for (String name : (ArrayList<String>) owner.savedLayouts) {
                                        // owner.new makes each row an inner instance of this
                                        // dialog, so it can reach activity, context and dialog.
                                        View itemView = owner.new SavedLayoutItem(name).itemView;
                                        owner.layoutContainer.addView(itemView);
                                    }
                                    // Once rows exist, the button_shape background set above is
                                    // replaced with a fully transparent color.
                                    scrollView.setBackground(new ColorDrawable(0));
                                    // The builder takes the window's context rather than the
                                    // application context held in context.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.getWindow().getContext());
                                    builder.setView(scrollView);
                                    (owner.dialog = builder.create()).show();
                                } else {
                                    Toast.makeText(owner.activity.getWindow().getContext(),
                                            owner.context.getString(R.string.no_saved_wallpapers), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public final void onSubscribe(Disposable handle) {}

                    // Failures from the action are dropped, and no dialog, toast or message is
                    // shown.
                    @Override
                    public final void onError(Throwable e) {}
                });
    }

    /**
     * One row of the list, inflated from saved_layout_preview_item, showing the layout's name and,
     * when its image file decodes, a preview.
     */
    public class SavedLayoutItem {
        public View itemView;
        @BindView(R.id.layout_name)
        public TextView layoutNameTV;
        @BindView(R.id.layout_preview)
        public ImageView layoutPreviewIV;
        /**
         * The name this row passes to runLayoutTask when selected.
         */
        public String layoutName;
        // The dialog this row belongs to, for DeleteLayoutListener.
        public final SavedLayoutsDialog owner = SavedLayoutsDialog.this;
        @OnClick({R.id.layout_select_item,R.id.delete})
        @Optional
        public void click(View v) {
            switch (v.getId()) {
            case R.id.layout_select_item:
                // This is the list dialog created by task 0, closed before the load task starts.
                dialog.dismiss();
                runLayoutTask(1,this.layoutName);
                break;
            case R.id.delete:
                // Delete asks for confirmation in a dark-themed dialog. Its okay button hands this
                // row to DeleteLayoutListener, and cancel uses NoopDialogListener.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity.getWindow().getContext(), R.style.ThemeOverlay_AppCompat_Dark);
                AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
                builder.setMessage(context.getString(R.string.are_you_sure));
                builder.setPositiveButton(context.getString(R.string.okay), new DeleteLayoutListener(this));
                builder.setNegativeButton(context.getString(R.string.cancel), new NoopDialogListener(0));
                builder.create().show();
                break;
            }
        }

        public SavedLayoutItem(String layoutName) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.itemView = inflater.inflate(R.layout.saved_layout_preview_item,null);
            // Binding must come before setText and setImageBitmap below, because it assigns the
            // two views they use.
            ButterKnife.bind(this,this.itemView);
            this.itemView.setTag(inflater);
            this.layoutName = layoutName;
            this.layoutNameTV.setText(layoutName);
            // The preview is read from the name plus ".PNG" in the private imageDir; for example,
            // a layout named Home reads imageDir/Home.PNG. decodeFile returns null for a missing
            // or unreadable file, which leaves the inflated image unchanged.
            Bitmap preview = BitmapFactory.decodeFile(new File(context.getDir("imageDir", Context.MODE_PRIVATE),layoutName.concat(".PNG")).getAbsolutePath());
            if (preview != null)
                this.layoutPreviewIV.setImageBitmap(preview);
        }
    }

    public SavedLayoutsDialog(Activity activity, NoteDB noteDB, PreviewNoteSettings previewSettings) {
        this.activity = activity;
        this.noteDb = noteDB;
        this.previewSettings = previewSettings;
        // The application context is used for strings, files and views. The activity supplies the
        // inflater and the dialogs' window context.
        this.context = this.activity.getApplicationContext();

        // Starting task 0 here means that constructing the object is what lists the layouts and
        // shows the dialog.
        this.runLayoutTask(0,null);
    }
}
