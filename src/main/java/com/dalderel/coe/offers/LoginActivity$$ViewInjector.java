/*
 * Binds LoginActivity's pager and wallpaper fields by looking up their ids in the source through
 * the finder. A missing view throws IllegalStateException rather than leaving the field null, and
 * reset nulls both fields again.
 */
package com.dalderel.coe.offers;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dalderel.coe.offers.LoginActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.pgr_main);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034122' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked at lookup, so a view of another type in the layout fails here with
    // ClassCastException.
    target.mViewPager = (ExtendedViewPager) view;
    view = finder.findById(source, R.id.img_wallpaper);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034120' for field 'mWallPaperImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWallPaperImage = (ImageView) view;
  }

  public static void reset(com.dalderel.coe.offers.LoginActivity target) {
    target.mViewPager = null;
    target.mWallPaperImage = null;
  }
}
