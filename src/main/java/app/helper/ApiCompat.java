/*
 * Thin static wrappers that each forward one call to the Android framework: music-stream minimum
 * volume, PrecomputedText parameter builders, display-cutout bottom inset, accessibility heading
 * flag and window cutout mode. None of them checks the platform version or null arguments before
 * calling.
 */
package app.helper;

import android.media.AudioManager;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;

public abstract class ApiCompat {
    public static int getMinVolume(AudioManager manager) {
        // Only the music stream is queried, whatever stream the caller is adjusting.
        return manager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static int getSafeBottomInset(DisplayCutout cutout) {
        return cutout.getSafeInsetBottom();
    }

    public static void setHeading(View view) {
        view.setAccessibilityHeading(true);
    }

    public static void setCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
