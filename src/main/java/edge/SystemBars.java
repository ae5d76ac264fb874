package edge;

import android.view.Window;

/**
 * Edge-to-edge setup for API 30 and later: the content is laid out behind the status and
 * navigation bars, and the insets listener pads it.
 */
public final class SystemBars {

    private SystemBars() {
    }

    /**
     * Android 15 (API 35) uses the same setup as API 30.
     */
    public static void setupForApi35(Window window) {
        setupForApi30(window);
    }

    public static void setupForApi30(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
