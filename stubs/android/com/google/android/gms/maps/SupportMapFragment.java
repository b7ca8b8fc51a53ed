// Stand-in for Google Maps' SupportMapFragment, which can't be had here: its view is a plain list
// of the map's markers instead of drawn map tiles.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout mapView = new LinearLayout(getActivity());
        mapView.setOrientation(LinearLayout.VERTICAL);
        mMap = new GoogleMap(mapView);
        return mapView;
    }

    public final GoogleMap getMap() {
        return getView() == null ? null : mMap;
    }
}
