/*
 * Runs one screen that toggles between email-and-password sign-in and a password reset request,
 * both sent through ApiRouter with this fragment as the ResponseListener. onCreateView binds views
 * with ButterKnife and prefills the email from the "email" argument. switchForm changes mode by
 * hiding or showing the password field, and onClick and onFailure read that visibility to learn
 * the current mode. mIsLoading is set in onStart and cleared in onFinish, and while it is set,
 * clicks and form switches do nothing. A successful sign-in stores tokens, may register for push
 * notifications and notifies the weakly held LoginFragmentActionListener.
 */
package com.dalderel.coe.offers.fragment;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.api.ApiRouter;
import com.dalderel.coe.offers.api.GsonHelper;
import com.dalderel.coe.offers.api.data.ErrorResponse;
import com.dalderel.coe.offers.net.HttpUtils;
import com.dalderel.coe.offers.net.LoadingTaskUiParams;
import com.dalderel.coe.offers.net.OkHttpAsyncTask;
import com.dalderel.coe.offers.net.ResponseListener;
import com.dalderel.coe.offers.notifications.NotificationHelper;
import com.dalderel.coe.offers.util.Logr;
import com.dalderel.coe.offers.util.PreferencesHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment
	implements View.OnClickListener, ResponseListener{

	/**
	 * Request codes passed to ApiRouter and handed back as requestId, so onSuccess can tell the
	 * two calls apart.
	 */
	private static final int API_REQ_LOGIN = 241;
	private static final int API_REQ_RESET_PASSWORD = 242;
	
	/**
	 * Told only after a successful sign-in; a reset request does not trigger it.
	 */
	public interface LoginFragmentActionListener{
		public void onLoginComplete();
	}
	
	@InjectView(R.id.edtxt_email)
	EditText mEmailEditText; 
	
	@InjectView(R.id.edtxt_password)
	EditText mPasswordEditText;
	
	@InjectView(R.id.btn_primary_action)
	Button mPrimaryActionButton;
	
	@InjectView(R.id.btn_secondary_action)
	TextView mSecondaryActionTextView;
	
	@InjectView(R.id.prgrs_login_loading)
	ProgressBar mLoadingProgressBar;
	
	private WeakReference<LoginFragmentActionListener> mListener;
	
	/**
	 * True between onStart and onFinish; onClick and switchForm return at once while it is set.
	 */
	private boolean mIsLoading = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frgmt_login, container, false);
	
		// Must run before the listener is set below, since the view fields stay null until inject
		// fills them.
		ButterKnife.inject(this, v);
		
		mPrimaryActionButton.setOnClickListener(this);
		
		// Lets a caller open the form with the email already filled in.
		if(getArguments() != null && getArguments().containsKey("email")){
			mEmailEditText.setText(getArguments().getString("email"));
		}
		
		
		return v;
	}
	
	
	@OnClick(R.id.btn_secondary_action)
	public void switchForm(View v){
		
		if(mIsLoading){
			return;
		}
		
		// The password field is VISIBLE only in login mode; INVISIBLE during the fade-out and GONE
		// in reset mode both count as reset.
		boolean isLogin = mPasswordEditText.getVisibility() == View.VISIBLE;
		
		if(isLogin){
			Animation anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
			anim.setDuration(300);
			
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					mPasswordEditText.setVisibility(View.GONE);
					mPrimaryActionButton.setText("Reset Password".toUpperCase());
					
					mSecondaryActionTextView.setText("Login?");
				}
			});
			
			// The field turns INVISIBLE at once, so a second tap already sees reset mode; it
			// becomes GONE and the labels change only when the 300 ms fade ends.
			mPasswordEditText.startAnimation(anim);
			mPasswordEditText.setVisibility(View.INVISIBLE);
		}else{
		
			// Going back to login changes the labels at once and fades the field back in over 500
			// ms.
			mPrimaryActionButton.setText("Login".toUpperCase());
			
			mSecondaryActionTextView.setText("Forgot your password?");
			
			Animation anim = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
			anim.setDuration(500);
			mPasswordEditText.setAnimation(anim);
			mPasswordEditText.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		if(mIsLoading){
			return;
		}
		
		boolean isLogin = mPasswordEditText.getVisibility() == View.VISIBLE;
		
		// The email is trimmed before the pattern check but the password is not, so spaces count
		// toward its length.
		String userEmail = mEmailEditText.getText().toString().trim();
		String password = mPasswordEditText.getText().toString();
		
		if(!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()){
			mEmailEditText.setError("Invalid email address");
		}else if(isLogin){
			
			// Only the length is checked: a 7-character password, for example, is rejected here
			// and never sent.
			if(password.length() < 8){
				mPasswordEditText.setError("This password can not be valid.");
			}else{
				ApiRouter.postLogin(API_REQ_LOGIN, userEmail, password, this, getActivity());
				
			}
		}else{
		
			// In reset mode the password is ignored; the task returned by ApiRouter is run through
			// HttpUtils with the activity.
			OkHttpAsyncTask resetPasswordTask = ApiRouter.postForgotPassword(API_REQ_RESET_PASSWORD, userEmail, this, getActivity());
			HttpUtils.executePostLoginTask(resetPasswordTask, getActivity());
		}
	}
	
	public void setListener(LoginFragmentActionListener listener){
		mListener = new WeakReference<LoginFragmentActionListener>(listener);
	}

	
	@Override
	public void onStart(int requestId, String url, LoadingTaskUiParams uiParams) {
		mIsLoading = true;
		mLoadingProgressBar.setVisibility(View.VISIBLE);
		mPasswordEditText.setEnabled(false);
		mEmailEditText.setEnabled(false);
	}

	@Override
	public void onSuccess(int requestId, String url, String response,
			LoadingTaskUiParams uiParams, boolean isFromCache) {
		
		// requestId is the code passed when the request was sent; any other value falls to default
		// and does nothing.
		switch (requestId) {
		case API_REQ_LOGIN: {
			// The fields are cleared before the tokens are read, so a failed parse still leaves an
			// empty form.
			mPasswordEditText.setText("");
			mEmailEditText.setText("");
			Toast.makeText(getActivity(), "User signed in successfully.", Toast.LENGTH_SHORT).show();
		    		
			
		try {
			// The body is read from response as JSON; a parse or missing-key error is only
			// logged and login still counts as complete below.
			JSONObject loginResponse= new JSONObject(response);
		    // Save access & refresh tokens to app preferences
			PreferencesHelper.setStringPreference(getActivity(), "oauth_access_token_0", loginResponse.getString("access_token"));
		    PreferencesHelper.setStringPreference(getActivity(), "oauth_refresh_token_0", loginResponse.getString("refresh_token"));
			
			}catch(JSONException e){
				Logr.e("com.dalderel.coe.offers", e.getMessage());
			}
			
			NotificationHelper notHelper = new NotificationHelper(getActivity());
			// Push registration is tried only when NotificationHelper.checkPlayServices returns
			// true.
			if(NotificationHelper.checkPlayServices(getActivity())){
				notHelper.registerToPushNotifications();
			}
			
			if(mListener != null && mListener.get() != null){
				mListener.get().onLoginComplete();
			}
		}
		break;
		case API_REQ_RESET_PASSWORD: {
			mPasswordEditText.setText("");
			// switchForm never reads its argument, so null is passed; it returns early while
			// mIsLoading is true.
			switchForm(null);
			Toast.makeText(getActivity(), "Your password reset request has been sent, please check your email.", Toast.LENGTH_SHORT).show();
		}
		break;
		default:
			break;
		}
		
	
	}
	
	@Override
	public void onFailure(int requestId, String url, String response,
			int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
		// The mode is read from the password field's visibility, so the same error code gets a
		// message that fits login or reset.
		boolean isLogin = mPasswordEditText.getVisibility() == View.VISIBLE;

		ErrorResponse errResp = GsonHelper.getErrorResponse(response);
		
		if(errResp != null){

			String errorMsg = errResp.getMessage();
			
			// Any other error code keeps the server message unchanged; a null ErrorResponse gets
			// the generic toast below.
			if("invalid_resource_owner".equals(errResp.error)){
				if(isLogin){
					errorMsg  = "Invalid credentials. Please make sure you registered this email and that you've entered the correct password.";
				}else{
					errorMsg  = "Invalid credentials. Please make sure you've entered the right email.";
				}
			}

			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
		}else{
			Toast.makeText(getActivity(), "Unknown error occured, please try again", Toast.LENGTH_LONG).show();
		}
		
		
		
	}
	
	@Override
	public void onFinish(int requestId, String url, String response,
			int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
 		// Undoes each change made in onStart, so the form accepts input and clicks again.
 		mIsLoading = false;
		mLoadingProgressBar.setVisibility(View.INVISIBLE);
		mPasswordEditText.setEnabled(true);
		mEmailEditText.setEnabled(true);
	}
}
