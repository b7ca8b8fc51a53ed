/*
 * Gives activities one shared progress dialog and a way to hide the soft keyboard.
 * showProgressDialog closes any open dialog before opening the next one, so mProgressDialog holds
 * at most one dialog.
 */
package com.dalderel.coe.offers;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shared by the app's activities: one progress dialog at a time and hiding the soft keyboard.
 */
public class BaseActivity extends FragmentActivity {

	private ProgressDialog mProgressDialog;

	public void showProgressDialog(String title, String message) {
		dismissProgressDialog();
		// The dialog is indeterminate and cannot be cancelled, so the user cannot back out of it
		// and the caller must dismiss it.
		mProgressDialog = ProgressDialog.show(this, title, message, true, false);
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// The field is reset to null, so a second dismiss, or a dismiss with nothing shown,
			// does nothing.
			mProgressDialog = null;
		}
	}

	public void hideSoftKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
