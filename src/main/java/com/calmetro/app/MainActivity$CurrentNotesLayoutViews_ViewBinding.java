/*
 * Binds the notes page header views to CurrentNotesLayoutViews. The refresh button and premium
 * label are required and assigned to the target's fields, and the refresh button also gets a click
 * listener. The sort button and the drawer toggle get listeners only when the layout contains
 * them. unbind removes each listener again, skipping optional buttons that were not found. Each
 * listener is a separate class built around the same target.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

public class MainActivity$CurrentNotesLayoutViews_ViewBinding implements Unbinder {
    public final View refreshButtonView;
    public View sortButtonView;
    public View drawerButtonView;

    public MainActivity$CurrentNotesLayoutViews_ViewBinding(MainActivity.CurrentNotesLayoutViews target, View view) {
        View refreshView = Utils.findRequiredView(view, R.id.loadNewNoteButton, "field 'refreshNoteBtn'");
        target.refreshNoteBtn = Utils.castView(refreshView, R.id.loadNewNoteButton, "field 'refreshNoteBtn'", Button.class);
        refreshButtonView = refreshView;
        refreshButtonView.setOnClickListener(new CurrentNotesLayoutRefreshClickListener(target));
        target.premiumLabel = Utils.castView(Utils.findRequiredView(view, R.id.premiumLabel, "field 'premiumLabel'"), R.id.premiumLabel, "field 'premiumLabel'", TextView.class);
        // findViewById returns null for a missing sort button. Its field then stays null and
        // unbind skips it; the drawer toggle below follows the same rule.
        View btnSort = view.findViewById(R.id.noteSortButton);
        if (btnSort != null) {
            sortButtonView = btnSort;
            sortButtonView.setOnClickListener(new CurrentNotesLayoutSortClickListener(target));
        }
        View btnDrawer = view.findViewById(R.id.slideDrawerToggle);
        if (btnDrawer != null) {
            drawerButtonView = btnDrawer;
            drawerButtonView.setOnClickListener(new CurrentNotesLayoutDrawerClickListener(target));
        }
    }

    @Override
    public void unbind() {
        refreshButtonView.setOnClickListener(null);
        if (sortButtonView != null) {
            sortButtonView.setOnClickListener(null);
        }
        if (drawerButtonView != null) {
            drawerButtonView.setOnClickListener(null);
        }
    }
}
