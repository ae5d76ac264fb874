/*
 * One OnGlobalLayoutListener branches on type to keep a view or popup in step with layout. Type 0
 * updates a NavigationView's top and bottom inset drawing. Type 1 restores a ColorPickerView's
 * color and selector, and type 2 forwards a first-layout event. Types 3 and 4 show menu popups
 * again or dismiss them as their anchor changes, type 5 opens a spinner's popup, and any other
 * type repositions or dismisses an anchored popup. Cases 1, 2 and 5 unregister themselves and so
 * act on a single pass, while the others run on every pass while registered.
 */
package app.state;

import app.colorpicker.ColorPostAction;
import app.colorpicker.PaletteDrawable;

import app.insets.ViewInsetsHelper;

import app.menu.CascadingPopup;
import app.menu.PopupEntry;
import app.menu.StandardPopup;

import app.navigation.NavigationMenuLayout;

import app.util.ValueHolder;

import app.view.LayoutAwareView;

import app.widget.AnchoredPopup;
import app.widget.ListPopup;
import app.widget.PopupSpinner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.material.navigation.NavigationView;
import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Global layout listener whose work depends on {@code type}; {@code target} is the
 * view or popup it acts on.
 */
public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int type;
    public final Object target;

    public GlobalLayoutDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (type) {
            case 0: {
                NavigationView navigationView = (NavigationView) target;
                int[] location = navigationView.A;
                navigationView.getLocationOnScreen(location);
                // The view counts as at the screen top when its on-screen y coordinate is 0.
                boolean isTop = location[1] == 0;
                NavigationMenuLayout scrimInsetsHelper = navigationView.x;
                // Padding is touched only when the top state flips. The menu view then gets
                // topInset as top padding when there is no header child and the view is at the
                // top, and 0 otherwise, while its bottom padding is kept.
                if (scrimInsetsHelper.atScreenTop != isTop) {
                    scrimInsetsHelper.atScreenTop = isTop;
                    int topPadding = scrimInsetsHelper.headerContainer.getChildCount() == 0 && scrimInsetsHelper.atScreenTop ? scrimInsetsHelper.topInset : 0;
                    View menuView = scrimInsetsHelper.menuView;
                    menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(isTop);

                Context context = navigationView.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // The bottom foreground is drawn only when the navigation view is exactly as
                    // tall as the content area and the navigation bar colour's alpha is above 0.
                    // For a context that isn't an Activity the bottom flag is left unchanged.
                    boolean isStatusNavBarIsTransparent = activity.findViewById(android.R.id.content).getHeight() == navigationView.getHeight();
                    boolean isNotTransparent = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(isStatusNavBarIsTransparent && isNotTransparent);
                }
                return;
            }
            case 1: {
                ColorPickerView colorPickerView = (ColorPickerView) target;
                // The listener is removed first, so this restore runs once, at the first layout,
                // when measured sizes are known.
                colorPickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int unused = ColorPickerView.L;
                // Turning off child clipping on the parent lets the picker draw beyond its own
                // bounds.
                if (colorPickerView.getParent() != null && colorPickerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) colorPickerView.getParent()).setClipChildren(false);
                }
                if (colorPickerView.getPreferenceName() != null) {
                    ValueHolder preferenceManager = colorPickerView.K;
                    String preferenceName = colorPickerView.getPreferenceName();
                    SharedPreferences sharedPreferences = (SharedPreferences) preferenceManager.value;
                    if (preferenceName != null) {
                        String prefName = colorPickerView.getPreferenceName();
                        // Values are read from preferences keyed by the preference name plus a
                        // suffix. A missing color reads as -1, and missing selector coordinates
                        // fall back to the view centre, e.g. (200, 150) for a 400 by 300 view.
                        colorPickerView.setPureColor(sharedPreferences.getInt(prefName + "_COLOR", -1));

                        Point defaultSelectorPoint = new Point(colorPickerView.getMeasuredWidth() / 2, colorPickerView.getMeasuredHeight() / 2);
                        Point savedSelectorPoint = new Point(
                                sharedPreferences.getInt(com.revenuecat.purchases.c.j(prefName, "_SELECTOR_X"), defaultSelectorPoint.x),
                                sharedPreferences.getInt(com.revenuecat.purchases.c.j(prefName, "_SELECTOR_Y"), defaultSelectorPoint.y));
                        colorPickerView.r = sharedPreferences.getInt(prefName + "_COLOR", -1);
                        colorPickerView.s = colorPickerView.r;
                        colorPickerView.t = new Point(savedSelectorPoint.x, savedSelectorPoint.y);
                        colorPickerView.f(savedSelectorPoint.x, savedSelectorPoint.y);
                        colorPickerView.b(colorPickerView.getColor(), false);
                        colorPickerView.d(colorPickerView.t);
                    }

                    final int initialColor = sharedPreferences.getInt(colorPickerView.getPreferenceName() + "_COLOR", -1);
                    // When the drawable checked here is a PaletteDrawable and the saved color
                    // isn't -1, a ColorPostAction is queued on the view, so it runs after this
                    // layout pass.
                    if (colorPickerView.u.getDrawable() instanceof PaletteDrawable && initialColor != -1) {
                        colorPickerView.post(new ColorPostAction(initialColor, 1, colorPickerView));
                    }
                } else {
                    // Without a preference name the state starts from the view centre, e.g. (200,
                    // 150) for a 400 by 300 view, passed through B_2.l before use.
                    Point computeColorPoint = B_2.l(colorPickerView, new Point(colorPickerView.getMeasuredWidth() / 2, colorPickerView.getMeasuredHeight() / 2));
                    colorPickerView.r = colorPickerView.c(computeColorPoint.x, computeColorPoint.y);
                    colorPickerView.s = colorPickerView.r;
                    colorPickerView.t = new Point(computeColorPoint.x, computeColorPoint.y);
                    colorPickerView.f(computeColorPoint.x, computeColorPoint.y);
                    colorPickerView.b(colorPickerView.getColor(), false);
                    colorPickerView.d(colorPickerView.t);
                }
                return;
            }
            case 2: {
                LayoutAwareView textInputLayout = (LayoutAwareView) target;
                // A one-shot case: the listener is removed before onFirstLayout, so the callback
                // fires for one layout only.
                textInputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                textInputLayout.onFirstLayout();
                return;
            }
            case 3: {
                CascadingPopup popup = (CascadingPopup) target;
                if (popup.isShowing()) {
                    ArrayList arrayList = popup.popups;
                    // Nothing changes when no popup is open or when the first popup's window is
                    // modal.
                    if (arrayList.size() <= 0 || ((PopupEntry) arrayList.get(0)).window.modal) {
                        return;
                    }
                    View anchor = popup.anchorView;
                    // A missing or hidden anchor closes the whole cascade; otherwise every nested
                    // popup is shown again at the new layout.
                    if (anchor == null || !anchor.isShown()) {
                        popup.dismiss();
                        return;
                    }
                    for (PopupEntry entry : (ArrayList<PopupEntry>) arrayList) {
                        entry.window.show();
                    }
                }
                return;
            }
            case 4: {
                StandardPopup popupMenu = (StandardPopup) target;
                if (popupMenu.isShowing()) {
                    ListPopup listPopup = popupMenu.popup;
                    // A modal popup is left as is; otherwise the popup is dismissed when its
                    // anchor is missing or hidden, and shown again when it isn't.
                    if (listPopup.modal) {
                        return;
                    }
                    View anchor = popupMenu.anchorView;
                    if (anchor == null || !anchor.isShown()) {
                        popupMenu.dismiss();
                    } else {
                        listPopup.show();
                    }
                }
                return;
            }
            case 5: {
                PopupSpinner appCompatTextView = (PopupSpinner) target;
                boolean isDropdownPopupShowing = appCompatTextView.getInternalPopup().isShowing();
                // The popup opens with the spinner's text direction and alignment only if it isn't
                // already showing, and the listener is then removed so this runs once.
                if (!isDropdownPopupShowing) {
                    appCompatTextView.popup.show(appCompatTextView.getTextDirection(), appCompatTextView.getTextAlignment());
                }
                ViewTreeObserver viewTreeObserver = appCompatTextView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default: {
                AnchoredPopup dropDownListView = (AnchoredPopup) target;
                View anchorView = dropDownListView.anchorView;
                WeakHashMap viewMap = ViewInsetsHelper.viewMap;
                // The popup closes when the anchor is detached or none of it is visible on screen,
                // and getGlobalVisibleRect also fills visibleRect. Otherwise the layout is updated
                // before the popup is shown again.
                if (!anchorView.isAttachedToWindow() || !anchorView.getGlobalVisibleRect(dropDownListView.visibleRect)) {
                    dropDownListView.dismiss();
                    return;
                } else {
                    dropDownListView.updateLayout();
                    dropDownListView.show();
                }
            }
        }
    }
}
