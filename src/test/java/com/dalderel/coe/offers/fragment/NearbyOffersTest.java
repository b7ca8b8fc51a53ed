/*
 * Drives the home screen's map page under Robolectric. setUp starts OffersServer, opens a
 * signed-in HomeActivity on page 2, and keeps the map fragment's inner view and its GoogleMap. fix
 * pushes GPS fixes through the shadow LocationManager. The tests then read the results from the
 * server's request log (nearbyRequests, lastNearbyPoint) and from the map view's children
 * (markers). Most tests first call loadCairo, which waits for the first near_by request and all
 * eleven Cairo markers before trying taps, camera moves, categories or the my-location button. The
 * last three tests call NearbyOffersFragment's distance, bounds and category helpers directly, two
 * of them through reflection.
 */
package com.dalderel.coe.offers.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.coe.offers.HomeActivity;
import com.dalderel.coe.offers.HomeTest;
import com.dalderel.coe.offers.Host;
import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.api.data.Offer;
import com.dalderel.coe.offers.api.data.OfferCategory;
import com.dalderel.coe.offers.util.PreferencesHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.OffersServer;

/** The home screen's map page against the server stand-in, with fixes given to Android's LocationManager. */
@RunWith(RobolectricTestRunner.class)
public class NearbyOffersTest {

    /** The offers with a branch within 20 km of central Cairo, nearest first. */
    private static final String[] CAIRO_OFFERS = {"Two tickets for the price of one", "Free pastry with any coffee",
            "30% off massages", "Free check-up", "20% off all main courses", "15% off handmade crafts",
            "Buy two books, get one free", "First month free", "Ten free game tokens", "10% off weekend trips",
            "25% off the new collection"};

    private OffersServer mServer;
    private HomeActivity mHome;
    private View mPage;
    /**
     * The map's inner view: markers() reads every non-Button child as a marker's TextView, and the
     * my-location test clicks the Button children.
     */
    private ViewGroup mMapView;
    private GoogleMap mMap;

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
        mHome = HomeTest.signedInHome(mServer);
        ((ViewPager) mHome.findViewById(R.id.pgr_main)).setCurrentItem(2);
        mPage = HomeTest.page(mHome, 2);
        CustomMapFragment mapFragment = (CustomMapFragment) mHome.getSupportFragmentManager().findFragmentById(R.id.map);
        // support-v4 wraps each fragment's view in a frame of its own
        mMapView = (ViewGroup) ((ViewGroup) mapFragment.getView()).getChildAt(0);
        mMap = mapFragment.getMap();
    }

    /**
     * Builds a GPS Location at the given point and hands it to the shadow LocationManager, which
     * delivers it to the page's location listener.
     */
    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // later than the location request's interval after the last fix
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The time stamps are taken after the 6 s idle, so the fix carries the clock's current
        // time rather than a time 6 s in the past.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) mHome.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The titles of the markers on the map, in the order they were added. */
    private List<String> markers() {
        // Collects text in child order and skips Button children, so the result holds only marker
        // titles.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            if (!(mMapView.getChildAt(i) instanceof Button)) {
                titles.add(((TextView) mMapView.getChildAt(i)).getText().toString());
            }
        }
        return titles;
    }

    /**
     * Counts only log entries for near_by, so sign-in and other API calls made while the home
     * screen opens do not affect the numbers the tests compare.
     */
    private int nearbyRequests() {
        int count = 0;
        for (String request : mServer.requests()) {
            if (request.startsWith("GET /api/offers/near_by")) {
                count++;
            }
        }
        return count;
    }

    /** The point of the last near_by request. */
    private double[] lastNearbyPoint() {
        Uri last = null;
        for (String request : mServer.requests()) {
            if (request.startsWith("GET /api/offers/near_by")) {
                // substring(4) drops the leading "GET ", which leaves a path and query that Uri
                // can parse. Each later match overwrites the earlier one, so the last request
                // wins.
                last = Uri.parse(request.substring(4));
            }
        }
        // If no near_by request was logged, last stays null and this line throws
        // NullPointerException.
        return new double[]{Double.parseDouble(last.getQueryParameter("latitude")), Double.parseDouble(last.getQueryParameter("longitude"))};
    }

    private void awaitLoaded(int requests) {
        // The count must match exactly, and the spinner must be hidden, so the wait ends only once
        // that request's load has finished on screen.
        Host.await(() -> nearbyRequests() == requests && !mPage.findViewById(R.id.prgrs_loading).isShown());
    }

    /** A fix in central Cairo loads its offers and frames the camera on them. */
    private void loadCairo() {
        fix(30.0444, 31.2357);
        // One request after the first fix. The marker wait that follows covers the markers being
        // added after the spinner hides.
        awaitLoaded(1);
        Host.await(() -> markers().size() == CAIRO_OFFERS.length);
    }

    @Test
    public void aFixLoadsTheOffersNearItAsMarkersAndFramesTheCameraOnThem() {
        loadCairo();
        // Only the latitude is compared here. 30.0444 is the fix given by loadCairo.
        assertEquals(30.0444, lastNearbyPoint()[0], 1e-9);
        assertEquals(List.of(CAIRO_OFFERS), markers());
        // radius=20 matches the 20 km within which CAIRO_OFFERS were chosen.
        assertTrue(mServer.requests().toString().contains("radius=20"));

        // a map tap loads offers for the camera's centre, which is the centre of the markers' branches
        mMapView.performClick();
        awaitLoaded(2);
        // The camera's centre is the midpoint of the extreme branch coordinates, for example
        // (30.0131 + 30.0911) / 2 = 30.0521 for latitude and (31.2089 + 31.3460) / 2 = 31.27745
        // for longitude.
        assertEquals((30.0131 + 30.0911) / 2, lastNearbyPoint()[0], 1e-9);
        assertEquals((31.2089 + 31.3460) / 2, lastNearbyPoint()[1], 1e-9);
    }

    @Test
    public void aCategoryKeepsItsMarkersAndTellsTheHostUntilCleared() {
        loadCairo();
        // Choosing the sports category narrows the eleven markers to the two sports offers without
        // a new request. The same category name then appears on the list page (page 1).
        mPage.findViewById(R.id.btn_sports).performClick();
        assertEquals(List.of("First month free", "Ten free game tokens"), markers());
        assertEquals("Sports", ((TextView) mPage.findViewById(R.id.txt_category_name)).getText().toString());
        // The category bar takes the category's colour resource as a plain ColorDrawable.
        assertEquals(mHome.getResources().getColor(R.color.category_sports),
                ((ColorDrawable) mPage.findViewById(R.id.lyt_category).getBackground()).getColor());
        TextView listCategory = HomeTest.page(mHome, 1).findViewById(R.id.txt_category_name);
        assertEquals("Sports", listCategory.getText().toString());

        // Clearing restores every Cairo marker in their original order and resets both pages'
        // labels to "All Categories".
        mPage.findViewById(R.id.btn_clear_category).performClick();
        assertEquals(List.of(CAIRO_OFFERS), markers());
        assertEquals("All Categories", ((TextView) mPage.findViewById(R.id.txt_category_name)).getText().toString());
        assertEquals("All Categories", listCategory.getText().toString());
    }

    @Test
    public void aMarkerTapOpensTheDrawerOnItsOffer() {
        loadCairo();
        // The offset of 1 takes the button child to sit first in mMapView, ahead of every marker,
        // so this index lands on that offer's marker view.
        mMapView.getChildAt(1 + markers().indexOf("First month free")).performClick();

        DrawerLayout drawer = mHome.findViewById(R.id.drawer_layout);
        // The marker tap opens the left drawer. The brand name checked next is the brand of the
        // tapped offer.
        Host.await(() -> drawer.isDrawerOpen(mHome.findViewById(R.id.left_drawer)));
        assertEquals("Pyramids Gym", ((TextView) mHome.findViewById(R.id.txt_brand_name)).getText().toString());
    }

    @Test
    public void cameraMovesOverHalfAKilometreAndMapClicksLoadOffersForThatPoint() {
        loadCairo();
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(30.0500, 31.2770), new LatLng(30.0550, 31.2780)), 0));
        Host.await(() -> true);
        // The count stays at 1. The new centre (30.0525, 31.2775) is about 0.0004° of latitude,
        // roughly 45 m, from the framed centre (30.0521, 31.27745), which is under the half
        // kilometre the test name gives.
        assertEquals(1, nearbyRequests());

        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(31.19, 29.91), new LatLng(31.21, 29.93)), 0));
        awaitLoaded(2);
        // The new bounds are centred on (31.2, 29.92), hundreds of kilometres away, so this move
        // triggers the second request. Its markers replace the Cairo ones.
        assertEquals(31.2, lastNearbyPoint()[0], 1e-9);
        Host.await(() -> markers().equals(List.of("Free dessert for two")));

        mMapView.performLongClick();
        awaitLoaded(3);
        // The long click reloads for the camera's centre, which is still 31.2, so a third request
        // is logged for the same point.
        assertEquals(31.2, lastNearbyPoint()[0], 1e-9);

        // a fix that comes while a map click's request runs lets it finish
        mMapView.performClick();
        ((NearbyOffersFragment) HomeTest.fragment(mHome, 2)).onLocationChanged(new Location(LocationManager.GPS_PROVIDER));
        // A fourth request is expected, so the location change must not cancel the request the
        // click started.
        awaitLoaded(4);
    }

    @Test
    public void theMyLocationButtonHandsRequestsBackToFixes() {
        loadCairo();
        // Once the camera has been framed, a new fix is not followed: the count stays at 1 even
        // though the point is far away.
        fix(31.2, 29.92);
        Host.await(() -> true);
        assertEquals(1, nearbyRequests());

        for (int i = 0; i < mMapView.getChildCount(); i++) {
            if (mMapView.getChildAt(i) instanceof Button) {
                // Clicking the Button children, taken here to be the my-location button, makes
                // fixes drive requests again.
                mMapView.getChildAt(i).performClick();
            }
        }
        fix(31.2, 29.92);
        // The exact query shows the parameter order latitude, radius, longitude and the 20 km
        // radius.
        Host.await(() -> mServer.requests().contains("GET /api/offers/near_by?latitude=31.2&radius=20&longitude=29.92"));
        Host.await(() -> markers().equals(List.of("Free dessert for two")));
    }

    @Test
    public void aFailedLoadShowsItsToast() {
        // Revoked tokens make the near_by call fail. TokenRefreshTest shows that the server
        // refuses a revoked refresh token.
        PreferencesHelper.setStringPreference(mHome, "oauth_access_token_0", "revoked");
        PreferencesHelper.setStringPreference(mHome, "oauth_refresh_token_0", "revoked");
        fix(30.0444, 31.2357);
        Host.await(() -> "There was an error loading nearby offers".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load still hides the spinner.
        assertFalse(mPage.findViewById(R.id.prgrs_loading).isShown());
    }

    @Test
    public void distancesAreInMetres() {
        // 0.01° of latitude is about 1112 m. The same step in longitude at latitude 30° is about
        // 1112 × cos 30° ≈ 963 m, as the third assertion checks.
        assertEquals(1112, NearbyOffersFragment.distanceFrom(30.0, 31.0, 30.01, 31.0), 1);
        assertEquals(0, NearbyOffersFragment.distanceFrom(30.0, 31.0, 30.0, 31.0), 0);
        assertEquals(963, NearbyOffersFragment.distanceFrom(30.0, 31.0, 30.0, 31.01), 1);
    }

    @Test
    public void boundsUnderTheMaximumZoomAreWidenedToAHundredthOfADegree() throws Exception {
        // The method is private, so it is fetched by reflection. A fragment that has not been
        // attached is enough to call it.
        Method adjust = NearbyOffersFragment.class.getDeclaredMethod("adjustBoundsForMaxZoomLevel", LatLngBounds.class);
        adjust.setAccessible(true);
        NearbyOffersFragment fragment = new NearbyOffersFragment();

        // A zero-size box is widened to 0.01° of latitude around its centre, giving 29.995 to
        // 30.005. The longitude stays at 31.
        LatLngBounds point = (LatLngBounds) adjust.invoke(fragment, new LatLngBounds(new LatLng(30, 31), new LatLng(30, 31)));
        assertEquals(29.995, point.southwest.latitude, 1e-9);
        assertEquals(30.005, point.northeast.latitude, 1e-9);
        assertEquals(31, point.southwest.longitude, 0);

        // The latitude span of 0.1 is kept. The 0.004° longitude span is widened to 0.01 around
        // its centre 31.002, giving 30.997 to 31.007.
        LatLngBounds tall = (LatLngBounds) adjust.invoke(fragment, new LatLngBounds(new LatLng(30, 31), new LatLng(30.1, 31.004)));
        assertEquals(30, tall.southwest.latitude, 0);
        assertEquals(30.997, tall.southwest.longitude, 1e-9);
        assertEquals(31.007, tall.northeast.longitude, 1e-9);

        LatLngBounds wide = new LatLngBounds(new LatLng(30, 31), new LatLng(30.1, 31.1));
        // When both spans already reach 0.01°, the bounds come back equal to the input.
        assertEquals(wide, adjust.invoke(fragment, wide));
    }

    @Test
    public void anOfferHasACategoryWhenAnyOfItsCategoriesMatches() throws Exception {
        Method hasCategory = NearbyOffersFragment.class.getDeclaredMethod("hasCategory", Offer.class, Integer.class);
        hasCategory.setAccessible(true);
        NearbyOffersFragment fragment = new NearbyOffersFragment();
        Offer offer = new Offer();
        // A new Offer with no categories set does not match.
        assertFalse((Boolean) hasCategory.invoke(fragment, offer, 2));

        offer.categories = new OfferCategory[]{new OfferCategory(), new OfferCategory()};
        offer.categories[0].id = 2;
        offer.categories[1].id = 5;
        assertTrue((Boolean) hasCategory.invoke(fragment, offer, 5));
        assertFalse((Boolean) hasCategory.invoke(fragment, offer, 3));
        // A null category id matches none of the offer's categories, even though every one has an
        // id.
        assertFalse((Boolean) hasCategory.invoke(fragment, offer, null));
    }
}
