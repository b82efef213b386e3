/*
 * Routes a click on the activation page to one of two fragment actions, chosen by the $kind fixed
 * at construction: 0 submits the activation and any other value resends the activation code, each
 * call receiving the clicked view.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.view.View;

public final class ActivationClickListener
implements View.OnClickListener {
    public final int $kind;
    public final ActivationPageFragment fragment;


    public ActivationClickListener(ActivationPageFragment fragment, int kind) {
        this.$kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        switch ($kind) {
            case 0:
                fragment.submitActivation(view);
                return;
            default:
                fragment.resendActivationCode(view);
                return;
        }
    }
}
