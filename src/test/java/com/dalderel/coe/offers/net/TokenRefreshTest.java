/*
 * Opens HomeActivity with access and refresh tokens written to the preferences under the "_0" keys
 * and watches the offers list (page 1). With a real refresh token from OffersServer and a stale
 * access token, the list fills and both stored tokens are replaced. With a refused refresh, the
 * server's message appears as a toast and the list stays empty. Calling
 * OffersListFragment.onFailure directly then shows the fallback toast for a body that is not JSON.
 */
package com.dalderel.coe.offers.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalderel.coe.offers.HomeActivity;
import com.dalderel.coe.offers.HomeTest;
import com.dalderel.coe.offers.Host;
import com.dalderel.coe.offers.R;
import com.dalderel.coe.offers.StartApp;
import com.dalderel.coe.offers.fragment.OffersListFragment;
import com.dalderel.coe.offers.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.OffersServer;

/** A signed-in call whose access token the server no longer knows refreshes it and retries. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    private OffersServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
    }

    /**
     * Tokens are stored before launch, so HomeActivity's first offers request uses them.
     */
    private HomeActivity openOffersWith(String accessToken, String refreshToken) throws Exception {
        PreferencesHelper.setStringPreference(mApp, "oauth_access_token_0", accessToken);
        PreferencesHelper.setStringPreference(mApp, "oauth_refresh_token_0", refreshToken);
        return (HomeActivity) StartApp.launch(new Intent(mApp, HomeActivity.class));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheOffersAreShown() throws Exception {
        // issueTokens gives a pair, and element 1 is the refresh token used here. The access token
        // stays "expired".
        String refresh = mServer.issueTokens("member@offers.example")[1];
        HomeActivity home = openOffersWith("expired", refresh);

        ListView list = home.findViewById(R.id.lst);
        // Five rows mean the retried request succeeded after the refresh.
        Host.await(() -> list.getCount() == 5);
        assertNotEquals("expired", PreferencesHelper.getStringPreference(mApp, "oauth_access_token_0", null));
        // The refresh also replaces the refresh token, not only the access token.
        assertNotEquals(refresh, PreferencesHelper.getStringPreference(mApp, "oauth_refresh_token_0", null));
    }

    @Test
    public void aRefusedRefreshShowsTheServersMessage() throws Exception {
        HomeActivity home = openOffersWith("expired", "revoked");

        Host.await(() -> "The provided authorization grant is invalid, expired or revoked.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused refresh the list has no rows and shows its empty hint.
        assertEquals(0, ((ListView) home.findViewById(R.id.lst)).getCount());
        assertEquals("No offers to show", ((TextView) home.findViewById(R.id.txt_empty_hint)).getText().toString());

        // a failure whose body is not JSON, such as a proxy's error page
        ((OffersListFragment) HomeTest.fragment(home, 1)).onFailure(0, null, "<html>Bad Gateway</html>", 502, null, false);
        // When the body is not JSON, the generic message is shown instead of a server message.
        assertEquals("Error loading offers", ShadowToast.getTextOfLatestToast());
    }
}
