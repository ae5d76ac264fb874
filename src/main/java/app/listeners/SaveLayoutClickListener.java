/*
 * Debounced click handler: DebouncingOnClickListener filters out rapid repeat clicks, then doClick
 * forwards the view to the dialog's click method whatever kind holds.
 */
package app.listeners;

import android.view.View;

import com.si.calmetro.dialogs.SaveLayoutDialog;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveLayoutClickListener extends DebouncingOnClickListener {
	public final int kind;
	public final SaveLayoutDialog dialog;

	public SaveLayoutClickListener(SaveLayoutDialog dialog, int kind) {
		super();
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public final void doClick(View v) {
		switch (kind) {
			case 0 -> {
				dialog.click(v);
			}
			default -> {
				dialog.click(v);
			}
		}
	}
}
