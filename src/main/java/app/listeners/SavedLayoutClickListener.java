/*
 * Debounced click handler for one saved-layout row: after DebouncingOnClickListener filters out
 * rapid repeat clicks, doClick forwards the view to the item's click method for every kind.
 */
package app.listeners;

import android.view.View;

import com.si.calmetro.dialogs.SavedLayoutsDialog;

import butterknife.internal.DebouncingOnClickListener;

public final class SavedLayoutClickListener extends DebouncingOnClickListener {
	public final int kind;
	public final SavedLayoutsDialog.SavedLayoutItem item;

	public SavedLayoutClickListener(SavedLayoutsDialog.SavedLayoutItem item, int kind) {
		super();
		this.kind = kind;
		this.item = item;
	}

	@Override
	public final void doClick(View v) {
		switch (kind) {
			case 0 -> {
				item.click(v);
			}
			default -> {
				item.click(v);
			}
		}
	}
}
