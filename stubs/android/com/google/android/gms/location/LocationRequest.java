// Stand-in for Google Play Services' location request, which can't be had here: it keeps the
// interval that LocationClient hands on to Android's LocationManager.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long mInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        // Ignored here, as is setPriority, unlike Play Services.
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
