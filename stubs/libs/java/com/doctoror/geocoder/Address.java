// Stand-in for doctoror geocoder (not served): a found place: its point (h0) and the area to show it in (j0).
package com.doctoror.geocoder;

public class Address {
    /** A point: a latitude, b longitude. */
    public static class Location {
        public final double a;
        public final double b;

        public Location(double latitude, double longitude) {
            a = latitude;
            b = longitude;
        }
    }

    /** An area: a south-west corner, b north-east corner. */
    public static class Viewport {
        public final Location a;
        public final Location b;

        public Viewport(Location southWest, Location northEast) {
            a = southWest;
            b = northEast;
        }
    }

    public final Location h0;
    public final Viewport j0;

    public Address(Location location, Viewport viewport) {
        h0 = location;
        j0 = viewport;
    }
}
