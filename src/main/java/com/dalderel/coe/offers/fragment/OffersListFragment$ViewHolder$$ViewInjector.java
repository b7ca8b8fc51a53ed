/*
 * Binds one offer row's views to a ViewHolder: inject looks up the title, description, expiry date
 * and image ids inside source and throws IllegalStateException at the first id the Finder cannot
 * find. reset nulls the four fields. The fragment's adapter reaches inject by calling
 * ButterKnife.inject on a new holder with the row view.
 */
package com.dalderel.coe.offers.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderel.coe.offers.R;

public class OffersListFragment$ViewHolder$$ViewInjector {
  /**
   * The TextView and ImageView casts fail with ClassCastException if the row layout puts a
   * different widget under one of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final OffersListFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.txt_offer_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034165' for field 'OfferTitleTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.OfferTitleTextView = (TextView) view;
    view = finder.findById(source, R.id.txt_offer_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034166' for field 'OfferDetailsTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.OfferDetailsTextView = (TextView) view;
    view = finder.findById(source, R.id.txt_offer_date);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034167' for field 'OfferExpireDateTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.OfferExpireDateTextView = (TextView) view;
    view = finder.findById(source, R.id.img_offer_item);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034164' for field 'OfferImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.OfferImageView = (ImageView) view;
  }

  /**
   * Clears only the holder's references; the row views themselves are left as they are.
   */
  public static void reset(OffersListFragment.ViewHolder target) {
    target.OfferTitleTextView = null;
    target.OfferDetailsTextView = null;
    target.OfferExpireDateTextView = null;
    target.OfferImageView = null;
  }
}
