package com.dalderel.coe.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalderel.coe.offers.util.PreferencesHelper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.OffersServer;

/** What the tests need of the Android host beside StartApp: waiting for answers and following started activities. */
public final class Host {

    /** Runs the app a frame at a time until the condition holds; network answers arrive from background threads. */
    public static void await(BooleanSupplier condition) {
        // Gives up after 15 s; each pass runs one frame, then sleeps 20 ms for background threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            StartApp.frame();
            // Checked after the frame, so even a condition already true runs one frame first.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the tokens of a new sign-in of the stand-in's member where the app keeps them, and gives them. */
    public static String[] storeSignIn(OffersServer server) {
        // tokens[0] is the access token and tokens[1] the refresh token, as the keys below show.
        String[] tokens = server.issueTokens("member@offers.example");
        PreferencesHelper.setStringPreference(RuntimeEnvironment.getApplication(), "oauth_access_token_0", tokens[0]);
        PreferencesHelper.setStringPreference(RuntimeEnvironment.getApplication(), "oauth_refresh_token_0", tokens[1]);
        return tokens;
    }

    /** Waits for the activity to start another, checks which, and starts it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // peek leaves the intent in place; getNextStartedActivity then takes it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return (T) StartApp.launch(next);
    }
}
