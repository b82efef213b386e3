/*
 * One Runnable type serves two fragment classes by casting the stored Fragment according to $kind.
 * Kind 0 must be built with an ActivationPageFragment and any other kind with a
 * RegisterPageFragment, or run() throws ClassCastException.
 */
package com.zalvadex.mobile.android.driver.fragment;

import androidx.fragment.app.Fragment;

public final class FragmentDispatchRunnable
implements Runnable {
    public final int $kind;
    public final Fragment fragment;


    public FragmentDispatchRunnable(Fragment fragment, int kind) {
        this.$kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        switch ($kind) {
            case 0:
                ActivationPageFragment.publishHomeIfLoggedIn((ActivationPageFragment) fragment);
                return;
            default:
                RegisterPageFragment.onActivityCreatedUpdateControlsBridge((RegisterPageFragment) fragment);
                return;
        }
    }
}
