/*
 * Binds the views of an OffersListFragment's inflated layout to its fields and connects the
 * clear-category button to the fragment's clearCategory method. inject asks the Finder for each id
 * in turn inside source, casts the fields typed as widgets to their class, and throws
 * IllegalStateException naming the field at the first id that comes back null. reset nulls the
 * same nine fields again. inject has to run before the fragment reads any of these fields, since
 * they stay null until then.
 */
package com.dalderel.coe.offers.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderel.coe.offers.R;

public class OffersListFragment$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing id, so fields assigned before it
   * are already set while later ones keep whatever they held. A view of the wrong widget type
   * fails with ClassCastException at its cast. source is passed to the Finder unchanged, and the
   * Finder decides how to search it.
   */
  public static void inject(ButterKnife.Finder finder, final OffersListFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.lst);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034162' for field 'mOffersListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOffersListView = (ListView) view;
    view = finder.findById(source, R.id.prgrs_category_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034156' for field 'mCategoryOffersProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The progress bars, category layout and clear button are stored as plain View, so no cast is
    // done and any widget under these ids is accepted.
    target.mCategoryOffersProgressBar = view;
    view = finder.findById(source, R.id.prgrs_all_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034159' for field 'mAllOffersProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAllOffersProgressBar = view;
    view = finder.findById(source, R.id.lyt_category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034153' for field 'mCategoryLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCategoryLayout = view;
    view = finder.findById(source, R.id.txt_category_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034154' for field 'mCategoryNameTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCategoryNameTextView = (TextView) view;
    view = finder.findById(source, R.id.txt_empty_hint);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034163' for field 'mEmptyListTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmptyListTextView = (TextView) view;
    view = finder.findById(source, R.id.btn_clear_category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034155' for field 'mClearCategoryButton' and method 'clearCategory' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mClearCategoryButton = view;
    // The anonymous listener captures the final target, so a click calls clearCategory on that
    // fragment even though the local view variable is reused for the next lookups. The clicked
    // View argument is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clearCategory(
          );
        }
      });
    view = finder.findById(source, R.id.scrl_featured_offers);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034160' for field 'mFeaturedOffersScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeaturedOffersScrollView = (HorizontalScrollView) view;
    view = finder.findById(source, R.id.lyt_featured_offers);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034161' for field 'mFeaturedOffersLinearLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFeaturedOffersLinearLayout = (LinearLayout) view;
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the button, so a
   * still-living button keeps calling clearCategory on the target.
   */
  public static void reset(OffersListFragment target) {
    target.mOffersListView = null;
    target.mCategoryOffersProgressBar = null;
    target.mAllOffersProgressBar = null;
    target.mCategoryLayout = null;
    target.mCategoryNameTextView = null;
    target.mEmptyListTextView = null;
    target.mClearCategoryButton = null;
    target.mFeaturedOffersScrollView = null;
    target.mFeaturedOffersLinearLayout = null;
  }
}
