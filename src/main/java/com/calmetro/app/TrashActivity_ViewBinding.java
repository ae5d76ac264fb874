/*
 * Attaches TrashClickListener to the trash screen's cancel, delete and restore buttons, numbered
 * 0, 1 and 2 in that order. findRequiredView throws if a button id is missing from source. unbind
 * does nothing, so the listeners stay attached.
 */
package com.calmetro.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.callbacks.TrashClickListener;

public class TrashActivity_ViewBinding implements Unbinder {
  public final View cancelView;
  public final View deleteView;
  public final View restoreView;

  public TrashActivity_ViewBinding(TrashActivity target, View source) {
    cancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'click'");
    cancelView.setOnClickListener(new TrashClickListener(target,0));
    deleteView = Utils.findRequiredView(source, R.id.btnDelete, "method 'click'");
    deleteView.setOnClickListener(new TrashClickListener(target,1));
    restoreView = Utils.findRequiredView(source, R.id.btnRestore, "method 'click'");
    restoreView.setOnClickListener(new TrashClickListener(target,2));
  }

  @Override
  public void unbind() {
  }
}
