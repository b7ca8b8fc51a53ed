/*
 * Runs the login screen as a three-page pager: page 0 holds signup, page 1 the start screen and
 * page 2 the login form. A wallpaper three screens wide scrolls in step with the pager to give a
 * panning background. The activity opens on the middle page at first window focus. A deep link
 * carrying an email query parameter jumps to page 2 and passes the email to the login fragment.
 * Completing login restarts the task at HomeActivity.
 */
package com.dalderel.coe.offers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.IntentCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderel.coe.offers.fragment.BaseFragment;
import com.dalderel.coe.offers.fragment.LoginFragment;
import com.dalderel.coe.offers.fragment.LoginStartFragment;
import com.dalderel.coe.offers.fragment.SignupFragment;

public class LoginActivity extends BaseActivity implements ExtendedViewPager.OnScrollListener, LoginStartFragment.LoginStartFragmentActionListener, ViewPager.OnPageChangeListener, LoginFragment.LoginFragmentActionListener {

	/**
	 * Fragments are created lazily by the adapter and reused, so each page is built at most once
	 * per activity instance.
	 */
	private LoginStartFragment mLoginStartFragment;
	private LoginFragment mLoginFragment;
	private SignupFragment mSignupFragment;
	/**
	 * Guards the one-time positioning in onWindowFocusChanged, which can be called many times.
	 */
	private Boolean mIsInitialized = false;

	@InjectView(R.id.pgr_main)
	ExtendedViewPager mViewPager;
	@InjectView(R.id.img_wallpaper)
	ImageView mWallPaperImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		// A limit of 2 keeps all three pages alive whichever page is shown.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new LoginScreenPagerAdapter(getSupportFragmentManager()));
		mViewPager.setOnScrollListener(this);
		mViewPager.setOnPageChangeListener(this);
		// The wallpaper is made three screen widths wide, one per page; for example, a 1080 px
		// screen gives 3240 px.
		mWallPaperImage.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 3;
		mWallPaperImage.requestLayout();

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Positioning waits for window focus because view widths are still 0 before the first
		// layout. Scrolling by a third of the width shows the middle section, which matches page
		// 1.
		if (!mIsInitialized) {
			mViewPager.setCurrentItem(1, false);
			mWallPaperImage.scrollTo((int) (mWallPaperImage.getWidth() * 1 / 3d), 0);
			mIsInitialized = true;
		}
		// This runs on every focus gain, so with an email deep link the pager returns to page 2
		// each time the window regains focus.
		if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getQueryParameter("email") != null) {
			mViewPager.setCurrentItem(2);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// the wallpaper spans the three pages and follows the pager's scroll
		mWallPaperImage.scrollTo((int) ((mWallPaperImage.getWidth() * l) / (double) (mViewPager.getWidth() * 3)), t);
	}

	@Override
	public void onSignInClicked() {
		mViewPager.setCurrentItem(2, true);
	}

	@Override
	public void onJoinClicked() {
		mViewPager.setCurrentItem(0, true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any page change hides the soft keyboard so it does not carry over from the login or
		// signup fields.
		hideSoftKeyboard(mViewPager);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onLoginComplete() {
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(IntentCompat.makeRestartActivityTask(intent.getComponent()));

	}

	/**
	 * Serves the three cached fragments by position; the count is fixed at 3.
	 */
	class LoginScreenPagerAdapter extends FragmentPagerAdapter {

		public LoginScreenPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0–2 fall through and return null.
			BaseFragment fragment = null;
			switch (position) {

				case 0:
					if (mSignupFragment == null) {
						mSignupFragment = new SignupFragment();
					}
					fragment = mSignupFragment;
					break;
				case 1:
					if (mLoginStartFragment == null) {
						mLoginStartFragment = new LoginStartFragment();
						mLoginStartFragment.setActionListener(LoginActivity.this);
					}
					fragment =  mLoginStartFragment;
					break;

				case 2:
					if (mLoginFragment == null) {
						mLoginFragment = new LoginFragment();
						mLoginFragment.setListener(LoginActivity.this);

						// The email argument is attached only when the login fragment is first
						// created.
						if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getQueryParameter("email") != null) {
							Bundle bundle = new Bundle();
							bundle.putString("email", getIntent().getData().getQueryParameter("email"));
							mLoginFragment.setArguments(bundle);
						}
					}
					fragment =  mLoginFragment;
					break;

			}

			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}
	}
}
