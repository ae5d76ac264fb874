/*
 * Routes a debounced click to one of three handlers chosen by kind: 0 calls click on a
 * SelectNotesActivity, 1 on a DefaultPrefsDialog, and any other value on a SpinningDialog. The
 * target must be an instance of the class its kind names, or the cast throws.
 */
package app.callbacks;

import android.view.View;

import com.calmetro.app.SelectNotesActivity;
import com.si.calmetro.dialogs.DefaultPrefsDialog;
import com.si.calmetro.dialogs.SpinningDialog;
import butterknife.internal.DebouncingOnClickListener;

public final class DialogClickListener extends DebouncingOnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        switch (kind) {
            case 0:
                ((SelectNotesActivity) target).click(view);
                return;
            case 1:
                 ((DefaultPrefsDialog) target).click(view);
                return;
        }

        ((SpinningDialog) target).click(view);
    }
}
