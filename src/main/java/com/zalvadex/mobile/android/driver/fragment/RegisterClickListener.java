/*
 * Routes clicks on the registration page to RegisterPageFragment's static bridge methods, chosen
 * by the $kind set at construction. 0 goes to the Next handler and any other value goes to the Not
 * Now handler, each call receiving the clicked view.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;

public final class RegisterClickListener
implements View.OnClickListener {
    public final int $kind;
    public final RegisterPageFragment fragment;


    public RegisterClickListener(RegisterPageFragment fragment, int kind) {
        this.$kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        switch ($kind) {
            case 0:
                RegisterPageFragment.onNextClickedBridge(fragment, view);
                return;
            default:
                RegisterPageFragment.onNotNowClickedBridge(fragment, view);
                return;
        }
    }
}
