/*
 * Colour picker callback that prepends "#" to the envelope's hex code and passes it to
 * applyPickedValue, using the slot chosen at construction. fromUser is ignored, so selections not
 * made by the user are applied too.
 */
package app.listeners;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import com.si.calmetro.dialogs.DefaultPrefsDialog;

public final class ViewCustomizationColorListener implements ColorEnvelopeListener {
	public final DefaultPrefsDialog.ViewCustomizationNoteSpecific dialog;
	public final int colorKind;

	public ViewCustomizationColorListener(
			DefaultPrefsDialog.ViewCustomizationNoteSpecific dialog, int kind) {
		this.dialog = dialog;
		this.colorKind = kind;
	}

	@Override
	public final void onColorSelected(ColorEnvelope color, boolean fromUser) {
		StringBuilder hexBuilder = new StringBuilder(color.getHexCode());
		hexBuilder.insert(0, "#");
		String hex = hexBuilder.toString();
		dialog.applyPickedValue(colorKind, hex);
	}
}
