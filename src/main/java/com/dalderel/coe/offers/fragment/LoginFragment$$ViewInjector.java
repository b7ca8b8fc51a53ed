/*
 * Binds the five view fields of LoginFragment to views looked up by id, and clears them again.
 * inject looks up each id through the ButterKnife finder and throws IllegalStateException if any
 * is missing. Each found view is cast to its field's widget type, and the secondary action also
 * gets a click listener that calls switchForm. reset nulls all five fields so the fragment no
 * longer refers to an old view hierarchy.
 */
package com.dalderel.coe.offers.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalderel.coe.offers.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.edtxt_email);
    // Every binding is required, so a layout lacking any of these ids fails here at inject time
    // instead of with a later NullPointerException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034143' for field 'mEmailEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmailEditText = (EditText) view;
    view = finder.findById(source, R.id.edtxt_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034144' for field 'mPasswordEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPasswordEditText = (EditText) view;
    view = finder.findById(source, R.id.btn_primary_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034146' for field 'mPrimaryActionButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPrimaryActionButton = (Button) view;
    view = finder.findById(source, R.id.btn_secondary_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034147' for field 'mSecondaryActionTextView' and method 'switchForm' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view is stored as a TextView, and the same view then gets a listener that passes the
    // clicked view on to target.switchForm.
    target.mSecondaryActionTextView = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View clickedView
        ) {
          target.switchForm(clickedView);
        }
      });
    view = finder.findById(source, R.id.prgrs_login_loading);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034145' for field 'mLoadingProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mLoadingProgressBar = (ProgressBar) view;
  }

  /**
   * Only the fields are cleared; the click listener set in inject is left on the view.
   */
  public static void reset(LoginFragment target) {
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mPrimaryActionButton = null;
    target.mSecondaryActionTextView = null;
    target.mLoadingProgressBar = null;
  }
}
