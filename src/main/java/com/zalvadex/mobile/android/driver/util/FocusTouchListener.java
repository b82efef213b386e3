/*
 * Touch listener that, when a finger lifts outside the currently focused EditText, clears that
 * field's focus and hides the soft keyboard. The listed touchable views are checked in order: a
 * lift on an enabled EditText among them leaves focus alone so that field can take it, while a
 * lift on any other listed view, or on no listed view, dismisses. FocusUtil installs it.
 */
package com.zalvadex.mobile.android.driver.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalvadex.mobile.android.core.utils.KeyboardUtils;

class FocusTouchListener implements View.OnTouchListener {

    private final View focusedView;
    private final View[] touchableViews;

    public FocusTouchListener(View focusedView, View[] touchableViews) {
        this.focusedView = focusedView;
        this.touchableViews = touchableViews;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP is examined, but every event is consumed because both exits return true.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            View currentFocus = focusedView.findFocus();

            if (currentFocus instanceof EditText && currentFocus.hasFocus()) {

                Rect r = new Rect();
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                currentFocus.getGlobalVisibleRect(r);

                if (!r.contains(x, y)) {

                    for (View touchableView : touchableViews) {

                        Rect rect = new Rect();
                        touchableView.getGlobalVisibleRect(rect);
                        // Edges are excluded here, unlike Rect.contains above, which counts the
                        // left and top edges as inside.
                        if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                            if (!(touchableView instanceof EditText) || !touchableView.isEnabled()) {
                                KeyboardUtils.hideKeyboard(focusedView.getContext(), currentFocus);
                                currentFocus.clearFocus();
                            }
                            // Returns at the first listed view hit, so the fallback dismissal
                            // below is skipped.
                            return true;
                        }
                    }

                    KeyboardUtils.hideKeyboard(focusedView.getContext(), currentFocus);
                    currentFocus.clearFocus();
                }
            }
        }

        return true;
    }
}
