/*
 * Adds a category view to the preview canvas when a category choice is clicked. It first detaches
 * any current category view and clears settings.categoryView, then adds a new view unless
 * layoutViews already holds its tag.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.calmetro.app.PreviewNoteSettings;
import com.calmetro.app.R;

import java.util.AbstractMap;

public final class PreviewAddClickListener implements View.OnClickListener {
    public final PreviewNoteSettings settings;
    public final int index;

    public PreviewAddClickListener(PreviewNoteSettings settings, int index) {
        this.settings = settings;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        PreviewNoteSettings settings = this.settings;
        settings.getClass();

        view.getId();

        NestedScrollView categoryView = settings.categoryView;
        ViewGroup canvas = settings.canvasLayout;
        // The old category view is removed before the limit check, so the canvas is left without
        // it even when the toast fires.
        canvas.removeView(categoryView);
        settings.categoryView = null;

        AbstractMap layoutViews = settings.layoutViews;
        Context context = settings.context;

        // The tag is C followed by the index, so index 2 gives C2. If layoutViews already has that
        // key, a limit toast shows and nothing is added.
        String tag = "C" + index;
        if (!layoutViews.containsKey(tag)) {
            settings.selectedViewTag = tag;
            canvas.addView(settings.createCategoryView(tag));
            return;
        }

        Toast.makeText(context,
            context.getString(R.string.max_categories_limit),
            Toast.LENGTH_SHORT).show();
    }
}
