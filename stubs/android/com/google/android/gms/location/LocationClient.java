// Stand-in for Google Play Services' fused location client, which can't be had here: it hands on
// to Android's own LocationManager (GPS provider), so a fix given there reaches the listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient implements GooglePlayServicesClient {
    private final LocationManager mLocationManager;
    private final ConnectionCallbacks mCallbacks;
    private boolean mConnected;
    private android.location.LocationListener mUpdates;

    public LocationClient(Context context, ConnectionCallbacks callbacks,
            OnConnectionFailedListener connectionFailedListener) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mCallbacks = callbacks;
    }

    /**
     * Calls onConnected at once, on the caller's thread and with a null hint, while the real
     * client connects in the background and calls back later; the failure listener given to the
     * constructor is never used.
     */
    public void connect() {
        mConnected = true;
        mCallbacks.onConnected(null);
    }

    public void disconnect() {
        if (mUpdates != null) {
            mLocationManager.removeUpdates(mUpdates);
            mUpdates = null;
        }
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public Location getLastLocation() {
        return mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        if (mUpdates != null) {
            mLocationManager.removeUpdates(mUpdates);
        }
        mUpdates = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.mInterval, 0f,
                mUpdates, Looper.getMainLooper());
    }
}
