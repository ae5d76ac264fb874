package com.si.calmetro.dialogs;

import android.widget.ImageView;

/**
 * Holds only backgroundImage, which SetBackgroundDialog_ViewBinding fills (it may stay null).
 */
public abstract class SetBackgroundDialog {
    public ImageView backgroundImage;
}
