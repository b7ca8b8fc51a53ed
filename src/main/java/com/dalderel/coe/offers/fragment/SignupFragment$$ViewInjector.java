/*
 * Binds the four signup views of SignupFragment from an inflated source and clears them again.
 * inject looks up each id through the ButterKnife finder. When a view is missing it throws
 * IllegalStateException naming the field; otherwise it casts the view into the fragment's
 * package-private field. reset nulls the same four fields so the fragment holds no views after
 * release.
 */
package com.dalderel.coe.offers.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalderel.coe.offers.R;

public class SignupFragment$$ViewInjector {
  /**
   * Views are looked up in field order (email, password, confirmation, button). The first missing
   * one throws, fields bound before it keep their views, and later fields stay unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final SignupFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.edtxt_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034143' for field 'mEmailEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mEmailEditText = (EditText) view;
    view = finder.findById(source, R.id.edtxt_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034144' for field 'mPasswordEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPasswordEditText = (EditText) view;
    view = finder.findById(source, R.id.edtxt_password_confirm);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034148' for field 'mPasswordConfirmationEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mPasswordConfirmationEditText = (EditText) view;
    view = finder.findById(source, R.id.btn_signup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131034149' for field 'mSignupButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mSignupButton = (Button) view;
  }

  public static void reset(SignupFragment target) {
    target.mEmailEditText = null;
    target.mPasswordEditText = null;
    target.mPasswordConfirmationEditText = null;
    target.mSignupButton = null;
  }
}
