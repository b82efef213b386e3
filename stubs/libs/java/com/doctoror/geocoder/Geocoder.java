// Stand-in for doctoror geocoder (not served): looks a place name up with the platform's android.location.Geocoder.
package com.doctoror.geocoder;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class Geocoder {
    private final android.location.Geocoder geocoder;

    public Geocoder(Context context, Locale locale) {
        geocoder = new android.location.Geocoder(context, locale);
    }

    /**
     * The places matching the name, best first; blocks, so call it off the main thread. The
     * platform gives a point only, so each place's area is that point.
     */
    @SuppressWarnings("deprecation")
    public ArrayList<Address> b(String name) throws GeocoderException {
        List<android.location.Address> places;
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                CompletableFuture<List<android.location.Address>> result = new CompletableFuture<>();
                geocoder.getFromLocationName(name, 5, new android.location.Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<android.location.Address> addresses) {
                        result.complete(addresses);
                    }

                    @Override
                    public void onError(String message) {
                        result.completeExceptionally(new Exception(message));
                    }
                });
                places = result.get(30, TimeUnit.SECONDS);
            } else {
                places = geocoder.getFromLocationName(name, 5);
            }
        } catch (Exception e) {
            throw new GeocoderException(e);
        }
        ArrayList<Address> found = new ArrayList<>();
        for (android.location.Address a : places) {
            Address.Location point = new Address.Location(a.getLatitude(), a.getLongitude());
            found.add(new Address(point, new Address.Viewport(point, point)));
        }
        return found;
    }
}
