/*
 * Signs in by storing the member's tokens, opens HomeActivity directly, and waits until the offers
 * list holds its first five rows before each test. The tests then drive the list and category
 * pages with clicks and setSelection, waiting with Host.await for rows, requests or drawer state.
 * They check what the list page, map page and offer drawer show. The static helper fragment is
 * also used by AccountTest.
 */
package com.dalderel.coe.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderel.coe.offers.api.data.Offer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.OffersServer;

/** The home screen's categories and offers pages, and the offer drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private OffersServer mServer;
    private HomeActivity mHome;
    private ListView mList;

    /** Signs in as the member and opens the home screen, as a resumed session does. */
    public static HomeActivity signedInHome(OffersServer server) throws Exception {
        Host.storeSignIn(server);
        return (HomeActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The fragment of a pager's page; home: 0 categories, 1 offers list, 2 nearby map; login: 0 sign up. */
    public static Fragment fragment(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:" + pager id + ":" +
        // position, so pages can be found without holding references. A page that has not been
        // created yet gives null.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pgr_main + ":" + position);
    }

    /** The root view of a home page. */
    public static View page(HomeActivity home, int position) {
        return fragment(home, position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
        mHome = signedInHome(mServer);
        mList = mHome.findViewById(R.id.lst);
        // Five rows is one page, matching the page_size of 5 that ApiRouterTest reads from the app
        // settings.
        Host.await(() -> mList.getCount() == 5);
    }

    @Test
    public void theFirstLoadFillsTheRowsAndTheFeaturedStrip() {
        View row = mList.getChildAt(0);
        assertEquals("Nile Grill", text(row, R.id.txt_offer_title));
        assertEquals("20% off all main courses", text(row, R.id.txt_offer_description));
        assertEquals("Sun, 1 Mar 09:15 PM", text(row, R.id.txt_offer_date));
        Host.await(() -> ((ImageView) row.findViewById(R.id.img_offer_item)).getDrawable() != null);

        ViewGroup strip = page(mHome, 1).findViewById(R.id.lyt_featured_offers);
        assertTrue(page(mHome, 1).findViewById(R.id.scrl_featured_offers).isShown());
        assertEquals(3, strip.getChildCount());
        // The strip holds three tiles. The second child of each tile is its title text.
        assertEquals("Cairo Cinema Club", ((TextView) ((ViewGroup) strip.getChildAt(1)).getChildAt(1)).getText().toString());
    }

    @Test
    public void aCategoryButtonShowsThatCategoryOnTheListUntilCleared() {
        // Selecting the last row loads the next page, so the list reaches ten rows before the
        // category is chosen. The category must then replace those rows, not add to them.
        mList.setSelection(mList.getCount() - 1);
        Host.await(() -> mList.getCount() == 10);
        page(mHome, 0).findViewById(R.id.btn_shopping).performClick();
        // Choosing a category from page 0 moves the pager to the offers list, page 1.
        assertEquals(1, ((ViewPager) mHome.findViewById(R.id.pgr_main)).getCurrentItem());
        Host.await(() -> mList.getCount() == 3);
        // paging starts again after the category's first page
        Host.await(() -> mServer.requests().contains("GET /api/categories/3/offers/p/2"));
        // A /p/3 request would mean the page counter had carried over from the two unfiltered
        // pages loaded before.
        assertFalse(mServer.requests().toString().contains("/p/3"));
        View listPage = page(mHome, 1);
        assertEquals("Shopping", text(listPage, R.id.txt_category_name));
        assertEquals(mHome.getResources().getColor(R.color.category_shopping),
                ((ColorDrawable) listPage.findViewById(R.id.lyt_category).getBackground()).getColor());
        assertEquals("Khan Market", ((Offer) mList.getItemAtPosition(0)).brand.name);
        // The map page, page 2, shows the same category because onCategorySelected filters both
        // pages.
        assertEquals("Shopping", text(page(mHome, 2), R.id.txt_category_name));

        // The list page resets itself, and HomeActivity.onCategoryCleared then resets the map
        // page. Both show "All Categories" again, and the list returns to its first five rows.
        listPage.findViewById(R.id.btn_clear_category).performClick();
        Host.await(() -> mList.getCount() == 5);
        assertEquals("All Categories", text(listPage, R.id.txt_category_name));
        assertEquals("All Categories", text(page(mHome, 2), R.id.txt_category_name));
    }

    @Test
    public void scrollingToTheLastRowLoadsPagesUntilOneComesBackEmpty() {
        // Each scroll to the end loads one more page: 5 rows, then 10, then 14, so the third page
        // is short with four offers.
        for (int count : new int[]{10, 14}) {
            mList.setSelection(mList.getCount() - 1);
            Host.await(() -> mList.getCount() == count);
        }
        mList.setSelection(mList.getCount() - 1);
        // The fourth page is requested and adds nothing. After that the loading indicator must go
        // away.
        Host.await(() -> mServer.requests().toString().contains("GET /api/offers/p/4"));
        Host.await(() -> !page(mHome, 1).findViewById(R.id.prgrs_category_loading).isShown());

        // Scrolling away and back to the end must not request a fifth page, so a page that adds no
        // rows stops further loading.
        mList.setSelection(0);
        Host.await(() -> mList.getFirstVisiblePosition() == 0);
        mList.setSelection(mList.getCount() - 1);
        // Last visible position 13 is the 14th row, so the list has really reached its end before
        // /p/5 is checked.
        Host.await(() -> mList.getLastVisiblePosition() == 13);
        assertFalse(mServer.requests().toString().contains("/p/5"));
        assertEquals(14, mList.getCount());
    }

    @Test
    public void tappingARowOrAFeaturedTileOpensTheDrawerOnThatOffer() {
        DrawerLayout drawer = mHome.findViewById(R.id.drawer_layout);
        View offerDrawer = mHome.findViewById(R.id.left_drawer);

        // Row 1 is the second offer of the first page. The drawer text checked below is what
        // HomeActivity.onOfferSelected writes.
        mList.performItemClick(mList.getChildAt(1), 1, mList.getItemIdAtPosition(1));
        Host.await(() -> drawer.isDrawerOpen(offerDrawer));
        assertEquals("Cairo Cinema Club", text(offerDrawer, R.id.txt_brand_name));
        assertEquals("Two tickets for the price of one", text(offerDrawer, R.id.txt_offer_details));
        // The expiry uses the drawer's pattern "EEE, d LLL hh:mm a".
        assertEquals("Wed, 15 Apr 11:00 PM", text(offerDrawer, R.id.txt_expires_at));
        assertEquals("Valid for weekday shows only.", text(offerDrawer, R.id.txt_offer_instructions));
        ListView branches = offerDrawer.findViewById(R.id.lst_offer_branches);
        // A branch row shows Branch.toString, because the drawer uses a plain ArrayAdapter.
        assertEquals("Cairo Cinema Club Downtown", branches.getItemAtPosition(0).toString());

        // The drawer is closed first, so the next await proves that the featured tile reopened it.
        drawer.closeDrawer(offerDrawer);
        Host.await(() -> !drawer.isDrawerOpen(offerDrawer));
        ((ViewGroup) page(mHome, 1).findViewById(R.id.lyt_featured_offers)).getChildAt(2).performClick();
        Host.await(() -> drawer.isDrawerOpen(offerDrawer));
        assertEquals("Sky Travel", text(offerDrawer, R.id.txt_brand_name));
        assertNotNull(branches.getAdapter());
    }
}
