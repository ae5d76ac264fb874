/*
 * Checks the preview page's rules through a real MainActivity opened by the shared openPreview
 * helper: wallpaper fallbacks when image files are gone, the size and rotating colour of new
 * notes, premium rotation, and how the transparency bar maps to alpha. Each test first seeds
 * preferences or a layout string, then acts through clicks, long presses and seek bars, and waits
 * for the main looper before it reads views or the saved layout.
 */
package com.calmetro.app;

import static com.calmetro.app.PreviewPageTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rules the preview page's jobs rest on: fallbacks, premium rotation, style steps. */
@RunWith(RobolectricTestRunner.class)
public class PreviewRulesTest {
    /**
     * Reads the bitmap behind the preview's note area; a background that is not a BitmapDrawable
     * makes the cast throw, which fails the test.
     */
    static Bitmap background(PreviewNoteSettings preview) {
        return ((BitmapDrawable) preview.previewNoteOnWallpaper.getBackground()).getBitmap();
    }

    /** Native graphics: only there does decoding a missing file give no image, as on a phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missingBaseImageFallsBackToTheHomeImageThenToAMessage() throws Exception {
        PreviewNoteSettings preview = openPreview("!");
        MainActivity activity = preview.mainActivity;
        File images = RuntimeEnvironment.getApplication().getDir("imageDir", 0);
        // The delete must succeed, so the preview setup must have written this file into the app's
        // imageDir; removing it forces the lock-screen choice onto its fallback.
        assertTrue(new File(images, "lockWP.PNG").delete());
        activity.findViewById(R.id.lock_screen_bg).performClick();
        AppTestSupport.idle();
        // Red at (1,1) is what the test expects once the home image stands in for the missing lock
        // image.
        assertEquals(Color.RED, background(preview).getPixel(1, 1));

        // With both images gone, the home choice has nothing left to load and must draw a message
        // instead.
        assertTrue(new File(images, "homeWP.PNG").delete());
        activity.findViewById(R.id.home_screen_bg).performClick();
        AppTestSupport.idle();
        Bitmap message = background(preview);
        assertEquals(Color.BLACK, message.getPixel(0, 0));
        // The message bitmap starts with a black pixel and spans the full screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, message.getWidth());
    }

    @Test
    public void newNotesTakeTheirSizeFromTheTextLengthAndTheNextColourInTurn() throws Exception {
        // Starting the counter at 8 makes the expected colour indexes 8, 0, 1, so after index 8
        // the turn wraps to the first colour.
        AppTestSupport.prefs().edit().putInt("DEFAULT_NOTE_COLOR_COUNTER", 8).commit();
        PreviewNoteSettings preview = openPreview("!");
        MainActivity activity = preview.mainActivity;
        String[] colors = activity.getResources().getStringArray(R.array.note_colors);
        String[] texts = {"Eleven char", "Twelve chars", "x".repeat(60)};
        // Text length picks the size: 11 characters give 60sp, 12 give 40sp and 60 give 20sp.
        int[] sizes = {60, 40, 20};
        int[] colorIndex = {8, 0, 1};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.bottom_footer_add_bottom_button).performClick();
            AppTestSupport.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.noteTextET)).setText(texts[i]);
            dialog.findViewById(R.id.saveButton).performClick();
            // Notes are tagged "N" plus their id, and the test takes nextNoteId after saving as
            // the new note's id; it waits until that view exists because saving finishes later.
            AppTestSupport.waitFor(() -> preview.findViewByTag("N" + activity.addNoteDialog.nextNoteId) != null);
            TextView note = (TextView) preview.findViewByTag("N" + activity.addNoteDialog.nextNoteId);
            assertEquals(texts[i], note.getText().toString());
            assertEquals(sp(sizes[i]), note.getTextSize(), 0.01f);
            assertEquals(Color.parseColor(colors[colorIndex[i]]), backgroundColor(note));
        }
    }

    @Test
    public void rotationWithPremiumTurnsTheNoteAndIsSaved() throws Exception {
        AppTestSupport.prefs().edit().putBoolean("PREMIUM_UPGRADE", true).commit();
        // Premium is set before the page opens so the rotation control takes effect; the layout
        // string places note N1 with the shared STYLE.
        PreviewNoteSettings preview = openPreview("!N1;200;120;10;100;" + STYLE + "!", "Buy milk");
        TextView note = (TextView) preview.findViewByTag("N1");
        longPress(note);
        SeekBar rotation = preview.customizeView.panelView.findViewById(R.id.rotation);
        slide(rotation, 10, rotation.getWidth() / 3f, rotation.getWidth() / 2f);
        assertTrue(rotation.getProgress() > 0);
        assertEquals(rotation.getProgress(), note.getRotation(), 0f);
        // Clearing the selection writes the layout, so the saved rotation is checked only after
        // this call.
        preview.clearSelection();
        // The saved entry ends with alpha, rotation and two further fields; progress 45, for
        // example, must appear as ";1.0;45.0;20.0;17!".
        assertTrue(layout(1).contains(";1.0;" + (float) rotation.getProgress() + ";20.0;17!"));
    }

    @Test
    public void savedTransparencyShowsOnTheBarOneStepPerTenth() throws Exception {
        // In this layout 0.5 is the note's saved alpha and 0.0 its rotation.
        PreviewNoteSettings preview = openPreview("!N1;200;120;10;100;30;slabo_regular.ttf;#1C1C1C;#FF8A8A;0.5;0.0;20.0;17!", "Buy milk");
        TextView note = (TextView) preview.findViewByTag("N1");
        longPress(note);
        SeekBar alpha = preview.customizeView.panelView.findViewById(R.id.transparency);
        // Alpha is (progress + 1) / 10: an alpha of 0.5 puts the bar at 4, and one step down gives
        // 3, which is 0.4.
        setProgress(alpha, alpha.getProgress() - 1);
        assertEquals(0.4f, note.getAlpha(), 0.001f);
        // The bar's lowest step still leaves 0.1 alpha, so the bar cannot make a note fully
        // transparent.
        setProgress(alpha, 0);
        assertEquals(0.1f, note.getAlpha(), 0.001f);
    }
}
