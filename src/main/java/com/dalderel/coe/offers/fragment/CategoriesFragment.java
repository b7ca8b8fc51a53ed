/*
 * Shows six category buttons and turns each tap into a category id and display name for a weakly
 * held OnCategorySelectedListener. onCreateView routes every button to onClick, which maps the
 * view id to a fixed id string from "1" to "6" plus a label, then notifies the listener. The
 * ResponseListener callbacks open a "Signing In" progress dialog on start and store access and
 * refresh tokens from a JSON body on success. On failure they toast a server error, and on finish
 * they dismiss the dialog.
 */
package com.dalderel.coe.offers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.api.GsonHelper;
import com.dalderel.coe.offers.api.data.ErrorResponse;
import com.dalderel.coe.offers.net.LoadingTaskUiParams;
import com.dalderel.coe.offers.net.ResponseListener;
import com.dalderel.coe.offers.util.Logr;
import com.dalderel.coe.offers.util.PreferencesHelper;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends BaseFragment
		implements View.OnClickListener, ResponseListener{
	
	private static final int API_REQ_LOGIN = 241;
	
	/**
	 * Implemented by the host to receive the chosen category; catId is the numeric string set in
	 * onClick and catName is the readable label.
	 */
	public interface OnCategorySelectedListener{
		public void onCategorySelected(String catId, String catName);
	}
	
	/**
	 * Held weakly so the fragment does not keep the host alive; it is null until setListener is
	 * called, and callbacks are skipped while it is null or cleared.
	 */
	private WeakReference<OnCategorySelectedListener> mListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frgmt_categories, container, false);
		
	
		// Every button goes to onClick, which tells them apart by view id; a button left out of
		// this list would never notify the listener.
		v.findViewById(R.id.btn_dining).setOnClickListener(this);
		v.findViewById(R.id.btn_entertainment).setOnClickListener(this);
		v.findViewById(R.id.btn_health).setOnClickListener(this);
		v.findViewById(R.id.btn_shopping).setOnClickListener(this);
		v.findViewById(R.id.btn_sports).setOnClickListener(this);
		v.findViewById(R.id.btn_travel).setOnClickListener(this);
	 
		return v;
	}

	@Override
	public void onClick(View v) {
		// catId stays null for any view id not matched below, and that null is what suppresses the
		// callback further down.
		String catId = null;
		String catName = "";
		
		// The id strings do not follow the order of the buttons: dining is "1", entertainment "2",
		// shopping "3", travel "4", sports "5" and health "6".
		switch (v.getId()) {
		case R.id.btn_dining:
			catId = "1";
			catName = "Dining";

			break;
		
		case R.id.btn_shopping:
			catId = "3";
			catName = "Shopping";
			
			break;
			
		case R.id.btn_entertainment:
			
			catId = "2";
			catName = "Entertainment";
			
			break;
			
		case R.id.btn_sports:
			catId = "5";
			catName = "Sports";
			
			break;
			
		case R.id.btn_health:
			catId = "6";
			catName = "Health & Beauty";
			
			break;
			
		case R.id.btn_travel:
			
			catId = "4";
			catName = "Travel";
			
			break;

		}
		
		Logr.d("LIFECYCLE", "Category click");
		
		// Both the reference and its referent are checked, because the listener may never have
		// been set or may already have been collected.
		if(catId != null){
			if(mListener != null && mListener.get() != null){
				Logr.d("LIFECYCLE", "category listener not null");
				mListener.get().onCategorySelected(catId, catName);
			}
		}
		
	}
	
	/**
	 * Replaces any earlier listener; passing null gives a reference whose get() returns null, so
	 * clicks are then ignored.
	 */
	public void setListener(OnCategorySelectedListener listener){
		mListener = new WeakReference<OnCategorySelectedListener>(listener);
	}

	
	@Override
	public void onStart(int requestId, String url, LoadingTaskUiParams uiParams) {
		// The dialog opened here is closed again in onFinish.
		showProgressDialog(null, "Signing In");
	}

	/**
	 * The login response body arrives in response and is parsed as JSON; a missing token key
	 * throws and is only logged, leaving earlier preferences unchanged.
	 */
	@Override
	public void onSuccess(int requestId, String url, String response,
			LoadingTaskUiParams uiParams, boolean isFromCache) {
		
		// The toast is shown before parsing, so it appears even when the body then fails to parse.
		Toast.makeText(getActivity(), "User signed in successfully.", Toast.LENGTH_SHORT).show();
		    		
		try {
			JSONObject loginResponse= new JSONObject(response);
		    // Save access & refresh tokens to app preferences
			PreferencesHelper.setStringPreference(getActivity(), "oauth_access_token_0", loginResponse.getString("access_token"));
		    PreferencesHelper.setStringPreference(getActivity(), "oauth_refresh_token_0", loginResponse.getString("refresh_token"));
			
			}catch(JSONException e){
				Logr.e("com.dalderel.coe.offers", e.getMessage());
			}
		
	}
	
	@Override
	public void onFailure(int requestId, String url, String response,
			int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
		
		// When GsonHelper returns null, nothing is shown to the user.
		ErrorResponse errResp = GsonHelper.getErrorResponse(response);
		
					
		if(errResp != null){
			String errorMsg = errResp.getMessage();
			// The server's own message is kept unless it is non-null and the error code is
			// invalid_resource_owner, in which case a credentials hint replaces it.
			if(errorMsg != null && "invalid_resource_owner".equals(errResp.error)){
				errorMsg = "Invalid credentials. Please make sure you registered this email and that you've entered the correct password.";
			}
			Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();

		}
		
		
		
	}
	
	@Override
	public void onFinish(int requestId, String url, String response,
			int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
		dismissProgressDialog();
 	}
}
