/*
 * Shows the first screen, with join and sign-in buttons, and passes each tap to a weakly held
 * LoginStartFragmentActionListener. onCreateView binds both buttons with ButterKnife and routes
 * their clicks to onClick, which picks the callback by view id.
 */
package com.dalderel.coe.offers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalderel.coe.offers.R;

import java.lang.ref.WeakReference;

public class LoginStartFragment extends BaseFragment
	implements View.OnClickListener{

	public interface LoginStartFragmentActionListener{
		public void onJoinClicked();
		public void onSignInClicked();
	}
	
	private WeakReference<LoginStartFragmentActionListener> mListener;
	
	@InjectView(R.id.btn_join)
	View mJoinButton;

	@InjectView(R.id.btn_signin)
	View mSigninButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frgmt_login_start, container, false);
	
		ButterKnife.inject(this, v);
		
		mJoinButton.setOnClickListener(this);
		mSigninButton.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_join:
			// Taps made before setActionListener is called, or after the host has been collected,
			// are dropped.
			if(mListener != null && mListener.get() != null){
				mListener.get().onJoinClicked();
			}
			break;
		case R.id.btn_signin:
			if(mListener != null && mListener.get() != null){
				mListener.get().onSignInClicked();
			}
			break;
		}
	}
	
	/**
	 * Each call replaces the earlier listener.
	 */
	public void setActionListener(LoginStartFragmentActionListener listener){
		mListener = new WeakReference<LoginStartFragmentActionListener>(listener);		
	}
}
