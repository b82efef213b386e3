/*
 * Installs FocusTouchListener on the content root of an activity or dialog so touches outside a
 * focused text field dismiss the keyboard. The root is first made focusable in touch mode, giving
 * focus cleared from the field a place to land. Activities get the listener only if they are
 * ApiAwareActionBarActivity; dialogs get it directly on the content root.
 */
package com.zalvadex.mobile.android.driver.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity;

public class FocusUtil {

    public static void setupFocusHandling(Activity activity, View... touchableViews) {
        View decorView = activity.getWindow().getDecorView();
        View rootView = decorView.getRootView();
        View actualRoot = rootView.findViewById(android.R.id.content);

        actualRoot.setFocusable(true);
        actualRoot.setFocusableInTouchMode(true);

        // Any other activity type is left with no listener.
        if (activity instanceof ApiAwareActionBarActivity) {
            ((ApiAwareActionBarActivity) activity).setOnTouchListener(new FocusTouchListener(actualRoot, touchableViews));
        }
    }

    public static void setupDialogFocusHandling(Dialog dialog, View... touchableViews) {
        View decorView = dialog.getWindow().getDecorView();
        View rootView = decorView.getRootView();
        View actualRoot = rootView.findViewById(android.R.id.content);

        actualRoot.setFocusable(true);
        actualRoot.setFocusableInTouchMode(true);

        actualRoot.setOnTouchListener(new FocusTouchListener(actualRoot, touchableViews));
    }
}
