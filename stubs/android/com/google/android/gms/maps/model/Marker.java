// Stand-in for Google Maps' Marker, which can't be had here: the stand-in map shows each marker as
// a view carrying its title, and remove() takes that view off the map.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {
    private final View mView;

    public Marker(View view) {
        mView = view;
    }

    public void remove() {
        ((ViewGroup) mView.getParent()).removeView(mView);
    }
}
