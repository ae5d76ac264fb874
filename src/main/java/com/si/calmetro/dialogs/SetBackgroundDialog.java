package com.si.calmetro.dialogs;

/**
 * Has no members; SetBackgroundDialog_ViewBinding takes it as its target type.
 */
public abstract class SetBackgroundDialog {
}
