/*
 * Hosts the three-page home pager and routes events between its fragments. A category picked on
 * page 0 filters both the list page and the map page, then moves to the list. A cleared category
 * resets whichever of those two pages was not tapped. A chosen offer fills the drawer's views and
 * opens the drawer. The pager adapter creates each fragment once and keeps it in a field, so the
 * callbacks reach the same instances the pager shows.
 */
package com.dalderel.coe.offers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderel.coe.offers.api.data.Branch;
import com.dalderel.coe.offers.api.data.Offer;
import com.dalderel.coe.offers.fragment.CategoriesFragment;
import com.dalderel.coe.offers.fragment.NearbyOffersFragment;
import com.dalderel.coe.offers.fragment.OffersListFragment;
import com.dalderel.coe.offers.util.DateUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Home pager: page 0 categories, page 1 offers list, page 2 nearby offers map; a selected offer is
 * shown in the left drawer.
 */
public class HomeActivity extends BaseActivity implements CategoriesFragment.OnCategorySelectedListener,
		OnCategoryClearedListener, OffersListFragment.OfferSelectedListener {

	private static final int PAGE_CATEGORIES = 0;
	private static final int PAGE_OFFERS = 1;

	/**
	 * These fields are filled lazily by HomePagerAdapter.getItem. The category callbacks use them
	 * without a null check, so those callbacks need the pager to have created both the list and
	 * map pages first.
	 */
	private CategoriesFragment mCategoriesFragment;
	private OffersListFragment mOffersListFragment;
	private NearbyOffersFragment mNearbyOffersFragment;

	private DrawerLayout mDrawerLayout;
	private View mOfferDrawer;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mOfferDrawer = findViewById(R.id.left_drawer);
		mViewPager = (ViewPager) findViewById(R.id.pgr_main);
		// As in the login pager, a limit of 2 keeps all three pages and their cached fragments alive.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public void onCategorySelected(String catId, String catName) {
		mOffersListFragment.filterByCategory(catId, catName);
		mNearbyOffersFragment.filterByCategory(catId, catName);
		// The pager jumps only from the categories page. A selection made while another page is
		// current leaves the pager where it is.
		if (mViewPager.getCurrentItem() == PAGE_CATEGORIES) {
			mViewPager.setCurrentItem(PAGE_OFFERS);
		}
	}

	@Override
	public void onCategoryCleared() {
		// The page whose clear button was tapped has already reset itself; the other one follows.
		if (mViewPager.getCurrentItem() == PAGE_OFFERS) {
			mNearbyOffersFragment.filterByCategory(null, null);
		} else {
			mOffersListFragment.filterByCategory(null, null);
		}
	}

	@Override
	public void onOfferSelected(Offer offer) {
		((TextView) findViewById(R.id.txt_brand_name)).setText(offer.brand.name);
		((TextView) findViewById(R.id.txt_offer_details)).setText(offer.details);
		((TextView) findViewById(R.id.txt_offer_instructions)).setText(offer.instructions);
		// If expires_at fails to parse, the error is printed and the expiry view keeps whatever
		// text it had. The rest of the drawer is still filled and the drawer still opens.
		try {
			Calendar cal = DateUtilities.parseISO8601(offer.expires_at);
			// The pattern gives text such as "Wed, 15 Apr 11:00 PM", a twelve-hour clock with
			// AM/PM. It uses the device's default locale, not AppConfig.getDefaultLocale().
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, d LLL hh:mm a");
			((TextView) findViewById(R.id.txt_expires_at)).setText(sdf.format(cal.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		((ListView) findViewById(R.id.lst_offer_branches)).setAdapter(
				new ArrayAdapter<Branch>(this, R.layout.list_item_branch, offer.branches));
		mDrawerLayout.openDrawer(mOfferDrawer);
	}

	class HomePagerAdapter extends FragmentPagerAdapter {

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 and 1 match the constants. Any other position, which with getCount of 3
			// can only be 2, gives the map fragment.
			switch (position) {
				case PAGE_CATEGORIES:
					if (mCategoriesFragment == null) {
						mCategoriesFragment = new CategoriesFragment();
						mCategoriesFragment.setListener(HomeActivity.this);
					}
					return mCategoriesFragment;
				case PAGE_OFFERS:
					if (mOffersListFragment == null) {
						mOffersListFragment = new OffersListFragment();
						mOffersListFragment.setListener(HomeActivity.this);
					}
					return mOffersListFragment;
				default:
					if (mNearbyOffersFragment == null) {
						mNearbyOffersFragment = new NearbyOffersFragment();
						mNearbyOffersFragment.setListener(HomeActivity.this);
					}
					return mNearbyOffersFragment;
			}
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
