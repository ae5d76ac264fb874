/*
 * Inflates the add-item layout and binds it with Butter Knife, so that clicks on its four option
 * views reach click. click then reports a numeric item type to the ItemListener. The constructor
 * only builds and binds view and does not show it.
 */
package com.si.calmetro.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.si.calmetro.R;

public class AddItemDialog {
    public View view;
    public ItemListener listener;

    public AddItemDialog(Activity activity, ItemListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = inflater.inflate(R.layout.add_item_dialog,null);
        // Binding has to follow inflation, because it attaches the click listeners to views inside
        // this.view.
        ButterKnife.bind(this, this.view);
    }

    // Item types: 0 new note, 1 existing note, 2 category, 3 graphic
    @OnClick({R.id.add_new_note,R.id.add_existing_note,R.id.add_category,R.id.add_graphic})
    @Optional
    public void click(View v) {
        // A view id outside the four cases falls through the switch, and the listener is not
        // called.
        switch (v.getId()) {
            case R.id.add_new_note:
                this.listener.onAddItem(0);
                break;
            case R.id.add_existing_note:
                this.listener.onAddItem(1);
                break;
            case R.id.add_category:
                this.listener.onAddItem(2);
                break;
            case R.id.add_graphic:
                this.listener.onAddItem(3);
                break;
        }
    }
}
