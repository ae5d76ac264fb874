package com.si.calmetro.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.common.MultiCallback;
import app.listeners.MenuActionRunnable;
import app.wallpaper.WallpaperUtil;

import butterknife.ButterKnife;

import com.calmetro.app.MainActivity;
import com.calmetro.app.NoteDB;
import com.si.calmetro.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Saves the screen's current layout under a name: the layout string goes to layouts_table, a
 * picture of the preview to imageDir as "name.PNG" and, when asked, the screen's base image as
 * "name_bg.PNG". A name already saved is replaced.
 */
public final class SaveLayoutDialog {
    public final FrameLayout previewLayout;
    public final MainActivity activity;
    public final Context context;
    public final NoteDB noteDb;
    public final LinkedHashMap noteTexts;
    public final int screenType;
    public final AlertDialog dialog;
    // Drawn when the dialog opens, on the main thread; saved as "name.PNG" by saveBitmap(0).
    public final Bitmap previewBitmap;
    public ImageView imageView;
    public TextView layoutExistsTV;
    public Button doneBtn;
    public EditText layoutNameET;
    public CompoundButton saveBackgroundCheck;
    public String layoutName = "";
    public String layoutData;
    // The names already saved, read off the main thread when the dialog opens.
    public List<String> layoutItems;
    public boolean replaceExisting = false;
    public boolean saveBackground = false;
    public SpinningDialog spinner;

    public SaveLayoutDialog(FrameLayout previewLayout, MainActivity activity, NoteDB noteDb, LinkedHashMap noteTexts, int screenType) {
        this.previewLayout = previewLayout;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.noteDb = noteDb;
        this.noteTexts = noteTexts;
        this.screenType = screenType;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.layoutData = prefs.getString("CUSTOM_NOTES_LAYOUT_VIEWS" + screenType, "!");
        previewBitmap = Bitmap.createBitmap(Math.max(1, previewLayout.getWidth()), Math.max(1, previewLayout.getHeight()), Bitmap.Config.ARGB_8888);
        previewLayout.draw(new Canvas(previewBitmap));
        View view = LayoutInflater.from(activity).inflate(R.layout.save_layout_dialog, null);
        ButterKnife.bind(this, view);
        if (imageView != null) {
            imageView.setImageBitmap(previewBitmap);
        }
        layoutNameET.addTextChangedListener(new LayoutNameWatcher(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // Without the names (a failed read), LayoutNameWatcher leaves the button as it is.
        Completable.fromAction(new MenuActionRunnable(0, 1, this)).subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }

    public void checkedChanged(CompoundButton button, boolean checked) {
        saveBackground = checked;
    }

    /**
     * Done saves (action 2 replaces the layout of that name, 1 adds one) behind a spinner; an
     * empty name saves nothing. Close only dismisses.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.save_layout_done_btn:
                if (layoutName == null || layoutName.equals("")) {
                    return;
                }
                Completable.fromAction(new MenuActionRunnable(replaceExisting ? 2 : 1, 1, this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MultiCallback(0, this));
                dialog.dismiss();
                break;
            case R.id.close_save_layout_btn:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 0 writes the preview picture "layoutName.PNG", 1 the screen's base image "layoutName_bg.PNG"
     * (the background named in the saved row). A picture that can't be written is skipped.
     */
    public void saveBitmap(int which) {
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        try {
            Bitmap bitmap = which == 0 ? previewBitmap : WallpaperUtil.loadWallpaper(context, screenType);
            File file = new File(dir, which == 0 ? layoutName + ".PNG" : layoutName + "_bg.PNG");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Each picture the saved layout shows counts one more saved layout using it, so deleting an
     * item from a screen keeps its file (see PreviewNoteSettings' delete and DeleteLayoutListener).
     */
    public void incrementImageCounters() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        for (String entry : layoutData.split("!")) {
            if (entry.startsWith("G")) {
                String imageName = entry.substring(1).split(";")[0];
                if (imageName.contains("I.M..A..G.E_H.E.Y_")) {
                    editor.putInt(imageName, prefs.getInt(imageName, 0) + 1);
                }
            }
        }
        editor.commit();
    }
}
