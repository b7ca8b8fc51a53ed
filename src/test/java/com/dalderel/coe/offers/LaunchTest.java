/*
 * Checks where LauncherActivity sends the app. With no tokens it goes to LoginActivity, with
 * stored tokens it refreshes them and goes to HomeActivity, and with refused tokens it goes back
 * to login. A view link with an email resolves to the login page. Host.follow waits for each next
 * activity and starts it, and each test gets its own server.
 */
package com.dalderel.coe.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dalderel.coe.offers.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.OffersServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private OffersServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
    }

    private static Activity launch() {
        // Unlike StartApp.launch, this neither idles the looper nor gives focus. Host.follow then
        // runs the frames while it waits.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void withoutTokensTheLoginStartPageShowsAndItsButtonsTurnThePages() throws Exception {
        LoginActivity login = Host.follow(launch(), LoginActivity.class);
        ExtendedViewPager pager = login.findViewById(R.id.pgr_main);
        // The login pager opens on its middle page, 1. btn_join turns to page 0 and btn_signin to
        // page 2.
        assertEquals(1, pager.getCurrentItem());

        login.findViewById(R.id.btn_join).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The pager returns to page 1 without animation, so the btn_signin click starts from the
        // middle page again.
        pager.setCurrentItem(1, false);
        login.findViewById(R.id.btn_signin).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void storedTokensAreRefreshedAndReplacedBeforeHome() throws Exception {
        String[] tokens = Host.storeSignIn(mServer);

        Host.follow(launch(), HomeActivity.class);

        String access = PreferencesHelper.getStringPreference(RuntimeEnvironment.getApplication(), "oauth_access_token_0", null);
        String refresh = PreferencesHelper.getStringPreference(RuntimeEnvironment.getApplication(), "oauth_refresh_token_0", null);
        // The refresh must replace both tokens in the same preference keys before HomeActivity
        // starts.
        assertNotEquals(tokens[0], access);
        assertNotEquals(tokens[1], refresh);
    }

    @Test
    public void aRefusedRefreshGoesToLogin() throws Exception {
        // Tokens the server never issued make the refresh fail, and that must lead to login.
        PreferencesHelper.setStringPreference(RuntimeEnvironment.getApplication(), "oauth_access_token_0", "stale");
        PreferencesHelper.setStringPreference(RuntimeEnvironment.getApplication(), "oauth_refresh_token_0", "unknown");

        Host.follow(launch(), LoginActivity.class);
    }

    @Test
    public void aLinkWithAnEmailOpensTheLoginPageFilledIn() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://offers.example/confirmed?email=new%40offers.example"));
        // Resolving through the package manager checks that the manifest routes this link to
        // LoginActivity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);

        LoginActivity login = (LoginActivity) StartApp.launch(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));

        // The email query parameter, with %40 decoded to @, fills the login page's email field,
        // and the pager opens on page 2.
        assertEquals(2, ((ExtendedViewPager) login.findViewById(R.id.pgr_main)).getCurrentItem());
        View loginPage = (View) login.findViewById(R.id.btn_primary_action).getParent();
        assertEquals("new@offers.example", ((EditText) loginPage.findViewById(R.id.edtxt_email)).getText().toString());
    }
}
