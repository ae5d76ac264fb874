package viewcompat;

import android.view.Window;

/**
 * Turns off the scrim that API 29 and later draw behind transparent system bars, so the bars stay
 * fully transparent. Callers check the API level first.
 */
public final class SystemBarContrast {

    private SystemBarContrast() {
    }

    public static void applyStatusBar(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void applyNavigationBar(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
