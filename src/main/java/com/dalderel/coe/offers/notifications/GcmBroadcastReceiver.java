/*
 * Turns each incoming cloud-messaging broadcast into a status-bar notification. onReceive logs the
 * message type and the extras, then passes the extras bundle to sendNotification. sendNotification
 * builds a notification from the bundle's "message" string that opens LauncherActivity when
 * tapped. onReceive then reports RESULT_OK.
 */
package com.dalderel.coe.offers.notifications;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Notification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalderel.coe.offers.LauncherActivity;
import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.util.Logr;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	private static final String TAG = GcmBroadcastReceiver.class.getPackage().getName();
	/**
	 * Incremented after each post, so every notification posted in this process gets its own id
	 * and none replaces an earlier one; being static, it starts again at 0 when the process
	 * restarts.
	 */
	private static int mLastId = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		String messageType = gcm.getMessageType(intent);
		
		Logr.v(TAG, "Got GCM message type " + messageType);
		
		Bundle extras = intent.getExtras();
		Logr.v(TAG, "Got GCM message " + extras.toString());
		
		sendNotification(context, extras);
		
		setResultCode(Activity.RESULT_OK);
	}
	
	// Put the message into a notification and post it.
	private void sendNotification(Context context, Bundle msg) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Request code 0, flags 0 and a plain Intent: the tap just launches LauncherActivity and
		// carries nothing from the message.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, LauncherActivity.class), 0);
		
		// If the bundle has no "message" key this is null and the notification shows only its
		// title.
		String message = msg.getString("message");
		
		// Auto-cancel removes the notification once tapped; DEFAULT_ALL applies the system default
		// sound, vibration and lights.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle("COE Offers")
		.setContentText(message)
		.setAutoCancel(true)
		.setDefaults(Notification.DEFAULT_ALL);
		
		builder.setContentIntent(contentIntent);
		
		notificationManager.notify(mLastId ++, builder.build());
	}
}
