package com.calmetro.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

/**
 * The list of the font chooser: a scrolling column (scrollView holding container) to which the
 * caller adds an import row and one row per font, each font's name drawn in that font. The
 * current font's row is marked.
 */
public final class FontGridBuilder {
    public final Context context;
    public final NestedScrollView scrollView;
    public final LinearLayout container;

    public FontGridBuilder(Context context) {
        this.context = context;
        scrollView = new NestedScrollView(context, null);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(container);
    }

    /** The first row, which imports a font file. */
    public View createImportItem() {
        return createItem(context.getString(R.string.import_font), Typeface.DEFAULT_BOLD);
    }

    /** A row showing name in typeface; selected marks the font the item uses now. */
    public View createFontItem(String name, Typeface typeface, boolean selected) {
        TextView item = createItem(name, typeface);
        if (selected) {
            item.setBackgroundColor(Color.parseColor("#33FD7068"));
        }
        return item;
    }

    private TextView createItem(String text, Typeface typeface) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTypeface(typeface);
        item.setTextSize(20);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding / 2, padding, padding / 2);
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
