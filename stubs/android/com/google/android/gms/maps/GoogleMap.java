// Stand-in for Google Maps' GoogleMap, which can't be had here: no tiles are drawn. It keeps its
// markers as views in the map's view, its listeners and its camera; a tap on a marker's view, on
// the map or on its my-location button reaches the listener as on a real map, and a camera move
// tells the camera listener once it is done.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final ViewGroup mView;
    private final Button mMyLocationButton;
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0));
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMyLocationButtonClickListener mOnMyLocationButtonClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapLongClickListener mOnMapLongClickListener;

    GoogleMap(ViewGroup view) {
        mView = view;
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMapClickListener != null) {
                    // The listener gets the camera target rather than the tapped point that a real
                    // map passes; the long click below does the same.
                    mOnMapClickListener.onMapClick(mCameraPosition.target);
                }
            }
        });
        mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnMapLongClickListener != null) {
                    mOnMapLongClickListener.onMapLongClick(mCameraPosition.target);
                }
                return true;
            }
        });
        mMyLocationButton = new Button(view.getContext());
        mMyLocationButton.setText("My location");
        mMyLocationButton.setVisibility(View.GONE);
        mMyLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMyLocationButtonClickListener != null) {
                    // The returned value is ignored here, while a real map moves the camera to the
                    // user's location when this listener returns false.
                    mOnMyLocationButtonClickListener.onMyLocationButtonClick();
                }
            }
        });
        mView.addView(mMyLocationButton);
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public Marker addMarker(MarkerOptions options) {
        TextView markerView = new TextView(mView.getContext());
        markerView.setText(options.getTitle());
        final Marker marker = new Marker(markerView);
        markerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMarkerClickListener != null) {
                    // The returned value is ignored here, so a false return never leads to what a
                    // real map does then by default: show the info window and centre the camera on
                    // the marker.
                    mOnMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mView.addView(markerView);
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        mCameraPosition = new CameraPosition(update.mBounds.getCenter());
        final CameraPosition position = mCameraPosition;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        mOnMyLocationButtonClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }
}
