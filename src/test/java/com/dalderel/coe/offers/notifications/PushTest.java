/*
 * Tests push registration through NotificationHelper and the handling of a received push message.
 * The push state lives in the default SharedPreferences as "registration_id" and "appVersion", and
 * OffersServer records the device id it holds for each member. Signing in registers, and the
 * stored id matches the server's. A resumed session reuses an id stored with version 1, while a
 * stored version of 0 leads to a new id. A push broadcast becomes one notification that opens
 * LauncherActivity. Unregistering logs an empty message, and a later registration gets a different
 * id.
 */
package com.dalderel.coe.offers.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.dalderel.coe.offers.HomeActivity;
import com.dalderel.coe.offers.Host;
import com.dalderel.coe.offers.LauncherActivity;
import com.dalderel.coe.offers.LoginActivity;
import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.StartApp;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.OffersServer;

/** Push registration with the server stand-in, and received push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String MEMBER = "member@offers.example";

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * The default preferences hold the registration id and the app version it was issued for,
     * which the tests both seed and read.
     */
    private final SharedPreferences mPushPreferences = PreferenceManager.getDefaultSharedPreferences(mApp);
    private OffersServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
    }

    @Test
    public void signingInRegistersAndTheServerKeepsTheDevice() throws Exception {
        LoginActivity login = (LoginActivity) StartApp.launch(new Intent(mApp, LoginActivity.class));
        // The email and password fields are looked up under the primary button's parent, the page
        // that holds the login form.
        View page = (View) login.findViewById(R.id.btn_primary_action).getParent();
        ((EditText) page.findViewById(R.id.edtxt_email)).setText(MEMBER);
        ((EditText) page.findViewById(R.id.edtxt_password)).setText("member-password");
        page.findViewById(R.id.btn_primary_action).performClick();
        // Waits for sign-in to move on to HomeActivity before the registration is checked.
        Host.follow(login, HomeActivity.class);

        Host.await(() -> mServer.deviceOf(MEMBER) != null);
        assertEquals(mServer.deviceOf(MEMBER), mPushPreferences.getString("registration_id", null));
        // The id is stored with version 1, the version that the next test treats as current.
        assertEquals(1, mPushPreferences.getInt("appVersion", 0));
    }

    @Test
    public void aResumedSessionReusesTheIdOfThisVersionAndAChangedVersionRegistersAnew() throws Exception {
        // commit() writes synchronously, so the seeded id and version are in place before the
        // launcher runs.
        mPushPreferences.edit().putString("registration_id", "kept-id").putInt("appVersion", 1).commit();
        Host.storeSignIn(mServer);
        Host.follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), HomeActivity.class);
        // The server receives the stored "kept-id" rather than a new one, since the stored version
        // is 1.
        Host.await(() -> "kept-id".equals(mServer.deviceOf(MEMBER)));

        // Storing version 0 makes the stored id count as belonging to another version, so
        // registering again must fetch a new one.
        mPushPreferences.edit().putInt("appVersion", 0).commit();
        new NotificationHelper(mApp).registerToPushNotifications();
        Host.await(() -> mPushPreferences.getInt("appVersion", 0) == 1);
        assertNotEquals("kept-id", mPushPreferences.getString("registration_id", null));
        // The new id also reaches the server for the member.
        Host.await(() -> mPushPreferences.getString("registration_id", null).equals(mServer.deviceOf(MEMBER)));
    }

    @Test
    public void aReceivedMessageBecomesANotificationThatOpensTheApp() {
        // The message text travels in the "message" extra, which becomes the notification's text.
        mApp.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.dalderel.coe.offers")
                .putExtra("message", "New offers near you"));
        Host.await(() -> true);

        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the one message.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New offers near you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent targets LauncherActivity.
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void unregisteringLetsGoOfTheRegistration() throws Exception {
        NotificationHelper helper = new NotificationHelper(mApp);
        helper.registerToPushNotifications();
        // Registering runs in the background, so the id is awaited before it is read.
        Host.await(() -> mPushPreferences.contains("registration_id"));
        String old = mPushPreferences.getString("registration_id", null);

        helper.unregisterToPushNotifications();
        // an empty message is the unregistration's success; an error would be logged instead
        Host.await(() -> ShadowLog.getLogsForTag("com.dalderel.coe.offers.notifications").stream().anyMatch(log -> log.msg.isEmpty()));
        // After unregistering, a further unregister through GoogleCloudMessaging throws
        // IOException.
        assertThrows(IOException.class, () -> GoogleCloudMessaging.getInstance(mApp).unregister());

        // registering again gets a new id
        helper.registerToPushNotifications();
        // old is the default, so the wait continues while the key is missing and ends only on a
        // stored id that differs.
        Host.await(() -> !old.equals(mPushPreferences.getString("registration_id", old)));
    }
}
