package com.zalvadex.mobile.core.util;

import android.location.Location;

import com.zalvadex.mobile.core.model.CardinalDirection;
import com.zalvadex.mobile.core.model.LocationDto;

/**
 * Location utilities.
 */
public class LocationUtil {

    /**
     * Gets the cardinal direction based on 2 location coordinates
     *
     * @param from The origin coordinates {@link LocationDto}
     * @param to   The destination coordinates {@link LocationDto}
     * @return The extracted cardinal direction {@link CardinalDirection}
     */
    public static CardinalDirection getCardinalDirection(LocationDto from, LocationDto to) {

        Location locationFrom = new Location("");
        locationFrom.setLatitude(from.getLatitude());
        locationFrom.setLongitude(from.getLongitude());

        Location locationTo = new Location("");
        locationTo.setLatitude(to.getLatitude());
        locationTo.setLongitude(to.getLongitude());

        // bearingTo returns degrees in -180..180. This is normalized to 0..360 before picking a
        // sector.
        double bearing = locationFrom.bearingTo(locationTo);

        if (bearing < 0.0) {
            bearing += 360.0;
        }

        // Shifting by 45 centers each 90-degree sector on 0, 90, 180 or 270, so 315..45 gives 0
        // and 45..135 gives 1. For example, -100 becomes 260, and floor(305 / 90) = 3. The modulo
        // keeps the index within 0..3.
        bearing = Math.floor(((bearing + 45.0) % 360) / 90.0);

        // Requires CardinalDirection.values() to start with the sector around 0 degrees and
        // continue clockwise, with at least four constants.
        return CardinalDirection.values()[(int) bearing];
    }


    /**
     * Gets the distance between two locations using the Haversine formula.
     *
     * @param firstLocation  The first location
     * @param secondLocation The second location
     * @return The distance in meters between the two locations
     */
    public static double distanceMeters(LocationDto firstLocation, LocationDto secondLocation) {
        // Mean earth radius. With it, 1 degree of latitude along a meridian comes to about 111,195
        // m.
        final double EARTH_RADIUS = 6.371E06; // earth radius in meters

        double lat1Radians = Math.toRadians(firstLocation.getLatitude());
        double lng1Radians = Math.toRadians(firstLocation.getLongitude());

        double lat2Radians = Math.toRadians(secondLocation.getLatitude());
        double lng2Radians = Math.toRadians(secondLocation.getLongitude());

        double dLat = lat2Radians - lat1Radians;
        double dLng = lng2Radians - lng1Radians;

        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(lat1Radians) * Math.cos(lat2Radians) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);

        // The atan2 form stays accurate for both very short and near-antipodal distances.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));

        double distance = c * EARTH_RADIUS;

        return distance;
    }
}
