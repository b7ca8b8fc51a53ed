package com.dalderel.coe.offers.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalderel.coe.offers.api.ApiRouter;
import com.dalderel.coe.offers.util.Logr;

import java.io.IOException;

public class NotificationHelper {
	
	private static final String TAG = "com.dalderel.coe.offers.notifications";
	
	Context mContext;
	private GoogleCloudMessaging gcm;
	private String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private String regid;
	
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final String PROPERTY_REG_ID = "registration_id";
	
	public NotificationHelper(Context context) {
		mContext = context;
	}
	
	public String getRegistrationId() {
		return regid;
	}
	
	/**
	 * Reuses the stored id when it is present and matches the current app version; otherwise it
	 * registers again off the main thread. Either way the id is sent to the server.
	 */
	public void registerToPushNotifications() {
		gcm = GoogleCloudMessaging.getInstance(mContext);
		// Gives an empty string, never null, when nothing usable is stored, so isEmpty below is
		// safe.
		regid = getRegistrationId(mContext);
		
		if (regid.isEmpty()) {
			registerInBackground();
		} else {
			Logr.d("GCM", regid);
			ApiRouter.patchRegisterDevice(0, regid, null, mContext);
		}
	}
	
	public void unregisterToPushNotifications() {
		gcm = GoogleCloudMessaging.getInstance(mContext);
		
		// gcm.unregister blocks on the network, so it runs in doInBackground; once it succeeds the
		// stored registration id is dropped, so the next registration asks for a new one.
		new AsyncTask<Void, String, String>() {
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					gcm.unregister();
					getGCMPreferences(mContext).edit().remove(PROPERTY_REG_ID).commit();
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}
			
			protected void onPostExecute(String msg) {
				Logr.d(TAG, msg);
			}
		}.execute(null, null, null);
	}
	
	private void registerInBackground() {
		new AsyncTask<Void, String, String>() {
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					// The field regid is written from the background thread, so
					// getRegistrationId() can return the old value until this finishes.
					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regid;
					
					Logr.d("GCM", msg);
					
					// Save regId in our SharedPreferences.
					storeRegistrationId(mContext, regid);
					ApiRouter.patchRegisterDevice(0, regid, null, mContext);
				} catch (IOException ex) {
					// On failure nothing is stored, so the next call to
					// registerToPushNotifications tries again.
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}
			
			protected void onPostExecute(String msg) {
				Logr.d(TAG, msg);
			}
		}.execute(null, null, null);
	}
	
	// Saves the registration ID together with the app version it was obtained for.
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);

	    try {
			// If the package lookup fails, nothing is saved and the id is lost for the next
			// launch.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
			int appVersion = packageInfo.versionCode;
			
			Logr.i(TAG, "Saving regId on app version " + appVersion);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PROPERTY_REG_ID, regId);
			editor.putInt(PROPERTY_APP_VERSION, appVersion);
			editor.commit();
	    } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private SharedPreferences getGCMPreferences(Context context) {
	    // The framework default preferences, not the file PreferencesHelper uses; both keys live
	    // only here.
	    return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	// Gets the current registration ID for application on GCM service.
	// @return registration ID, or empty string if there is no existing
	// registration ID.
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);

		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		if (registrationId.isEmpty()) {
			Logr.i(TAG, "Registration not found.");
			return "";
		}

		// Check if app was updated; if so, it must clear the registration id
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
			int currentVersion = packageInfo.versionCode;

			if (registeredVersion != currentVersion) {
				Logr.i(TAG, "App version changed.");
				return "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}

		return registrationId;
	}
	
	/**
	 * Checks whether Google Play Services are available on the device.
	 */
	public static boolean checkPlayServices(Context context) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		boolean result = true;
		// Returns false for any non-SUCCESS result, including errors the user could fix; it only
		// logs, and shows no dialog.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Logr.i("GCM", "This device does not have Google Play Services installed.");
			}
			result = false;
		}
		
		return result;
	}
}
