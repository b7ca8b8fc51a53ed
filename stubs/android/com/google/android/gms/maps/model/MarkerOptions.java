// Stand-in for Google Maps' MarkerOptions, which can't be had here: the stand-in map shows only
// the title.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    String mTitle;

    public MarkerOptions position(LatLng position) {
        // The position is ignored here.
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public String getTitle() {
        return mTitle;
    }
}
