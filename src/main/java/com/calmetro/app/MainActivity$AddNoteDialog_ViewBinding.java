/*
 * Connects the add-note dialog's layout to its holder. The constructor looks up each view, stores
 * the typed ones in the holder's fields, and gives each button a click listener built around the
 * holder; unbind removes those listeners again. The note text field, the bar and the three
 * category and screen buttons are looked up as required, so a layout without them fails while
 * binding. The close, options, image, save and cancel buttons are looked up plainly and wired only
 * when present. The binding keeps its own reference to every view it wired, because unbind must
 * reach those same views.
 */
package com.calmetro.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

public class MainActivity$AddNoteDialog_ViewBinding implements Unbinder {
	public View closeButtonView;
	public View optionButtonView;
	public View imageButtonView;
	public View saveButtonView;
	public View cancelButtonView;
	/**
	 * These three are final and never null: a required lookup fails outright rather than return
	 * null. They are kept as plain View references so unbind can clear their listeners.
	 */
	public final View dialogAddToCategoryBtn;
	public final View homeScreenBtn;
	public final View lockScreenBtn;

	public MainActivity$AddNoteDialog_ViewBinding(MainActivity.AddNoteDialog holder, View view) {
		holder.noteTextET = Utils.findRequiredViewAsType(view, R.id.noteTextET, "field 'noteTextET'", EditText.class);
		View categoryButton = Utils.findRequiredView(view, R.id.dialogAddToCategoryBtn, "field 'dialogAddToCategoryBtn'");
		holder.dialogAddToCategoryBtn = Utils.castView(categoryButton, R.id.dialogAddToCategoryBtn, "field 'dialogAddToCategoryBtn'", Button.class);
		this.dialogAddToCategoryBtn = categoryButton;
		categoryButton.setOnClickListener(new AddNoteDialogCategoryClickListener(holder));

		holder.whichObjectBar = Utils.castView(Utils.findRequiredView(view, R.id.whichObjectBar, "field 'whichObjectBar'"), R.id.whichObjectBar, "field 'whichObjectBar'", LinearLayout.class);
		View homeButton = Utils.findRequiredView(view, R.id.homeScreenBtn, "field 'homeScreenBtn'");
		holder.homeScreenBtn = Utils.castView(homeButton, R.id.homeScreenBtn, "field 'homeScreenBtn'", Button.class);
		this.homeScreenBtn = homeButton;
		homeButton.setOnClickListener(new AddNoteDialogHomeScreenClickListener(holder));
		View lockButton = Utils.findRequiredView(view, R.id.lockScreenBtn, "field 'lockScreenBtn'");

		holder.lockScreenBtn = Utils.castView(lockButton, R.id.lockScreenBtn, "field 'lockScreenBtn'", Button.class);
		this.lockScreenBtn = lockButton;
		lockButton.setOnClickListener(new AddNoteDialogLockScreenClickListener(holder));
		// Optional view: a layout without it leaves closeButtonView null. This is why unbind
		// checks this field and the four like it before clearing.
		View btnClose = view.findViewById(R.id.dismissDialogBtn);
		if (btnClose != null) {
			closeButtonView = btnClose;
			closeButtonView.setOnClickListener(new AddNoteDialogDismissClickListener(holder));
		}
		View btnOption = view.findViewById(R.id.moreOptionsBtn);
		if (btnOption != null) {
			optionButtonView = btnOption;
			optionButtonView.setOnClickListener(new AddNoteDialogMoreOptionsClickListener(holder));
		}
		View btnImage = view.findViewById(R.id.pickImageBtn);
		if (btnImage != null) {
			imageButtonView = btnImage;
			imageButtonView.setOnClickListener(new AddNoteDialogPickImageClickListener(holder));
		}
		View btnSave = view.findViewById(R.id.saveButton);
		if (btnSave != null) {
			saveButtonView = btnSave;
			saveButtonView.setOnClickListener(new AddNoteDialogSaveClickListener(holder));
		}
		View btnCancel = view.findViewById(R.id.dialog_cancel);
		if (btnCancel != null) {
			cancelButtonView = btnCancel;
			cancelButtonView.setOnClickListener(new AddNoteDialogCancelClickListener(holder));
		}
	}

	/**
	 * Clears every listener the constructor set. The three required buttons are cleared without a
	 * check; each optional one is cleared only if it was found.
	 */
	@Override
	public void unbind() {
		dialogAddToCategoryBtn.setOnClickListener(null);
		homeScreenBtn.setOnClickListener(null);
		lockScreenBtn.setOnClickListener(null);
		if (closeButtonView != null) {
			closeButtonView.setOnClickListener(null);
		}
		if (optionButtonView != null) {
			optionButtonView.setOnClickListener(null);
		}
		if (imageButtonView != null) {
			imageButtonView.setOnClickListener(null);
		}
		if (saveButtonView != null) {
			saveButtonView.setOnClickListener(null);
		}
		if (cancelButtonView != null) {
			cancelButtonView.setOnClickListener(null);
		}
	}
}
