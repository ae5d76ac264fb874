package com.si.calmetro.dialogs;

/**
 * Receives the item type chosen in AddItemDialog: 0 new note, 1 existing note, 2 category,
 * 3 graphic.
 */
public interface ItemListener {
    void onAddItem(int itemType);
}
