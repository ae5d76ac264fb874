package app.wallpaper;

import images.BitmapListener;

import globals.AppGlobals;

import launch.IntentResultListener;
import launch.LaunchListener;
import launch.OverlayData;

import pool.PoolRecycler;

import util.Logger2;
import util.IntentLauncher;

import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.StreamLoaderWrapper;
import loader.StreamKey;

import media.ByteBufferStream;
import media.MediaDataSource;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.fragment.app.v_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.F_2;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.p6;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import config.ConfigOptions;
import config.RequestConfig;
import config.ImageProcessor;

import render.Renderer;

import observer.ChangeObserver;

import settings.AdSettings;

import interceptor.Interceptor;
import interceptor.Disposer;

import source.ImageSource;

import media.DataSourceFactory;

import callback.Callback;

import scale.ScaleOptions;

import requests.ImageRequest;

import digest.DigestWrapper;

public class WallpaperUtil implements ImageProcessor,Renderer,ChangeObserver,BitmapListener,Callback,BitmapPool,Interceptor,Disposer,LoaderFactory,DataSourceFactory,MediaDataSource,ImageSource,F_2
{
    public static WallpaperUtil instance;
    public final int kind;

    public WallpaperUtil(int kind) {
        super();
        this.kind = kind;
    }

    public WallpaperUtil(int[] values, ValueAnimator animator) {
        // Always builds kind 14, and both arguments are unused.
        this(14);
    }

    public static Bitmap createColorWallpaper(Context context, String color){
        WallpaperManager _wppManager = WallpaperManager.getInstance(context);
        int wpWidth = _wppManager.getDesiredMinimumWidth();
        int wpHeight = _wppManager.getDesiredMinimumHeight();

        // Size falls back in order: the desired minimum size, then the built-in wallpaper's
        // intrinsic size, then the display size. Each step is used only when the previous one gave
        // a width or height below 1.
        if(wpWidth <1 || wpHeight <1){
            wpWidth = _wppManager.getBuiltInDrawable().getIntrinsicWidth();
            wpHeight = _wppManager.getBuiltInDrawable().getIntrinsicHeight();
            if(wpWidth<1 || wpHeight <1){
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                wpWidth = dm.widthPixels;
                wpHeight = dm.heightPixels;
            }
        }

        Bitmap _bmp = Bitmap.createBitmap(wpWidth, wpHeight, Bitmap.Config.ARGB_8888);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so no
        // bitmap is returned in that case.
        _bmp.eraseColor(Color.parseColor(color));
        return _bmp;
    }

    @Override
    public Bitmap allocateBitmap(int width, int height, Bitmap.Config config) {

        return Bitmap.createBitmap(width, height, config);
    }

    // Crops the bitmap horizontally around its center to the screen width.
    public static Bitmap cropToScreenWidth(Bitmap bitmap, Context context){
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        int cropX = 0;
        int cropWidth = displayWidth;
        if(bitmap.getWidth()>=displayWidth){
            // Centers the crop window. For example, a 1440 px bitmap on a 1080 px display gives
            // cropX = 720 - 540 = 180, keeping columns 180..1259. A bitmap narrower than the
            // display is kept at full width from x = 0, and the height is never changed.
            cropX = bitmap.getWidth()/2 - displayWidth/2;
        } else{
            cropWidth = bitmap.getWidth();
        }

        return Bitmap.createBitmap(bitmap,cropX,0,cropWidth,bitmap.getHeight());
    }

    public static RequestConfig createConfig(ImageRequest request) {
        ScaleOptions size = new ScaleOptions(8, 1);
        ConfigOptions configs = new ConfigOptions(true, false);
        // The config expires one hour (3,600,000 ms) after creation.
        long time = System.currentTimeMillis() + 3600000;
        return new RequestConfig(time, size, configs, 10.0, 1.2, 0x3C);
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {

    return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Object createInstance() {
        // Kind 12 yields a PoolRecycler. Every other kind yields a SHA-256 digest wrapper, with
        // the checked NoSuchAlgorithmException rethrown unchecked.
        switch (this.kind) {
            case 12: {
                return new PoolRecycler();
            }
            default: {
                try {
                    return new DigestWrapper(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            }
        }

    }

    @Override
    public E_2 create() {
        return new v_2(true);
    }

    @Override
    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void filterPool(Bitmap bmp, BitmapPool target) {

    }

    public static Bitmap loadWallpaper(Context context, int screenCode){
        WallpaperManager _wpManager = WallpaperManager.getInstance(context);
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        File outFile = null;
        if(screenCode == WallpaperManager.FLAG_SYSTEM)
            outFile = new File(dir, "homeWP.PNG");
        else if(screenCode == WallpaperManager.FLAG_LOCK)
            outFile = new File(dir, "lockWP.PNG");
        Bitmap _bmp = BitmapFactory.decodeFile(outFile.getAbsolutePath());
        // The copy with isMutable true gives a bitmap that callers can draw into. screenCode must
        // be FLAG_SYSTEM or FLAG_LOCK, and the file must exist, or no bitmap can be returned.
        _bmp = _bmp.copy(_bmp.getConfig(), true);

        return _bmp;
    }

    public static void saveWallpaper(Bitmap bm,Context context, int screenCode, boolean original)
    {
        File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
        File outFile = null;
        // These file names must match those read by loadWallpaper and applyWallpaperFile.
        if(original) {
            if (screenCode == WallpaperManager.FLAG_SYSTEM)
                outFile = new File(dir, "homeWP.PNG");
            else if (screenCode == WallpaperManager.FLAG_LOCK)
                outFile = new File(dir, "lockWP.PNG");
        } else{
            if (screenCode == WallpaperManager.FLAG_SYSTEM)
                outFile = new File(dir, "editedHomeWP.PNG");
            else if (screenCode == WallpaperManager.FLAG_LOCK)
                outFile = new File(dir, "editedLockWP.PNG");
        }
        FileOutputStream foStream = null;

        try {

            foStream = new FileOutputStream(outFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bm.compress(Bitmap.CompressFormat.PNG, 100, foStream);

            foStream.flush();
            foStream.close();
        } catch (Exception e) {

        }
    }

    public static int applyWallpaperFile(Context context, int screenCode, boolean original)
    {
        WallpaperManager _wpManger = WallpaperManager.getInstance(context);
        try {

            File dir = context.getDir("imageDir", Context.MODE_PRIVATE);
            File wpFile = null;
            if(original) {
                if (screenCode == WallpaperManager.FLAG_SYSTEM)
                    wpFile = new File(dir, "homeWP.PNG");
                else if (screenCode == WallpaperManager.FLAG_LOCK)
                    wpFile = new File(dir, "lockWP.PNG");
            } else{
                if (screenCode == WallpaperManager.FLAG_SYSTEM)
                    wpFile = new File(dir, "editedHomeWP.PNG");
                else if (screenCode == WallpaperManager.FLAG_LOCK)
                    wpFile = new File(dir, "editedLockWP.PNG");
            }
            InputStream wpStream = wpFile == null ? null : wpFile.toURI().toURL().openStream();

            // The null crop hint applies the whole image, and false disables backup. The id from
            // setStream is returned, and 0 stands for any exception.
            return _wpManger.setStream(wpStream, null, false,screenCode);
        } catch (Exception e){
            return 0;
        }
    }

    public static final boolean launchIntent(Context context, Intent intent, LaunchListener listener, IntentResultListener intentResultListener, boolean open) {
        int resultCode;
        if(open){
            Uri data = intent.getData();

            try {
                IntentLauncher launcher = AppGlobals.instance.intentLauncher;
                // onLaunch runs only if startFromUri returns without throwing.
                resultCode = launcher.startFromUri(context, data);

                if(listener != null) {
                    listener.onLaunch();
                }
            }
            catch(ActivityNotFoundException e) {
                W9.s(e.getMessage());
                resultCode = 6;
            }

            if(intentResultListener != null) {
                intentResultListener.onResultCode(resultCode);
                // In the open path, only result code 5 counts as success. The listener still
                // receives every code, including the 6 set when no activity is found.
                return resultCode != 5 ? false : true;
            }
            return resultCode != 5 ? false : true;
        }

        try {
            Logger2.info("Launching an intent: " + intent.toURI());
            IntentLauncher launcher = AppGlobals.instance.intentLauncher;
            launcher.startActivity(context, intent);


            if(listener != null) {
                listener.onLaunch();
            }
            if(intentResultListener != null) {
                intentResultListener.onLaunchResult(true);
            }

            // The non-open path reports true exactly when startActivity did not throw
            // ActivityNotFoundException.
            return true;
        }
        catch(ActivityNotFoundException e) {
            W9.s(e.getMessage());
            if(intentResultListener != null) {
                intentResultListener.onLaunchResult(false);
            }

            return false;
        }

    }

    @Override
    public void onMeasured(int finalWidth, int finalHeight, int id, boolean markDirty) {
    }

    @Override
    public CharSequence getSummary(Preference preference) {
        // Shows the text from the string resource when the preference text is empty, and the text
        // itself otherwise.
        if(TextUtils.isEmpty(EditTextPreference.class.cast(preference).k0)) {
            return EditTextPreference.class.cast(preference).r.getString(2131886304);
        }

        return EditTextPreference.class.cast(preference).k0;
    }

    public static final boolean openOverlay(Context context, OverlayData overlay, LaunchListener listener, IntentResultListener intentResultListener) {
        int flags;
        if(overlay == null) {
            W9.s("No intent data for launcher overlay.");
            return false;
        }

        p6.a(context);
        boolean open = overlay.fromData;

        // A prebuilt intent takes precedence, and none of the URL, type, package, component or
        // flag fields are read.
        if(overlay.intent!=null){
            return launchIntent(context, overlay.intent, listener, intentResultListener, open);
        }

        Intent intent = new Intent();
        if(TextUtils.isEmpty(overlay.url)) {
            W9.s("Open GMSG did not contain a URL.");
            return false;
        }

        // setDataAndType is used when a type is given, because setData on its own clears any type
        // set on the intent.
        if(TextUtils.isEmpty(overlay.mimeType)) {
            intent.setData(Uri.parse(overlay.url));
        }
        else {
            intent.setDataAndType(Uri.parse(overlay.url), overlay.mimeType);
        }

        intent.setAction("android.intent.action.VIEW");
        if(!TextUtils.isEmpty(overlay.packageName)) {
            intent.setPackage(overlay.packageName);
        }

        if(!TextUtils.isEmpty(overlay.component)) {
            // The limit of 2 splits only at the first slash, so "com.a/com.a.Main" gives package
            // "com.a" and class "com.a.Main". Any further slashes stay in the class part.
            String[] split = overlay.component.split("/", 2);
            if(split.length < 2) {
                W9.s(("Could not parse component name from open GMSG: " + overlay.component));
                return false;
            }

            intent.setClassName(split[0], split[1]);
        }

        if(!TextUtils.isEmpty(overlay.flags)) {
            try {
                flags = Integer.parseInt(overlay.flags);
            }
            catch(NumberFormatException e) {
                W9.s("Could not parse intent flags.");
                // Unparsable flags become 0, and adding 0 leaves the intent's flags unchanged.
                flags = 0;
            }

            intent.addFlags(flags);
        }

        // When flag Q3 is off and P3 is on, the intent goes to openInBrowser first and is then
        // still passed to launchIntent.
        if(!((Boolean) AdSettings.instance.flags.getFlag(p6.Q3))) {
            if((Boolean) AdSettings.instance.flags.getFlag(p6.P3)) {
                IntentLauncher launcher = AppGlobals.instance.intentLauncher;
                launcher.openInBrowser(context, intent);
            }

            return WallpaperUtil.launchIntent(context, intent, listener, intentResultListener,open);
        }
        else {
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(0x10000000);
            intent.putExtra("android.support.customtabs.extra.user_opt_out", true);
        }

        return launchIntent(context, intent, listener, intentResultListener,open);

    }

    @Override
    public void onResizeReady() {
    }

    @Override
    public void onStateChanged() {
    }

    @Override
    public RequestConfig parseConfig(ImageRequest request, JSONObject configData) {
        return createConfig(request);
    }

    // Keeps only the first and last 512 frames of stack traces longer than 1024 frames.
    @Override
    public StackTraceElement[] refillStackTrace(StackTraceElement[] stackTrace) {
        int max = 1024;
        if(stackTrace.length > max) {
            StackTraceElement[] newStackTrace = new StackTraceElement[max];
            System.arraycopy(stackTrace, 0, newStackTrace, 0, 512);
            // Copies the last 512 frames into slots 512..1023. For example, 3000 frames keep
            // indices 0..511 and 2488..2999, so the result always has exactly 1024 frames.
            System.arraycopy(stackTrace, stackTrace.length - 512, newStackTrace, 512, 512);
            return newStackTrace;
        }

        return stackTrace;
    }

    @Override
    public ModelLoader build(LoaderRegistry registry) {
        return new StreamLoaderWrapper(registry.getLoader(StreamKey.class, InputStream.class), 1);
    }

    @Override
    public void setDataSource(MediaMetadataRetriever retriever, Object arg) {
        // Kind 21 expects arg to be a ByteBuffer, and every other kind expects a
        // ParcelFileDescriptor. A mismatched arg throws ClassCastException.
        switch(this.kind) {
            case 21: {
                ByteBuffer buffer = (ByteBuffer) arg;
                retriever.setDataSource(new ByteBufferStream(buffer));
                return;
            }

            default: {
                retriever.setDataSource(((ParcelFileDescriptor) arg).getFileDescriptor());
            }
        }
    }

    @Override
    public void onLevelChanged(int level) {
    }

    @Override
    public void onSizeReady(int left, int top, int right, int bottom) {
    }
}
