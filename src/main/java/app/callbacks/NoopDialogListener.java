/*
 * Dialog button handler whose kind chooses between dismissing the dialog and doing nothing. Kinds
 * 1 and 3 do nothing; kinds 0 and 2 and any other value dismiss.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class NoopDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public NoopDialogListener(final int kind) {
        this.kind=kind;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (kind) {
            case 0 -> dialogInterface.dismiss();
            case 1 -> {
            }
            case 2 -> dialogInterface.dismiss();
            case 3 -> {
            }
            default -> dialogInterface.dismiss();
        }
    }

    private void doNothing(DialogInterface dialogInterface, int i) {}
}
