/*
 * Completion callback for a Completable whose behavior is chosen by mode, with payload cast to a
 * DialogState in both handled modes. Mode 0 builds a scrollable list with one row per saved layout
 * name, then shows it in an AlertDialog, or shows a toast when the list is empty. Mode 1 records
 * whether the chosen layout has a background and starts a background load whose completion is
 * passed to a Dispatcher. Other modes do nothing, and subscription and error events are ignored.
 */
package app.util;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.si.calmetro.dialogs.SavedLayoutsDialog;

import java.util.ArrayList;

import app.listeners.DialogState;
import app.notes.tasks.ImageSourceSupplier;
import app.helper.Dispatcher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MultiTypeHelper implements CompletableObserver {

    public int mode;
    public Object payload;

    public MultiTypeHelper( int options, Object obj) {
        this.payload = obj;
        this.mode = options;
    }

    @Override
    public void onSubscribe(Disposable event) {

    }

    @Override
    public void onError(Throwable th) {

    }

    @Override
    public void onComplete() {
       if (mode == 0) {
            DialogState dialogState = ((DialogState) payload);
            Context context = dialogState.context;
            // The scroll view holds the vertical list and becomes the dialog's content view.
            NestedScrollView scrollView = new NestedScrollView(context, null);
            scrollView.setPadding(8, 8, 8, 8);
            scrollView.setTranslationZ(20.0F);
            scrollView.setLayoutTransition(new LayoutTransition());
            scrollView.setBackground(context.getDrawable(2131230834));
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setDividerDrawable(context.getDrawable(2131230930));
            layout.setShowDividers(7);
            layout.setGravity(49);
            layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            scrollView.addView(layout);
            // The container must be stored before the loop, since each row is added through
            // dialogState.container rather than the local layout.
            dialogState.container = layout;
            ArrayList layoutNames = dialogState.items;
            // A null item list ends the method with neither a dialog nor a toast.
            if (layoutNames != null) {
                Activity activity = dialogState.activity;
                if (layoutNames.size() > 0) {
                    // One row per saved layout name
                    for (String name : (ArrayList<String>) dialogState.items) {
                        // Each row is built from the shared DialogState and one name, so the items
                        // ["A", "B"] give two rows in list order.
                        View itemView = new SavedLayoutsDialog.SavedLayoutItem(dialogState, name).view;
                        dialogState.container.addView(itemView);
                    }
                    // The drawable background set earlier is replaced here only when a dialog is
                    // shown.
                    scrollView.setBackground(new ColorDrawable(0));
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity.getWindow().getContext());
                    builder.setView(scrollView);
                    (dialogState.dialogHost = builder.create()).show();
                    return;
                }
                // Reached only for an empty, non-null list, so the toast takes the place of an
                // empty dialog.
                Toast.makeText(activity.getWindow().getContext(), context.getString(2131886302), Toast.LENGTH_LONG).show();
            }
        } else if (mode == 1) {
            ((DialogState) payload).hasBackground = !((DialogState) payload).chosenLayout.layoutBackground.equals("");
            // hasBackground is false only for an empty layoutBackground. A null one throws before this load starts.
            Completable.fromAction(new ImageSourceSupplier(9, ((DialogState) payload))).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Dispatcher(21,
                            ((DialogState) payload)));
        }
    }
}
