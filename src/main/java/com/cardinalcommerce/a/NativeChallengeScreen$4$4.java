/*
 * Asks the input method to show the soft keyboard for the native challenge view's text field.
 * NativeChallengeScreen$4 posts it to the field when the field gains focus while enabled and
 * focusable, so it runs after that focus callback returns.
 */
package com.cardinalcommerce.a;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.Reference;

final class NativeChallengeScreen$4$4 implements Runnable {
    // Counters mixed on each call; their parity picks the branch taken.
    public static int counter;
    public static int index = 1;
    public final NativeChallengeScreen$4 focusListener;

    public NativeChallengeScreen$4$4(NativeChallengeScreen$4 focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public final void run() {
        int i = (counter + 109) % 128;
        index = i;
        int startParity = i % 2;
        NativeChallengeScreen screen = this.focusListener.screen;
        // Advances NativeChallengeScreen's own counters, which the odd check below reads. From
        // their initial index of 1, i becomes 106 and then 163 % 128 = 35, which is odd, so the
        // keyboard is requested.
        i = (NativeChallengeScreen.index + 105) % 128;
        NativeChallengeScreen.counter = i;
        int sequenceParity = i % 2;
        Reference reference = screen.contextReference;
        i = (i + 57) % 128;
        NativeChallengeScreen.index = i;
        if (i % 2 != 0) {
            // The manager is looked up through the context held in contextReference; a null manager skips the
            // request.
            InputMethodManager inputMethodManager = (InputMethodManager) ((Context) reference.get()).getSystemService("input_method");
            if (inputMethodManager != null) {
                i = (index + 73) % 128;
                counter = i;
                // SHOW_IMPLICIT marks the request as not a direct user action, so the system may
                // decline to show the keyboard.
                inputMethodManager.showSoftInput(NativeChallengeScreen.getInput(this.focusListener.screen), InputMethodManager.SHOW_IMPLICIT);
            }
            i = (index + 111) % 128;
            counter = i;
            int endParity = i % 2;
            return;
        }
        throw null;
    }
}
