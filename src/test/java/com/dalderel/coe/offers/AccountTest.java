/*
 * Drives the login pager's sign-up and login pages by typing into their fields and clicking their
 * buttons, then waits for the toast the app shows for the server's answer. requests() lists the
 * calls OffersServer received, so a test can check that a call was made or, for invalid input,
 * that none was. Each test starts with a fresh server and a fresh LoginActivity from setUp.
 */
package com.dalderel.coe.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderel.coe.offers.fragment.SignupFragment;
import com.dalderel.coe.offers.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.OffersServer;

/** Sign up, sign in and password reset, on the login pager's pages against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private OffersServer mServer;
    private LoginActivity mLogin;

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
        mLogin = (LoginActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** The page that holds the view with this id. */
    private View page(int id) {
        // Both the sign-up and login pages have an edtxt_email field. Lookups therefore start from
        // the parent of a button that only one page has.
        return (View) mLogin.findViewById(id).getParent();
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared, so the condition holds as soon as the expected text
        // was the last one shown.
        Host.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void signUp(String email, String password, String confirmation) {
        View signup = page(R.id.btn_signup);
        type(signup, R.id.edtxt_email, email);
        type(signup, R.id.edtxt_password, password);
        type(signup, R.id.edtxt_password_confirm, confirmation);
        signup.findViewById(R.id.btn_signup).performClick();
    }

    @Test
    public void signUpCreatesTheUserOnceAndChecksTheEmailFirst() {
        signUp("new@offers.example", "new-password", "new-password");
        awaitToast("User created successfully. Please check your inbox for the confirmation email.");

        signUp("new@offers.example", "new-password", "new-password");
        awaitToast("Email has already been taken.");

        // Comparing the request count before and after shows that the invalid email is rejected on
        // the device, before any call reaches the server.
        int requests = mServer.requests().size();
        signUp("not-an-email", "new-password", "new-password");
        assertEquals("Invalid email address", ((EditText) page(R.id.btn_signup).findViewById(R.id.edtxt_email)).getError().toString());
        assertEquals(requests, mServer.requests().size());

        // a connection error answers with code -1 and no body
        ((SignupFragment) HomeTest.fragment(mLogin, 0)).onFailure(0, null, "", -1, null, false);
        // With no body to read, the sign-up fragment shows its generic message. HomeTest.fragment
        // finds that fragment by its pager tag at position 0.
        assertEquals("Unknown error occured, please try again", ShadowToast.getTextOfLatestToast());
    }

    private void signIn(String email, String password) {
        View login = page(R.id.btn_primary_action);
        type(login, R.id.edtxt_email, email);
        type(login, R.id.edtxt_password, password);
        login.findViewById(R.id.btn_primary_action).performClick();
    }

    @Test
    public void signInWithTheRightPasswordStoresTheTokensAndGoesHome() throws Exception {
        signIn("member@offers.example", "member-password");

        // follow waits for the login screen to start HomeActivity. The tokens are then read back
        // from the same preference keys that Host.storeSignIn writes.
        Host.follow(mLogin, HomeActivity.class);
        assertNotNull(PreferencesHelper.getStringPreference(mLogin, "oauth_access_token_0", null));
        assertNotNull(PreferencesHelper.getStringPreference(mLogin, "oauth_refresh_token_0", null));
    }

    @Test
    public void signInWithAWrongPasswordSaysSo() {
        signIn("member@offers.example", "wrong-password");

        awaitToast("Invalid credentials. Please make sure you registered this email and that you've entered the correct password.");
        // After a refused sign-in, the loading indicator must be hidden again.
        assertFalse(mLogin.findViewById(R.id.prgrs_login_loading).isShown());
    }

    @Test
    public void passwordResetIsSentForARegisteredEmailAndTheFormReturnsToLogin() {
        View login = page(R.id.btn_primary_action);
        // The secondary button switches the login page into reset mode, which hides the password
        // field. The primary button then sends a reset request instead of signing in.
        login.findViewById(R.id.btn_secondary_action).performClick();
        assertTrue(login.findViewById(R.id.edtxt_password).getVisibility() != View.VISIBLE);

        type(login, R.id.edtxt_email, "nobody@offers.example");
        login.findViewById(R.id.btn_primary_action).performClick();
        // An unknown email is refused with this toast, and the form stays in reset mode for the
        // next try.
        awaitToast("Invalid credentials. Please make sure you've entered the right email.");

        type(login, R.id.edtxt_email, "member@offers.example");
        login.findViewById(R.id.btn_primary_action).performClick();
        awaitToast("Your password reset request has been sent, please check your email.");
        // Each request is logged as method, path and JSON body on one line, so the exact body the
        // app sent can be compared.
        assertTrue(mServer.requests().contains("POST /api/password {\"user\":{\"email\":\"member@offers.example\"}}"));
        // A successful reset restores the password field and the LOGIN label.
        assertEquals(View.VISIBLE, login.findViewById(R.id.edtxt_password).getVisibility());
        assertEquals("LOGIN", ((TextView) login.findViewById(R.id.btn_primary_action)).getText().toString());
    }
}
