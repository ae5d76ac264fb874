// Library-only parts of app.wallpaper.WallpaperUtil, moved here unchanged out of the compiled class:
// Glide's bitmap pool and loaders, the ads intent launcher and overlay, the preference summary
// provider, media data sources, stack trace trimming and other library roles. No app code builds a
// WallpaperUtil for these roles; the real libraries carry their own code. Out of the build
// (pom.xml excludes, OUT_OF_BUILD.md).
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
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.fragment.app.v_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.F_2;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.android.gms.internal.ads.W9;
import com.google.android.gms.internal.ads.p6;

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
    /**
     * Both arguments are ignored, and 14 is passed to the one-argument constructor.
     */
    public WallpaperUtil(int[] values, ValueAnimator animator) {
        this(14);
    }

    /**
     * Each call makes a new bitmap of exactly width by height in config. Nothing is taken from a
     * store of earlier bitmaps, so createBitmap below gives the same result.
     */
    @Override
    public Bitmap allocateBitmap(int width, int height, Bitmap.Config config) {

        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * The request is not read, so every request gets the same settings. The expiry time is now
     * plus 3,600,000 ms, which is one hour: a call at time T yields T + 3,600,000.
     */
    public static RequestConfig createConfig(ImageRequest request) {
        ScaleOptions size = new ScaleOptions(8, 1);
        ConfigOptions configs = new ConfigOptions(true, false);
        long time = System.currentTimeMillis() + 3600000;
        return new RequestConfig(time, size, configs, 10.0, 1.2, 0x3C);
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {

    return Bitmap.createBitmap(width, height, config);
    }

    /**
     * The kind field picks the product. 12 gives a new PoolRecycler, and any other value gives a
     * SHA-256 digest wrapper. Every Java platform must supply SHA-256, so the RuntimeException
     * wrapping is not expected to be reached.
     */
    @Override
    public Object createInstance() {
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

    /**
     * The bitmap is freed at once rather than kept for reuse, so it can no longer be drawn after
     * this call.
     */
    @Override
    public void recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Time comes from the monotonic clock since boot, which counts deep sleep too and ignores
     * changes to the wall clock.
     */
    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Does nothing: bmp is neither recycled nor added to target.
     */
    @Override
    public void filterPool(Bitmap bmp, BitmapPool target) {

    }


    /**
     * There are two paths. With open, only the intent's data URI is started and the launcher's
     * result code decides success. Without it, the whole intent is started and success means no
     * ActivityNotFoundException. In both paths listener.onLaunch runs only when starting did not
     * throw.
     */
    public static final boolean launchIntent(Context context, Intent intent, LaunchListener listener, IntentResultListener intentResultListener, boolean open) {
        int resultCode;
        if(open){
            Uri data = intent.getData();

            try {
                IntentLauncher launcher = AppGlobals.instance.intentLauncher;
                resultCode = launcher.startFromUri(context, data);

                if(listener != null) {
                    listener.onLaunch();
                }
            }
            catch(ActivityNotFoundException e) {
                W9.s(e.getMessage());
                // A missing activity is reported as code 6. Only 5 counts as success, so this path
                // returns false.
                resultCode = 6;
            }

            if(intentResultListener != null) {
                intentResultListener.onResultCode(resultCode);
                // The result is the same with or without intentResultListener: true only for code
                // 5. For example, code 6 gives false.
                return resultCode != 5 ? false : true;
            }
            return resultCode != 5 ? false : true;
        }

        try {
            // The full intent URI is logged before the launch, so a failed start still leaves it
            // in the log.
            Logger2.info("Launching an intent: " + intent.toURI());
            IntentLauncher launcher = AppGlobals.instance.intentLauncher;
            launcher.startActivity(context, intent);


            if(listener != null) {
                listener.onLaunch();
            }
            if(intentResultListener != null) {
                // The result listener hears true only after startActivity returned, and it hears
                // false from the catch block.
                intentResultListener.onLaunchResult(true);
            }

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

    /**
     * TextUtils.isEmpty is true for both null and zero length, so either case takes the resource
     * string instead.
     */
    @Override
    public CharSequence getSummary(Preference preference) {
        if(TextUtils.isEmpty(EditTextPreference.class.cast(preference).k0)) {
            return EditTextPreference.class.cast(preference).r.getString(2131886304);
        }

        return EditTextPreference.class.cast(preference).k0;
    }

    /**
     * A null overlay returns false. An overlay that already carries an intent is launched as it
     * is. Otherwise a VIEW intent is built from url, which is required, and from the optional
     * mimeType, packageName, component and flags; any parse failure on component returns false
     * before launching. overlay.fromData chooses launchIntent's path in every case.
     */
    public static final boolean openOverlay(Context context, OverlayData overlay, LaunchListener listener, IntentResultListener intentResultListener) {
        int flags;
        if(overlay == null) {
            W9.s("No intent data for launcher overlay.");
            return false;
        }

        p6.a(context);
        boolean open = overlay.fromData;

        if(overlay.intent!=null){
            return launchIntent(context, overlay.intent, listener, intentResultListener, open);
        }

        Intent intent = new Intent();
        // With no URL there is nothing to view, so the method returns false without any launch.
        if(TextUtils.isEmpty(overlay.url)) {
            W9.s("Open GMSG did not contain a URL.");
            return false;
        }

        if(TextUtils.isEmpty(overlay.mimeType)) {
            // setData alone is used when no type is given. setDataAndType sets both together,
            // because a later setData would clear the type.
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
            // With a limit of 2, only the first slash splits: "pkg/cls" gives package "pkg" and
            // class "cls", and "a/b/c" gives "a" and "b/c". A string with no slash gives one part
            // and returns false.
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
                // Flags that are not a number fall back to 0, and addFlags(0) leaves the intent's
                // flags unchanged.
                flags = 0;
            }

            intent.addFlags(flags);
        }

        // When Q3 is false, a true P3 first sends the intent to openInBrowser and then still
        // launches it below. When Q3 is true, a flag and the custom tabs opt-out extra are added
        // first. Every branch ends in launchIntent with the same open value.
        if(!((Boolean) AdSettings.instance.flags.getFlag(p6.Q3))) {
            if((Boolean) AdSettings.instance.flags.getFlag(p6.P3)) {
                IntentLauncher launcher = AppGlobals.instance.intentLauncher;
                launcher.openInBrowser(context, intent);
            }

            return WallpaperUtil.launchIntent(context, intent, listener, intentResultListener,open);
        }
        else {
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
        // configData is not read, so the result is the same as createConfig.
        return createConfig(request);
    }

    // Keeps only the first and last 512 frames of stack traces longer than 1024 frames.
    @Override
    public StackTraceElement[] refillStackTrace(StackTraceElement[] stackTrace) {
        // For example, 1500 frames keep indexes 0 to 511 and 988 to 1499, and the 476 in between
        // are dropped. A trace of exactly 1024 frames or fewer is returned as the same array.
        int max = 1024;
        if(stackTrace.length > max) {
            StackTraceElement[] newStackTrace = new StackTraceElement[max];
            System.arraycopy(stackTrace, 0, newStackTrace, 0, 512);
            System.arraycopy(stackTrace, stackTrace.length - 512, newStackTrace, 512, 512);
            return newStackTrace;
        }

        return stackTrace;
    }

    @Override
    public ModelLoader build(LoaderRegistry registry) {
        // The registry's loader from StreamKey to InputStream is wrapped together with the value
        // 1.
        return new StreamLoaderWrapper(registry.getLoader(StreamKey.class, InputStream.class), 1);
    }

    @Override
    public void setDataSource(MediaMetadataRetriever retriever, Object arg) {
        // Kind 21 expects arg to be a ByteBuffer and reads it through a ByteBufferStream. Every
        // other kind expects a ParcelFileDescriptor and passes on its file descriptor. An argument
        // of the other type throws ClassCastException.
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
