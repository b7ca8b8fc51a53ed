/*
 * Forwards progress-dialog calls to the hosting activity. When the fragment is detached, or its
 * host is not a BaseActivity, the instanceof check fails and the calls do nothing.
 */
package com.dalderel.coe.offers.fragment;

import android.support.v4.app.Fragment;

import com.dalderel.coe.offers.BaseActivity;

/**
 * Shows and dismisses the progress dialog of the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

	public void showProgressDialog(String title, String message) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).showProgressDialog(title, message);
		}
	}

	public void dismissProgressDialog() {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).dismissProgressDialog();
		}
	}
}
