/*
 * Adds the registration wizard fragment once under a fixed tag and finds it again by that tag. The
 * system back key and the action bar's up button both go through onBackPressed, so either one
 * walks the wizard back.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment;

/**
 * Hosts the registration wizard (RegisterPageFragment). Back walks the wizard back one step and
 * leaves the page only from the first step.
 */
public class RegisterPageActivity extends InjectedActivity {

    private static final String FRAGMENT_TAG = "register_page";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With creation aborted, no fragment is added, so back simply leaves the page.
        if (shouldAbortCreation()) {
            return;
        }

        component().inject(this);

        // A recreated activity gets its wizard fragment back from the fragment manager.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RegisterPageFragment(), FRAGMENT_TAG)
                    .commit();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        RegisterPageFragment fragment = (RegisterPageFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // The default back, which closes the page, runs when the fragment or its wizard is not
        // there yet, or the wizard is on its first step.
        if (fragment != null && fragment.wizard != null && !fragment.isFirstStep()) {
            fragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back, so it also steps the wizard back before leaving.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return false;
    }
}
