/*
 * Text-change callbacks whose work is chosen by kind, with target holding the object each branch
 * casts to, so kind and target must match. afterTextChanged acts for kinds 1, 2 and 4, and
 * beforeTextChanged for kind 3 only. onTextChanged's switch has just a default branch, so it runs
 * for every kind.
 */
package app.listeners;

// Library-only branches of CallbackTextWatcher (material TextInputLayout end icons and appcompat
// SearchView internals, which the real libraries carry): no app code constructs these kinds.
// Kept out of the build.

import X2.d_2;
import X2.k_2;
import X2.p_2;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.SearchView;
import com.google.android.gms.internal.ads.lu;
import com.google.android.material.textfield.TextInputLayout;

final class CallbackTextWatcherLibrary {
    int kind;
    Object target;

    public final void afterTextChanged(Editable current) {
        switch (kind) {
            case 1 -> {
                // Non-empty text cancels g_3 and starts f unless inputLayout.g() is already true,
                // in which case nothing happens; empty text cancels f and starts g_3.
                boolean hasText = current.length() > 0;
                d_2 dialog = (d_2) target;
                boolean shouldShowState = hasText;

                if (shouldShowState) {
                    TextInputLayout inputLayout = dialog.a;
                    boolean shown = inputLayout.g();

                    if (!shown) {
                        dialog.g_3.cancel();
                        dialog.f.start();
                    }
                } else {
                    dialog.f.cancel();
                    dialog.g_3.start();
                }
            }
            case 2 -> {
                k_2 watcher = (k_2) target;
                TextInputLayout inputLayout = watcher.a;
                EditText editText = inputLayout.getEditText();
                View postTarget = k_2.c(watcher, editText);

                lu runnable = new lu(20, this, postTarget, false);
                // View.post queues the lu on the view's message queue, so its work runs after this
                // callback returns rather than during the edit.
                postTarget.post(runnable);
            }
            case 4 -> {
                TextInputLayout inputLayout = (TextInputLayout) target;
                // r receives the negation of H0, and m gets the new length only when w is set.
                boolean expanded = !inputLayout.H0;
                inputLayout.r(expanded, false);

                if (inputLayout.w) {
                    int length = current.length();
                    inputLayout.m(length);
                }
            }
        }
    }

    public final void beforeTextChanged(CharSequence source, int start, int count, int after) {
        switch (kind) {
            case 3 -> {
                p_2 holder = (p_2) target;
                boolean oldState = p_2.c(holder);
                // c is set checked to the opposite of what p_2.c(holder) reports, before the text
                // changes.
                boolean newState = !oldState;
                holder.c.setChecked(newState);
            }
        }
    }

    public final void onTextChanged(CharSequence source, int start, int before, int count) {
        switch (kind) {
            default -> {
                SearchView searchView = (SearchView) target;
                // The current query text is saved in p0 before x is told whether it is non-empty.
                CharSequence post = searchView.p0 = searchView.G.getText();
                boolean empty = TextUtils.isEmpty(post);
                boolean shouldShowX = !empty;
                searchView.x(shouldShowX);
                boolean shouldUseState = searchView.o0;
                // Visibility 8 is View.GONE. N stays gone unless o0 is set, h0 is clear and the
                // text is empty; then L is hidden and N shown (0, VISIBLE). With o0 set, h0 clear
                // and text "", N shows, while "a" hides it.
                int visibility = 8;

                if (shouldUseState) {
                    boolean emptyText = searchView.h0;

                    if (!emptyText) {
                        boolean isEmpty = empty;

                        if (isEmpty) {
                            int hidden = 8;
                            searchView.L.setVisibility(hidden);
                            visibility = 0;
                        }
                    }
                }

                searchView.N.setVisibility(visibility);
                searchView.t();
                searchView.w();
                source.toString();
            }
        }
    }
}
