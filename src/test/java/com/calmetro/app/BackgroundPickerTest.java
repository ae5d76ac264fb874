/*
 * Tests the background picker, ImageViewAndPick, that the drawer's background item opens. Each
 * test starts the app with a 60x120 grey home base image saved through WallpaperUtil. It then
 * builds the picker from the intent MainActivity started, and reads what picker.cropView.crop()
 * frames after a gallery image, a colour option or the colour dialog. The apply tests also read
 * what ends up in imageDir/homeWP.PNG. The class-level shadow swaps MediaStore's image loader, so
 * a picked gallery file reaches the picker with its real pixels.
 */
package com.calmetro.app;

import static com.calmetro.app.AppTestSupport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.skydoves.colorpickerview.ColorPickerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import app.wallpaper.WallpaperUtil;

/**
 * NATIVE graphics mode gives bitmaps real pixels, which every getPixel check below depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BackgroundPickerTest.RealImagesMedia.class)
public class BackgroundPickerTest {
    /** Robolectric's own shadow answers getBitmap with a blank 100x100 image: run the framework's code instead. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealImagesMedia {
        /**
         * Replaces Robolectric's shadow method and forwards the call to the framework's own static
         * method, so the file at the Uri is actually opened and decoded.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            return reflector(MediaReflector.class).getBitmap(resolver, uri);
        }
    }

    @ForType(MediaStore.Images.Media.class)
    interface MediaReflector {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver resolver, Uri uri);
    }

    /**
     * The base image is filled with this grey, so a grey pixel in the picker shows that the stored
     * image was loaded.
     */
    private static final int GREY = Color.rgb(90, 90, 90);

    /**
     * Kept so the apply test can look at the preview page after the picker finishes.
     */
    private MainActivity main;

    /** Starts the app with a grey home base image and picks the drawer's background item. */
    private ImageViewAndPick openPicker() {
        // The first-run flags are written before startApp, so they are already set when the
        // activity starts.
        AppTestSupport.skipFirstRun();
        main = AppTestSupport.startApp();
        Bitmap grey = Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888);
        grey.eraseColor(GREY);
        // Screen 1 is the home screen, so this writes the file that homeBaseImage reads back.
        WallpaperUtil.saveWallpaper(grey, main, 1, true);
        // The preview page is built once so main.previewSettings exists for the last check of the
        // apply test.
        main.showPreviewPage(false);
        main.showNotesPage();
        AppTestSupport.idle();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_background, 0);
        Intent sent = Shadows.shadowOf(main).getNextStartedActivity();
        // The extra names the same screen, 1, that the grey image was saved for.
        assertEquals(1, sent.getIntExtra("whichWpActivity", 0));
        ImageViewAndPick picker = Robolectric.buildActivity(ImageViewAndPick.class, sent).setup().get();
        AppTestSupport.idle();
        return picker;
    }

    /**
     * Reads the saved file straight from disk rather than through the app, so the checks see
     * exactly what was written.
     */
    private static Bitmap homeBaseImage() {
        return BitmapFactory.decodeFile(new File(RuntimeEnvironment.getApplication().getDir("imageDir", 0), "homeWP.PNG").getPath());
    }


    @Test
    public void openingShowsTheScreensBaseImageAndTheColourOptions() {
        ImageViewAndPick picker = openPicker();
        assertEquals(GREY, picker.cropView.crop().getPixel(0, 0));
        String[] colors = picker.getResources().getStringArray(R.array.colors);
        // There is one child more than there are colours. The colour tests below click child 4 and
        // expect colours[3], so colour option i sits at child i + 1.
        assertEquals(colors.length + 1, picker.wpSelectOptions.getChildCount());
    }

    @Test
    public void aGalleryImageShowsTurnedByItsExifOrientation() throws Exception {
        ImageViewAndPick picker = openPicker();
        picker.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        // The gallery button asks for a chooser with request code 1 that wraps an
        // ACTION_GET_CONTENT intent.
        assertEquals(1, chooser.requestCode);
        Intent asked = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());

        // left half red, right half blue; EXIF says turn 90 degrees clockwise
        Bitmap photo = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 40; x < 80; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(picker.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The result is delivered under the chooser intent's request code, as Android would
        // deliver it. The real getBitmap then decodes the file.
        Shadows.shadowOf(picker).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Bitmap shown = picker.cropView.crop();
        // Turned 90 degrees clockwise, the 80x40 picture becomes 40x80: the red left half lands on
        // top and the blue right half on the bottom. Unturned, the top-right corner would be blue
        // and the bottom-left corner red.
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() - 1, 0));
        assertEquals(Color.BLUE, shown.getPixel(0, shown.getHeight() - 1));
        assertTrue(picker.imageEdited);
    }

    @Test
    public void aColourOptionShowsAPlainImageOfThatColour() {
        ImageViewAndPick picker = openPicker();
        picker.wpSelectOptions.getChildAt(4).performClick();
        int expected = Color.parseColor(picker.getResources().getStringArray(R.array.colors)[3]);
        Bitmap shown = picker.cropView.crop();
        // Both corners are checked, so the whole frame is one colour and not just one pixel.
        assertEquals(expected, shown.getPixel(0, 0));
        assertEquals(expected, shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
    }

    @Test
    public void theColourPickerDialogShowsItsColourAsAPlainImage() {
        ImageViewAndPick picker = openPicker();
        picker.findViewById(R.id.color_button).performClick();
        AppTestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView colorView = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertTrue(picker.imageEdited);
        // The frame shows whatever colour the dialog's view held when the positive button was
        // pressed.
        assertEquals(colorView.getColor(), picker.cropView.crop().getPixel(0, 0));
    }

    @Test
    public void applySavesTheFramedPartAsTheBaseImageAndLeaves() {
        ImageViewAndPick picker = openPicker();
        picker.wpSelectOptions.getChildAt(4).performClick();
        int expected = Color.parseColor(picker.getResources().getStringArray(R.array.colors)[3]);
        Shadows.shadowOf(picker).clickMenuItem(R.id.action_apply_wallpaper);
        // After an edit the activity does not finish within the click, so the test polls until it
        // does.
        AppTestSupport.waitFor(picker::isFinishing);
        Bitmap saved = homeBaseImage();
        assertEquals(expected, saved.getPixel(0, 0));
        Bitmap framed = picker.cropView.crop();
        // The saved file has the size of the framed part, not the 60x120 of the original image.
        assertEquals(framed.getWidth(), saved.getWidth());
        assertEquals(framed.getHeight(), saved.getHeight());
        // back on the preview page, the new background shows
        AppTestSupport.waitFor(() -> ((BitmapDrawable) main.previewSettings.previewNoteOnWallpaper.getBackground()).getBitmap().getPixel(0, 0) == expected);
    }

    @Test
    public void applyWithoutAChangeJustLeaves() {
        ImageViewAndPick picker = openPicker();
        // Without an edit, apply finishes at once and leaves the 60-pixel-wide grey file
        // unchanged.
        Shadows.shadowOf(picker).clickMenuItem(R.id.action_apply_wallpaper);
        assertTrue(picker.isFinishing());
        Bitmap saved = homeBaseImage();
        assertEquals(60, saved.getWidth());
        assertFalse(picker.imageEdited);
    }
}
