package com.zalvadex.mobile.android.driver.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.esb.driver.R;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

/**
 * Shows street view for one LatLng, which is passed in through getIntent and kept across
 * recreation in the saved state.
 */
public class StreetViewActivity extends InjectedActivity implements OnStreetViewPanoramaReadyCallback {

    StreetViewPanoramaFragment streetViewPanorama;
    LatLng target;

    /**
     * Builds intent required for displaying location in street view
     *
     * @return intent for this activity carrying the location
     */
    public static Intent getIntent(Context context, LatLng location) {
        final Intent intent = new Intent(context.getApplicationContext(), StreetViewActivity.class);
        // The class name is the extra key. onCreate and onSaveInstanceState read and write the
        // same key, so all three must change together.
        intent.putExtra(StreetViewActivity.class.getName(), location);
        return intent;
    }

    /**
     * Sets up the street view screen and loads the requested location.
     *
     * @param savedInstanceState state stored
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns true, nothing below runs: no layout, no panorama request, and target
        // stays null.
        if (shouldAbortCreation()) {
            return;
        }
        setContentView(R.layout.activity_street_view);
        setTitle("");

        // shows the back button if capable
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // get street view fragment and route the initialisation to this class
        streetViewPanorama = (StreetViewPanoramaFragment)
                getFragmentManager().findFragmentById(R.id.activity_street_view_panorama);
        // onStreetViewPanoramaReady reads target, so the assignment below must happen before that
        // callback runs.
        streetViewPanorama.getStreetViewPanoramaAsync(this);

        // get location from either loaded state or intent
        Intent intent = getIntent();
        String key = StreetViewActivity.class.getName();
        // Saved state wins over the intent extra, so a recreated activity keeps its location.
        // target ends up null when neither source holds the key.
        LatLng streetLocation = savedInstanceState != null ? savedInstanceState.getParcelable(key) : null;
        this.target = streetLocation != null ? streetLocation
                : intent != null && intent.getExtras() != null ? intent.getExtras().getParcelable(key) : null;
    }

    @Override
    public boolean requiresLoggedInAuthentication() {
        // This screen opens without a logged-in user.
        return false;
    }

    /**
     * Override the selected menu item functionality
     *
     * @param item selected item
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts as back. The call still falls through to super and returns its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written even when target is null. On restore a null value falls back to the intent
        // extra.
        outState.putParcelable(StreetViewActivity.class.getName(), target);
    }

    /**
     * Called once the panorama is ready to be interacted with. Sets the street view location.
     *
     * @param streetViewPanorama the panorama object used for accessing street view information
     */
    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        // update the view to match the requested location
        streetViewPanorama.setPosition(target);
        // capture any location updates and verify that the move was completed successfully
        streetViewPanorama.setOnStreetViewPanoramaChangeListener(this::handlePanoramaLocation);
    }

    /**
     * Checks that the move operation performed successfully, and if not shows the no-location error
     *
     * @param location final panorama location
     */
    void handlePanoramaLocation(StreetViewPanoramaLocation location) {
        // A null location, or one whose a is null, shows the error. Any other location is accepted
        // without feedback.
        if (location == null || location.links == null) {
            showNoLocationError();
        }
    }

    /**
     * Callback method for handling any action key inputs
     *
     * @param dialog sender control
     * @param which  button clicked
     */
    void handleNoLocationDialogClick(DialogInterface dialog, int which) {
        // dialog and which are ignored, so any button leaves the screen.
        onBackPressed();
    }

    /**
     * Shows error dialog for the user indicating the given location lacks street view information. Redirects to the
     * previous activity following user acceptance.
     */
    public void showNoLocationError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ZalvadexAlertDialog);
        builder.setTitle(R.string.activity_street_view_null_title);
        builder.setMessage(R.string.activity_street_view_null_message);
        builder.setPositiveButton(R.string.activity_street_view_null_action, this::handleNoLocationDialogClick);
        builder.create().show();
    }
}
