// Stand-in for Google Cloud Messaging, which can't be had here: registering hands out a new
// registration id each time, unregistering forgets it; no message is ever pushed by it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private static GoogleCloudMessaging sInstance;
    private String mRegistrationId;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        mRegistrationId = senderIds[0] + ":" + UUID.randomUUID();
        return mRegistrationId;
    }

    public synchronized void unregister() throws IOException {
        if (mRegistrationId == null) {
            throw new IOException("Not registered");
        }
        mRegistrationId = null;
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
