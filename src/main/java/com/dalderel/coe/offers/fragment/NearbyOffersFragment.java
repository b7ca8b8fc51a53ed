/*
 * Shows offers near the user on a Google map, with buttons that filter the markers by category.
 * onResume gets the map from a CustomMapFragment and connects a LocationClient, and onConnected
 * then subscribes to location updates. Nearby-offer requests go through ApiRouter and HttpUtils,
 * and onSuccess parses the response into mOffers and redraws the markers for mCurrentFilter. The
 * flag mHasRecentNearbyOffers picks the request path. While it is false, location updates send
 * requests and the first response fits the camera to the markers. While it is true, camera moves
 * of more than 500 m and map clicks send requests instead. Marker clicks look up their Offer in
 * mOfferMarkerMap and pass it to the weakly held listener.
 */
package com.dalderel.coe.offers.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalderel.coe.offers.OnCategoryClearedListener;
import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.api.ApiRouter;
import com.dalderel.coe.offers.api.GsonHelper;
import com.dalderel.coe.offers.api.data.Offer;
import com.dalderel.coe.offers.api.data.OfferCategory;
import com.dalderel.coe.offers.net.HttpUtils;
import com.dalderel.coe.offers.net.LoadingTaskUiParams;
import com.dalderel.coe.offers.net.OkHttpAsyncTask;
import com.dalderel.coe.offers.net.ResponseListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;

public class NearbyOffersFragment extends Fragment implements
        GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener,
        LocationListener,
        ResponseListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraChangeListener,
        GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMapLongClickListener {

    /**
     * Holds the latest nearby-offers request. Every request path replaces it; the location and
     * click paths cancel the old one first.
     */
    private OkHttpAsyncTask mHttpTask;
    private LocationClient mLocationClient;
    private GoogleMap mMap;
    @InjectView(R.id.prgrs_loading) ProgressBar mLoadingNearbyOffers;
    @InjectView(R.id.lyt_category) View mCategoryLayout;
    @InjectView(R.id.btn_clear_category) View mClearCategoryButton;
    @InjectView(R.id.txt_category_name) TextView mCategoryNameTextView;

    /**
     * A single static request is shared by all instances and passed to requestLocationUpdates in
     * onConnected.
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(5000)         // 5 seconds
            .setFastestInterval(16)    // 16ms = 60fps
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    /**
     * These two collections are kept in step: updateMapMarkers adds each marker to both, and
     * clearMapMarkers empties both.
     */
    private LinkedList<Marker> mMapMarkers = new LinkedList<>();
    private HashMap<Marker, Offer> mOfferMarkerMap = new HashMap<>();
    /**
     * The reference is weak, so the fragment does not keep the listener alive. It is also checked
     * with instanceof for the category-selected and category-cleared callbacks.
     */
    private WeakReference<OffersListFragment.OfferSelectedListener> mListener;
    /**
     * The last parsed response. It is kept so that a filter change can redraw the markers without
     * a new request.
     */
    private Offer[] mOffers;
    /**
     * Set to true after a success, a map click or a long click, and back to false by the
     * my-location button.
     */
    private boolean mHasRecentNearbyOffers = false;
    /**
     * The category id as a string, or null for all categories. It is parsed with Integer.parseInt
     * each time a response arrives.
     */
    private String mCurrentFilter = null;
    // Camera position of the last nearby offers request made on camera change
    private CameraPosition mLastCameraPosition;

    @Override
    public void onResume() {
        super.onResume();
        setUpMapIfNeeded();
        setUpLocationClientIfNeeded();
        // The client connects on each resume and disconnects in onPause. The setup call above must
        // come first, because the client is null on the first resume.
        mLocationClient.connect();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must happen before the setText call, since mCategoryNameTextView is null until
        // then.
        ButterKnife.inject(this, view);
        mCategoryNameTextView.setText("All Categories");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each show method passes a fixed id and label to filterByCategory and then tells the
     * listener. The ids 1 to 6 match the colour cases in filterByCategory, and the View argument
     * is unused.
     */
    @OnClick(R.id.btn_dining)
    public void showDining(View v) {
        filterByCategory("1", "Dining");
        notifyOnCategorySelected("1", "Dining");
    }

    @OnClick(R.id.btn_health)
    public void showHealth(View v) {
        filterByCategory("6", "Health");
        notifyOnCategorySelected("6", "Health");
    }

    @OnClick(R.id.btn_shopping)
    public void showShopping(View v) {
        filterByCategory("3", "Shopping");
        notifyOnCategorySelected("3", "Shopping");
    }

    @OnClick(R.id.btn_entertainment)
    public void showEntertainment(View v) {
        filterByCategory("2", "Entertainment");
        notifyOnCategorySelected("2", "Entertainment");
    }

    @OnClick(R.id.btn_sports)
    public void showSports(View v) {
        filterByCategory("5", "Sports");
        notifyOnCategorySelected("5", "Sports");
    }

    @OnClick(R.id.btn_travel)
    public void showTravel(View v) {
        filterByCategory("4", "Travel");
        notifyOnCategorySelected("4", "Travel");
    }

    /**
     * The listener is told only if it also implements
     * CategoriesFragment.OnCategorySelectedListener; otherwise the selection is not reported.
     */
    private void notifyOnCategorySelected(String id, String name) {
        if (mListener != null
                && mListener.get() != null
                && mListener.get() instanceof CategoriesFragment.OnCategorySelectedListener) {
            ((CategoriesFragment.OnCategorySelectedListener) mListener.get()).onCategorySelected(id, name);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that comes before any client was created.
        if (mLocationClient != null) {
            mLocationClient.disconnect();
        }
    }

    /**
     * Stores the filter and redraws the markers from the cached mOffers without sending a request.
     * A non-numeric id throws NumberFormatException. An id outside 1 to 6 still filters the
     * markers but leaves the background colour as it was.
     */
    public void filterByCategory(String id, String name) {
        mCurrentFilter = id;
        mCategoryNameTextView.setText(name);
        if (id != null) {
            int intId = Integer.parseInt(id);
            clearMapMarkers();
            updateMapMarkers(intId);
            switch (intId) {
                case 1:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_dining));
                    break;
                case 2:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_entertainment));
                    break;
                case 3:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_shopping));
                    break;
                case 4:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_travel));
                    break;
                case 5:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_sports));
                    break;
                case 6:
                    mCategoryLayout.setBackgroundColor(getResources().getColor(R.color.category_health));
                    break;
            }
        } else {
            // With a null id, every offer with coordinates is drawn and the name argument is
            // ignored.
            clearMapMarkers();
            updateMapMarkers(null);
            // This overrides the null name that the setText call at the top of the method wrote.
            mCategoryNameTextView.setText("All Categories");
            mCategoryLayout.setBackgroundColor(0x66333333);
        }
    }

    @OnClick(R.id.btn_clear_category)
    void clearCategory() {
        filterByCategory(null, null);
        if (mListener != null
                && mListener.get() != null
                && mListener.get() instanceof OnCategoryClearedListener) {
            ((OnCategoryClearedListener) mListener.get()).onCategoryCleared();
        }
    }

    /**
     * Requires a CustomMapFragment with id map in the fragment manager. If getMap returns null,
     * mMap stays null and the next onResume tries again.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the map fragment.
            CustomMapFragment fragment = (CustomMapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mMap = fragment.getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                // The listeners are registered only once a map is obtained, and each of them
                // points to this fragment.
                mMap.setMyLocationEnabled(true);
                mMap.setOnMarkerClickListener(this);
                mMap.setOnCameraChangeListener(this);
                mMap.setOnMapLongClickListener(this);
                mMap.setOnMapClickListener(this);
                mMap.setOnMyLocationButtonClickListener(this);
            }
        }
    }

    private void setUpLocationClientIfNeeded() {
        if (mLocationClient == null) {
            // The application context is used, so the client does not hold a reference to the
            // activity.
            mLocationClient = new LocationClient(
                    getActivity().getApplicationContext(),
                    this,  // ConnectionCallbacks
                    this); // OnConnectionFailedListener
        }
    }

    /**
     * Shows a toast of the last known location only while the client is connected, and does
     * nothing otherwise.
     */
    public void showMyLocation(View view) {
        if (mLocationClient != null && mLocationClient.isConnected()) {
            String msg = "Location = " + mLocationClient.getLastLocation();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    // LocationListener
    @Override
    public void onLocationChanged(Location location) {
        // Requests are sent only until a response has set the flag, so the 5-second updates stop
        // causing requests once offers have arrived.
        if (!mHasRecentNearbyOffers) {
            // A request still in flight is cancelled so an older response cannot overwrite a
            // newer one; camera and click requests are left to finish.
            if (mHttpTask != null) {
                mHttpTask.cancel(true);
            }
            // The arguments 0 and 20 are the same as on every other request path; only the
            // coordinates differ.
            mHttpTask = ApiRouter.getNearbyOffers(
                    0,
                    location.getLatitude(),
                    location.getLongitude(),
                    20,
                    this,
                    getActivity());
            HttpUtils.executePostLoginTask(mHttpTask, getActivity());
        }
    }

    // ConnectionCallbacks
    @Override
    public void onConnected(Bundle dataBundle) {
        // Updates are requested here because the client must be connected first.
        mLocationClient.requestLocationUpdates(REQUEST, this);
    }

    /**
     * Nothing is done on disconnect or on a failed connection, so the fragment then gets no more
     * location updates and sends no location-driven requests.
     */
    @Override
    public void onDisconnected() {
    }

    // OnConnectionFailedListener
    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.frgmt_nearby_offers, container, false);
    }

    public void initMap() {}

    // ResponseListener
    @Override
    public void onStart(int id, String url, LoadingTaskUiParams loadingParams) {
        // The spinner shown here is hidden again in onSuccess and onFailure.
        mLoadingNearbyOffers.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int id, String url, String response, LoadingTaskUiParams loadingParams, boolean isFromCache) {
        mLoadingNearbyOffers.setVisibility(View.INVISIBLE);
        // The response must be a JSON array of Offer. The old markers are cleared before the
        // redraw, because updateMapMarkers only adds markers.
        mOffers = GsonHelper.getGson().fromJson(response, Offer[].class);
        clearMapMarkers();
        updateMapMarkers(mCurrentFilter == null ? null : Integer.parseInt(mCurrentFilter));
        // The flag is set after the redraw, so the response that arrives while it is false still
        // fits the camera. Setting it stops the location-driven requests and turns on the
        // camera-change requests.
        mHasRecentNearbyOffers = true;
    }

    /**
     * Adds markers without removing any, so callers clear the map first. An offer is skipped if it
     * has no branch, has a null coordinate, has a latitude or longitude of exactly 0, or does not
     * match the category. A null category draws every offer with coordinates. The camera is fitted
     * only when at least one marker was drawn and the flag is still false.
     */
    private void updateMapMarkers(Integer category) {
        if (mMap != null && mOffers != null && getActivity() != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int includedPoints = 0;
            for (Offer offer : mOffers) {
                if (offer.branch != null
                        && offer.branch.latitude != null
                        && offer.branch.longitude != null
                        && offer.branch.latitude != 0
                        && offer.branch.longitude != 0
                        && (category == null || hasCategory(offer, category))) {
                    LatLng location = new LatLng(offer.branch.latitude, offer.branch.longitude);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.flat(true).position(location)
                    .title(offer.details);
                    Marker marker = mMap.addMarker(markerOptions);
                    mMapMarkers.add(marker);
                    mOfferMarkerMap.put(marker, offer);
                    builder.include(location);
                    includedPoints++;
                }

            }
            if (includedPoints > 0 && !mHasRecentNearbyOffers) {
                LatLngBounds bounds = adjustBoundsForMaxZoomLevel(builder.build());
                // padding = 20dp
                int padding = (int) (20 * getActivity().getResources().getDisplayMetrics().density);
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                mMap.animateCamera(cu);
            }
        }
    }

    /**
     * Returns true on the first category whose id equals the given category. It returns false if
     * the category, the offer or its category list is null.
     */
    private boolean hasCategory(Offer offer, Integer category) {
        boolean result = false;
        if (category != null && offer != null && offer.categories != null) {
            for (OfferCategory offerCategory : offer.categories) {
                if (category.equals(offerCategory.id)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Widens a bounds box that is too narrow, so the camera does not zoom in as far as it can on
     * one point. A narrow side always ends up 0.01° wide. For example, with deltaLat 0.004 each
     * edge moves by 0.005 − 0.002 = 0.003, so the span becomes 0.004 + 0.006 = 0.01. Because of
     * the else, longitude is widened only when latitude is already at least 0.005° wide.
     */
    private LatLngBounds adjustBoundsForMaxZoomLevel(LatLngBounds bounds) {
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        double deltaLat = Math.abs(sw.latitude - ne.latitude);
        double deltaLon = Math.abs(sw.longitude - ne.longitude);

        final double zoomN = 0.005; // minimum zoom coefficient
        if (deltaLat < zoomN) {
            sw = new LatLng(sw.latitude - (zoomN - deltaLat / 2), sw.longitude);
            ne = new LatLng(ne.latitude + (zoomN - deltaLat / 2), ne.longitude);
            bounds = new LatLngBounds(sw, ne);
        } else if (deltaLon < zoomN) {
            sw = new LatLng(sw.latitude, sw.longitude - (zoomN - deltaLon / 2));
            ne = new LatLng(ne.latitude, ne.longitude + (zoomN - deltaLon / 2));
            bounds = new LatLngBounds(sw, ne);
        }
        return bounds;
    }

    /**
     * Removes each marker from the map and then empties both collections. With no map this does
     * nothing, and the list is then empty anyway, because markers are only added when a map
     * exists.
     */
    private void clearMapMarkers() {
        if (mMap != null && mMapMarkers != null) {
            for (Marker marker : mMapMarkers) {
                marker.remove();
            }
            mMapMarkers.clear();
            mOfferMarkerMap.clear();
        }
    }

    @Override
    public void onFailure(int id, String url, String response, int statusCode, LoadingTaskUiParams loadingparams,
            boolean isFromCache) {
        mLoadingNearbyOffers.setVisibility(View.INVISIBLE);
        // Old markers and the flag are left as they are. While the flag is false, the next
        // location update sends the request again.
        Toast.makeText(getActivity(), "There was an error loading nearby offers", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(int id, String url, String response, int statusCode, LoadingTaskUiParams loadingparams,
            boolean isFromCache) {
    }

    public void setListener(OffersListFragment.OfferSelectedListener listener) {
        mListener = new WeakReference<>(listener);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click so the map skips its default behaviour. Returning
        // false lets the map handle markers that have no offer or clicks that come when there is
        // no listener.
        if (mOfferMarkerMap != null && mOfferMarkerMap.containsKey(marker)) {
            Offer offer = mOfferMarkerMap.get(marker);
            if (offer != null && mListener != null && mListener.get() != null) {
                mListener.get().onOfferSelected(offer);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition newPosition) {
        // Moves of the camera cause requests only after a success or a click has set the flag.
        if (mHasRecentNearbyOffers) {
            // The first camera change only records the position
            // in mLastCameraPosition, without a request to the server.
            if (mLastCameraPosition == null) {
                // The first move only records a position, which later moves are measured from.
                mLastCameraPosition = newPosition;
            } else if (distanceFrom(
                    mLastCameraPosition.target.latitude,
                    mLastCameraPosition.target.longitude,
                    newPosition.target.latitude,
                    newPosition.target.longitude) > 500f) {
                // If distance from mLastCameraPosition is greater than 500m,
                // uses new camera position as new mLastCameraPosition and makes API request
                mLastCameraPosition = newPosition;
                mHttpTask = ApiRouter.getNearbyOffers(
                        0,
                        mLastCameraPosition.target.latitude,
                        mLastCameraPosition.target.longitude,
                        20,
                        this,
                        getActivity());
                HttpUtils.executePostLoginTask(mHttpTask, getActivity());
            }
        }
    }

    /**
     * Haversine distance using the earth's radius in miles, converted to metres at 1609 per mile.
     * For example, two points 0.01° of latitude apart give c ≈ 1.745e-4, a distance of about 0.691
     * miles and a result of about 1112 m, which is over the 500 m limit in onCameraChange.
     */
    public static float distanceFrom(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        double dist = earthRadius * c;
        int meterConversion = 1609;
        return (float) (dist * meterConversion);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Resetting the flag lets the next location update send a request and fit the camera
        // again. Returning false keeps the map's own move to the user's location.
        mHasRecentNearbyOffers = false;
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The flag is set first, so the response does not refit the camera and location updates
        // stop sending requests. The last recorded camera position is used if there is one;
        // otherwise the tapped point is used.
        mHasRecentNearbyOffers = true;
        if (mHttpTask != null) {
            mHttpTask.cancel(true);
        }
        if (mLastCameraPosition != null) {
            mHttpTask = ApiRouter.getNearbyOffers(
                    0,
                    mLastCameraPosition.target.latitude,
                    mLastCameraPosition.target.longitude,
                    20,
                    this,
                    getActivity());
            HttpUtils.executePostLoginTask(mHttpTask, getActivity());
        } else {
            mHttpTask = ApiRouter.getNearbyOffers(
                    0, latLng.latitude, latLng.longitude,
                    20,
                    this,
                    getActivity());
            HttpUtils.executePostLoginTask(mHttpTask, getActivity());
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Works the same as a single click: it sets the flag, cancels the pending request, and
        // requests at the recorded camera position or else at the pressed point.
        mHasRecentNearbyOffers = true;
        if (mHttpTask != null) {
            mHttpTask.cancel(true);
        }
        if (mLastCameraPosition != null) {
            mHttpTask = ApiRouter.getNearbyOffers(
                    0,
                    mLastCameraPosition.target.latitude,
                    mLastCameraPosition.target.longitude,
                    20,
                    this,
                    getActivity());
            HttpUtils.executePostLoginTask(mHttpTask, getActivity());
        } else {
            mHttpTask = ApiRouter.getNearbyOffers(
                    0, latLng.latitude, latLng.longitude,
                    20,
                    this,
                    getActivity());
            HttpUtils.executePostLoginTask(mHttpTask, getActivity());
        }
    }

}
