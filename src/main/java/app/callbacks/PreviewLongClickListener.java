/*
 * Selects a preview view on long press, first committing whichever view was selected before. Kind
 * 2 selects the pressed view's parent, positions it by margins from stored bounds, and attaches
 * the drag-and-resize handler directly. Other kinds pass the pressed view itself to
 * setupSelectedView. Every kind returns false, so the long press is not reported as consumed.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.NoteResizeDragListener;
import com.calmetro.app.PreviewNoteSettings;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PreviewLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final PreviewNoteSettings settings;

    public PreviewLongClickListener(PreviewNoteSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public boolean onLongClick(View view) {
        PreviewNoteSettings settings;
        switch (kind) {
            case 2:
                settings = this.settings;
                settings.getClass();
                // The long-pressed view's parent is the one that gets selected
                View categoryView = (View) view.getParent();
                // Long-pressing the view that is already selected changes nothing.
                if (categoryView != settings.selectedView) {
                    View prevView = settings.selectedView;
                    if (prevView != null) {
                        settings.commitSelectedView();
                    }
                    settings.selectedView = categoryView;
                    int[] bounds = new int[4];

                    // loadBounds fills the four-slot array for the view's tag id, and only slots 2
                    // and 3 are read, as left and top margins. Bounds of {a, b, 40, 120} place the
                    // view 40 from the canvas's left edge and 120 from its top.
                    settings.loadBounds(PreviewNoteSettings.getTagId(categoryView), bounds);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)categoryView.getLayoutParams();
                    View canvas = settings.canvasLayout;
                    // Anchoring left and top to the canvas makes the two margins act as an
                    // absolute position inside it.
                    params.leftToLeft = canvas.getId();
                    params.leftMargin = bounds[2];
                    params.topToTop = canvas.getId();
                    params.topMargin = bounds[3];
                    categoryView.setLayoutParams(params);

                    categoryView.setOnTouchListener(new NoteResizeDragListener(settings, false));
                }
                return false;
            case 1:
                settings = this.settings;
                if (view != settings.selectedView) {
                    View prevView = settings.selectedView;
                    if (prevView != null) {
                        settings.commitSelectedView();
                    }
                    settings.setupSelectedView(view);
                }
                return false;
            default:
                settings = this.settings;
                if (view != settings.selectedView) {
                    View prevView = settings.selectedView;
                    if (prevView != null) {
                        settings.commitSelectedView();
                    }
                    settings.setupSelectedView(view);
                }
                return false;
        }
    }
}
