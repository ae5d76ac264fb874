package app.listeners;

import android.view.View;

import com.si.calmetro.dialogs.SavedLayoutsDialog$SavedLayoutItem;

import app.ui.ViewClickListener;

public final class SavedLayoutClickListener extends ViewClickListener {
	public final int kind;
	public final SavedLayoutsDialog$SavedLayoutItem item;

	public SavedLayoutClickListener(SavedLayoutsDialog$SavedLayoutItem item, int kind) {
		super();
		this.kind = kind;
		this.item = item;
	}

	@Override
	public final void onViewClick(View v) {
		// Both branches call item.click(v), so kind has no effect on what a click does.
		switch (kind) {
			case 0 -> {
				SavedLayoutsDialog$SavedLayoutItem item = this.item;
				item.click(v);
			}
			default -> {
				SavedLayoutsDialog$SavedLayoutItem savedLayout = this.item;
				savedLayout.click(v);
			}
		}
	}
}
