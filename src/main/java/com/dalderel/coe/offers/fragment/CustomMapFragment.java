package com.dalderel.coe.offers.fragment;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map of the nearby offers page, placed at R.id.map in its layout.
 */
public class CustomMapFragment extends SupportMapFragment {
}
