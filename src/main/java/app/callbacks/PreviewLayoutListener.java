/*
 * Runs on every global layout pass of one watched preview view and, once its tag matches the
 * pending selection, attaches drag-and-resize touch handling. kind says how the view is treated: 0
 * a scrolling category view, 1 a text view, any other value an image view. A view is ignored if
 * its tag is null, if the tag's first character has a numeric value other than
 * settings.screenType, or if it is no longer a child of the canvas. A match clears
 * selectedViewTag, so later layout passes do not select the view again.
 */
package app.callbacks;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.calmetro.app.NoteResizeDragListener;
import com.calmetro.app.PreviewNoteSettings;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final PreviewNoteSettings settings;
    public final View view;

    // kind 0: NestedScrollView
    // kind 1: TextView
    // otherwise: ImageView
    public PreviewLayoutListener(PreviewNoteSettings settings, View view, int kind) {
        this.kind = kind;
        this.settings = settings;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        String tag;
        PreviewNoteSettings settings;
        switch (kind) {
            case 0:
                settings = this.settings;
                settings.getClass();
                NestedScrollView categoryView = (NestedScrollView) this.view;
                tag = (String) categoryView.getTag();
                // A tag is a screen digit followed by the key compared with selectedViewTag. For
                // example, tag 1C2 passes for screenType 1 and selectedViewTag C2, because
                // charAt(0) gives 1 and substring(1) gives C2.
                if (tag == null || Character.getNumericValue(tag.charAt(0)) != settings.screenType
                        || (settings.canvasLayout.indexOfChild(categoryView) <= -1)
                        || settings.selectedViewTag == null
                        || !((String) categoryView.getTag()).substring(1).equals(settings.selectedViewTag)) {
                    return;
                }

                settings.selectedViewTag = null;
                settings.selectedView = categoryView;
                categoryView.setOnTouchListener(new NoteResizeDragListener(settings, false));
                return;
            case 1:
                settings = this.settings;
                settings.getClass();
                TextView textView;
                textView = (TextView)this.view;
                tag = (String) textView.getTag();
                // Unlike kind 0, a text view is not dropped when no selection is pending, so the
                // size fix below still runs for it.
                if (tag == null) return;
                if (Character.getNumericValue(tag.charAt(0)) != settings.screenType
                        || (settings.canvasLayout.indexOfChild(textView) <= -1)) {
                    return;
                }

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)textView.getLayoutParams();
                // Once drawn, the wrapped size is fixed as explicit width and height.
                if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    Rect rect = new Rect();
                    textView.getDrawingRect(rect);
                    // A zero width means the text is not drawn yet. The params then stay
                    // WRAP_CONTENT, so a later layout pass tries again.
                    if (rect.width() > 0) {
                        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                        // A drawing rect of 240 by 60 becomes a fixed 240 by 60. Later passes then
                        // skip this block because width is no longer WRAP_CONTENT.
                        params.width = rect.width();
                        params.height = rect.height();
                        textView.setLayoutParams(params);
                    }
                }

                // While reloading, no selection is made, though the size fix above has already
                // been applied.
                if (!settings.isReloading) {
                    if (settings.selectedViewTag != null
                            && ((String) textView.getTag()).substring(1).equals(settings.selectedViewTag)) {
                        settings.selectedViewTag = null;
                        settings.selectedView = textView;
                        textView.setOnTouchListener(new NoteResizeDragListener(settings, false));
                        return;
                    }

                    // newViewTag marks a freshly created view, which goes through
                    // setupSelectedView rather than only getting the touch handler. A match on
                    // selectedViewTag is checked first and wins.
                    if (settings.newViewTag != null
                            && ((String) textView.getTag()).substring(1).equals(settings.newViewTag)) {
                        settings.newViewTag = null;
                        settings.setupSelectedView(textView);
                        return;
                    }
                }
                return;
            default:
                settings = this.settings;
                settings.getClass();
                ImageView imageView = (ImageView) this.view;
                tag = (String) imageView.getTag();
                if (tag == null || Character.getNumericValue(tag.charAt(0)) != settings.screenType
                        || (settings.canvasLayout.indexOfChild(imageView) <= -1)
                        || settings.selectedViewTag == null
                        || !((String) imageView.getTag()).substring(1).equals(settings.selectedViewTag)) {
                    return;
                }

                settings.selectedViewTag = null;
                settings.selectedView = imageView;
                imageView.setOnTouchListener(new NoteResizeDragListener(settings, false));
                return;
            }
    }
}
