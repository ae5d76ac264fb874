/*
 * Text watcher whose behaviour depends on kind. With kind 0, each onTextChanged call is forwarded
 * unchanged to the CategoryRenameDialog held in target. Every other callback and every other kind
 * does nothing. The target is kept as Object and cast only inside that one branch.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.si.calmetro.dialogs.CategoryRenameDialog;

public final class CallbackTextWatcher implements TextWatcher {
    /**
     * Selects the behaviour: only 0 is acted on, and values 1 to 4 and all others fall through to
     * empty branches.
     */
    public final int kind;
    /**
     * Cast to CategoryRenameDialog only when kind is 0; for any other kind it is never read, so it
     * may be of any type or null.
     */
    public final Object target;

    public CallbackTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Unused empty text callbacks.
    private final void afterTextChangedIgnored(Editable editable) {}

    private final void afterTextChangedSkipped(Editable editable) {}

    private final void afterTextChangedUnused(Editable editable) {}

    private final void textChangeIgnored(int start, int count, int after, CharSequence source) {}

    private final void textChangeSkipped(int start, int count, int after, CharSequence source) {}

    private final void textChangeUnused(int start, int count, int after, CharSequence source) {}

    private final void textChangeDropped(int start, int count, int after, CharSequence source) {}

    private final void textChangeDiscarded(int start, int count, int after, CharSequence source) {}

    private final void textChangeOmitted(int start, int count, int after, CharSequence source) {}

    private final void textChangeBypassed(int start, int count, int after, CharSequence source) {}

    private final void textChangeWaived(int start, int count, int after, CharSequence source) {}

    private final void textChangeMuted(int start, int count, int after, CharSequence source) {}

    @Override
    public final void afterTextChanged(Editable current) {
        switch (kind) {
            case 0 -> {
                // Nothing to do for this kind.
            }
            default -> {
                // Nothing to do for these kinds.
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence source, int start, int count, int after) {
        switch (kind) {
            case 0, 1, 2 -> {
                // Nothing to do for these kinds.
            }
            default -> {
                // Nothing to do for these kinds.
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence source, int start, int before, int count) {
        switch (kind) {
            case 0 -> {
                // A kind of 0 with a target that is not a CategoryRenameDialog throws
                // ClassCastException on the first text change; a null target passes the cast and
                // throws NullPointerException on the call below.
                CategoryRenameDialog renameDialog = (CategoryRenameDialog) target;
                renameDialog.textEdit(source, start, before, count);
            }
            case 1, 2, 3, 4 -> {
                // Nothing to do for these kinds.
            }
            default -> {
                // Nothing to do for these kinds.
            }
        }
    }
}
