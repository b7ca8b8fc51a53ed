// Stand-in for Google Maps' CameraUpdateFactory, which can't be had here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // The padding is ignored here.
        return new CameraUpdate(bounds);
    }
}
