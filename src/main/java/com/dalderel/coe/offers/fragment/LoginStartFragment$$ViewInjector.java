/*
 * Binds the join and sign-in fields of LoginStartFragment to views looked up by id, and nulls them
 * in reset. Both are required: inject throws IllegalStateException if either id is absent, and the
 * views are stored as plain View without a cast.
 */
package com.dalderel.coe.offers.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalderel.coe.offers.R;

public class LoginStartFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LoginStartFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_join);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034150' for field 'mJoinButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mJoinButton = view;
    view = finder.findById(source, R.id.btn_signin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034151' for field 'mSigninButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSigninButton = view;
  }

  public static void reset(LoginStartFragment target) {
    target.mJoinButton = null;
    target.mSigninButton = null;
  }
}
