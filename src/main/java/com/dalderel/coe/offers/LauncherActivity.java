/*
 * Decides at startup whether the user can skip the login screen. When both stored OAuth tokens are
 * present, it posts a refresh-token request with itself as the ResponseListener and shows a
 * progress dialog. Otherwise it restarts the task at LoginActivity. A successful response stores
 * the new access and refresh tokens, registers for push notifications when Play Services is
 * available, and restarts the task at HomeActivity. A failure or an unparseable body restarts at
 * LoginActivity, and onFinish dismisses the dialog.
 */
package com.dalderel.coe.offers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;

import com.crashlytics.android.Crashlytics;
import com.dalderel.coe.offers.api.ApiRouter;
import com.dalderel.coe.offers.net.LoadingTaskUiParams;
import com.dalderel.coe.offers.net.ResponseListener;
import com.dalderel.coe.offers.notifications.NotificationHelper;
import com.dalderel.coe.offers.util.Logr;
import com.dalderel.coe.offers.util.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherActivity extends BaseActivity implements ResponseListener {

	/**
	 * Request id for the refresh call; the callbacks receive it as reqId but none of them checks
	 * it.
	 */
	private static final int REQ_REFRESH_TOKEN = 161;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		setContentView(R.layout.activity_launcher);
		// The check has a side effect: when it returns true it has already posted the refresh
		// request, so the dialog goes up only after the request is on its way.
		if (checkForValidLoginInfo()) {
			showProgressDialog("Signing In", "Please hold...");
		} else {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			// makeRestartActivityTask clears the current task, so Back from the login screen does
			// not come back here; only the component is copied from loginIntent.
			startActivity(IntentCompat.makeRestartActivityTask(loginIntent.getComponent()));
		}
	}

	/**
	 * Returns true only when both tokens are stored, and only then starts the refresh. An access
	 * token without a refresh token counts as signed out, and the access token itself is only
	 * checked for presence.
	 */
	private boolean checkForValidLoginInfo() {
		String token = PreferencesHelper.getStringPreference(this, "oauth_access_token_0", null);
		String refreshToken = PreferencesHelper.getStringPreference(this, "oauth_refresh_token_0", null);
		boolean isLoggedIn = false;
		if (refreshToken != null && token != null) {
			ApiRouter.postRefreshToken(REQ_REFRESH_TOKEN, refreshToken, this, this);
			isLoggedIn = true;
		}
		return isLoggedIn;
	}
	public void onLoginComplete() {
		//google push notification
		NotificationHelper notificationHelper = new NotificationHelper(LauncherActivity.this);
		// Push registration is skipped when checkPlayServices reports false, but navigation to
		// HomeActivity happens either way.
		if (NotificationHelper.checkPlayServices(this)) {
			notificationHelper.registerToPushNotifications();
		}
		Intent mainIntent = new Intent(this, HomeActivity.class);
		startActivity(IntentCompat.makeRestartActivityTask(mainIntent.getComponent()));
	}
	//region----------ResponseListener-----------
	@Override public void onStart(int reqId, String url, LoadingTaskUiParams uiParams) {
	}

	@Override
	public void onSuccess(int reqId, String url, String response, LoadingTaskUiParams uiParams, boolean isFromCache) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getString throws if a key is missing, so a body with access_token but no
			// refresh_token saves the new access token and then falls through to the login
			// restart.
			PreferencesHelper.setStringPreference(this, "oauth_access_token_0", jsonObject.getString("access_token"));
			PreferencesHelper.setStringPreference(this, "oauth_refresh_token_0", jsonObject.getString("refresh_token"));
			onLoginComplete();
		} catch (JSONException e) {
			// A malformed body is logged and, like a failure, restarts at login.
			Logr.e("com.dalderel.coe.offers", e.getMessage());
			startActivity(IntentCompat.makeRestartActivityTask(new Intent(this, LoginActivity.class).getComponent()));
		}
	}

	@Override
	public void onFailure(int reqId, String url, String response, int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
		// Any failure status leads back to login, and the stored tokens are left as they were.
		Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(IntentCompat.makeRestartActivityTask(loginIntent.getComponent()));
	}

	@Override public void onFinish(int reqId, String url, String response, int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
		dismissProgressDialog();
	}

	//endregion
}
