package touch;

import android.view.MotionEvent;
import android.view.View;

import com.calmetro.app.PreviewNoteSettings;

/**
 * Touch listener of the preview canvas and of every item on it that is not selected (kind 1, the
 * only kind). A touch there puts the current selection down: the selected item is saved and its
 * handles and panel are removed, and an open category picker is closed. The touch is not
 * consumed, so the item's long press can still select it.
 */
public final class CanvasTouchListener implements View.OnTouchListener {
    public final int kind;
    public final PreviewNoteSettings settings;

    public CanvasTouchListener(int kind, PreviewNoteSettings settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            settings.clearSelection();
        }
        return false;
    }
}
