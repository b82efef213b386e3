/*
 * Shows a screen that hosts a reservation list fragment for one socket id. The id comes in through
 * the launch intent and is kept across recreation in the instance state. onCreate reads the id,
 * adds the fragment on first creation only, and enables an up button that acts as back navigation.
 * The screen requires a logged-in user.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.esb.driver.R;

public class ReservationListActivity extends InjectedActivity {

    Long socketId;

    /**
     * The "socketId" key here must match the one read in onCreate and written in
     * onSaveInstanceState.
     */
    public static Intent makeIntent(Context context, Long socketId) {
        Intent intent = new Intent(context.getApplicationContext(), ReservationListActivity.class);
        intent.putExtra("socketId", socketId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before injection and layout when the base class decides the activity should not
        // be built, so none of the setup below runs.
        if (shouldAbortCreation()) {
            return;
        }

        component().inject(this);

        setContentView(R.layout.activity_reservation_list_page);

        // Looks the id up in the intent or the saved bundle, which is how a recreated activity
        // gets back the value stored by onSaveInstanceState.
        socketId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState, "socketId");

        // Adds the reservation list fragment into the content view and commits it
        if (savedInstanceState == null) {
            // This runs only on first creation because after recreation the fragment manager
            // restores the earlier fragment, and adding another here would stack a second copy.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, ReservationListFragment.makeFragment(socketId), null);
            transaction.commit();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(R.string.fragment_reservation_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back, and the event is still passed to the superclass
            // afterwards.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("socketId", socketId);
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        return true;
    }
}
