/*
 * Lets the user choose a wallpaper image for one target and frame it in a full-screen crop view
 * before applying it. onCreate shows the current wallpaper for the target given in the intent and
 * adds one round button per entry of the colors array. The gallery button starts a picker whose
 * result comes back through onActivityResult, which corrects the image's EXIF rotation, shows it
 * and sets imageEdited. The apply menu item runs the apply work off the main thread only when
 * imageEdited is set, and otherwise simply leaves the screen. The color button opens a color
 * picker dialog instead.
 */
package com.calmetro.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.lyft.android.scissors.CropView;
import com.si.calmetro.dialogs.SpinningDialog;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;

import java.io.InputStream;

import app.wallpaper.BackgroundAction;
import app.callbacks.ColorWallpaperListener;
import app.callbacks.NoopDialogListener;
import app.helper.Dispatcher;
import app.wallpaper.WallpaperUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ImageViewAndPick extends AppCompatActivity {

    public static final int DEFAULT_TARGET = 0;

    public WallpaperUtil wallpaperHelper;
    public ImageViewAndPick activity;
    public CropView cropView;
    public SharedPreferences prefs;
    public SpinningDialog progressDialog;
    /**
     * Read from the intent extra "whichWpActivity" and used to pick which wallpaper is loaded on
     * start; it falls back to 1 when the extra is absent.
     */
    public int wallpaperTarget;
    public String[] colorOptions;
    /**
     * Filled by ButterKnife.bind in onCreate; the color buttons built there are added to it.
     */
    @BindView(R.id.wp_select_options)
    LinearLayout wpSelectOptions;
    /**
     * onActivityResult sets this to true once a picked image is on screen; onOptionsItemSelected
     * applies a wallpaper only when it is true.
     */
    public boolean imageEdited = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it is in force when the window and
        // its views are created.
        this.setTheme(R.style.WhiteDialogTheme);
        this.activity = this;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_image);
        final ActionBar actionbar = this.getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            ColorDrawable titleColorDrawable = new ColorDrawable(activity.getColor(R.color.notes_dialog_background));
            actionbar.setBackgroundDrawable(titleColorDrawable);
            actionbar.setTitle(this.getString(R.string.dialog_set_wallpaper));
        }
        // Binding has to follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        this.wallpaperTarget = this.getIntent().getIntExtra("whichWpActivity", 1);
        this.wallpaperHelper = new WallpaperUtil(19);
        this.colorOptions = this.activity.getResources().getStringArray(R.array.colors);
        this.cropView = this.findViewById(R.id.crop_view);

        Point screenSize = new Point();
        this.getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        Bitmap wallpaper = WallpaperUtil.loadWallpaper(this.activity, this.wallpaperTarget);

        // The crop view gets the real display size, including system bars, and its viewport ratio
        // is that screen's width over its height; for example a 1080 by 2400 display gives 0.45,
        // so the crop frame matches the screen's shape.
        this.cropView.setLayoutParams(new ConstraintLayout.LayoutParams(screenSize.x, screenSize.y));
        this.cropView.setImageBitmap(wallpaper);

        Point viewportSize = new Point();
        this.getWindowManager().getDefaultDisplay().getRealSize(viewportSize);
        this.cropView.setViewportRatio((float) viewportSize.x / viewportSize.y);

        // Each color string must be in a form Color.parseColor accepts, or it throws; the string
        // becomes a tint on a fresh circle drawable used as that button's background.
        for (String color : this.colorOptions) {
            ViewGroup optionsLayout = this.wpSelectOptions;
            Drawable circle = this.getDrawable(R.drawable.circle_blueish);
            circle.setColorFilter(new PorterDuffColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP));

            Button colorButton = new Button(this);
            // The density is cut to an int before it is multiplied, so a density of 3.0 gives a
            // 195 px square button.
            int buttonSize = (int) this.activity.getResources().getDisplayMetrics().density;
            buttonSize *= 65;
            colorButton.setLayoutParams(new LinearLayout.LayoutParams(buttonSize, buttonSize));

            colorButton.setForeground(this.getDrawable(R.drawable.select_panel));
            colorButton.setBackground(circle);
            // Every button gets its own listener holding this activity.
            colorButton.setOnClickListener(new WallpaperColorClickListener(this));
            optionsLayout.addView(colorButton);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the chooser started by the gallery button; a cancelled pick or a
        // missing intent leaves the current image untouched.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            try {
                Uri selectedImageUri = data.getData();
                final Matrix matrix = new Matrix();
                int orientation = 0;
                // The EXIF data is read from a separate stream that is closed right after; if it
                // can't be read, orientation stays 0 and the image is not rotated.
                try (InputStream inputStream = this.activity.getContentResolver().openInputStream(selectedImageUri)) {
                    ExifInterface exif = new ExifInterface(inputStream);
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                } catch (Exception ignore) {

                }

                // Only the three plain rotation tags are mapped; any other orientation value,
                // flips included, gives 0 degrees.
                int rotationAngle = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                    rotationAngle = 90;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    rotationAngle = 180;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                    rotationAngle = 270;

                matrix.setRotate(rotationAngle);

                Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                // Creates a rotated copy of the whole bitmap; with a 90 degree tag, a 4000 by 3000
                // photo becomes 3000 by 4000.
                Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, false);

                this.cropView.setImageBitmap(bitmap);
                // Any failure in decoding or rotating falls into the catch below before this line,
                // so the flag stays false and the old image stays shown.
                this.imageEdited = true;

            } catch (Exception ignore) {
            }

        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_select_image, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_apply_wallpaper) {
            // Without a picked image there is nothing to apply, so the screen is just closed.
            if (this.imageEdited) {
                BackgroundAction applyAction = new BackgroundAction(this);
                Completable completable = Completable.fromAction(applyAction);
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // subscribeOn runs the action on the io scheduler, and observeOn delivers its
                // completion to the dispatcher on the main thread.
                completable.observeOn(scheduler).subscribeOn(Schedulers.io()).subscribe(new Dispatcher(17, this));
            } else {

                this.onBackPressed();

            }
        } else {
            // Any other item, the home-as-up arrow included, closes the screen; every path returns
            // true to mark the item as handled.
            this.onBackPressed();
        }
        return true;
    }

    /**
     * Marked optional because the binding attaches a listener to a button only when the layout has
     * it.
     */
    @OnClick({R.id.gallery_button, R.id.color_button})
    @Optional
    public void click(View view) {
        switch (view.getId()) {
            case R.id.gallery_button: {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra("return-data", true);
                // Request code 1 is the one onActivityResult waits for.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                break;
            }
            case R.id.color_button: {
                ColorPickerDialog.Builder colorPickerDialogBuilder = new ColorPickerDialog.Builder(this.getWindow().getContext());
                colorPickerDialogBuilder.setTitle("Pick solid wallpaper color");
                ColorPickerView colorPickerView = colorPickerDialogBuilder.getColorPickerView();
                if (colorPickerView != null) {
                    // Gives the picker a preference name under which the color picker library can
                    // store its state.
                    colorPickerView.setPreferenceName("MyColorPickerDialog");
                }
                colorPickerDialogBuilder.setPositiveButton("Select", new ColorWallpaperListener(this));
                colorPickerDialogBuilder.setNegativeButton("Cancel", new NoopDialogListener(0));
                colorPickerDialogBuilder.attachAlphaSlideBar(false);
                colorPickerDialogBuilder.attachBrightnessSlideBar(true);
                colorPickerDialogBuilder.create().show();
                break;
            }
        }
    }
}
