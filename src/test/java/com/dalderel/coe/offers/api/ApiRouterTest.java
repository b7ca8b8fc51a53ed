/*
 * Calls ApiRouter methods directly with an Answer listener, then runs frames until onFinish marks
 * the Answer done. It then checks the status, body and request id, and the requests the server
 * received. setUp stores a freshly issued access token so each call has one to send.
 */
package com.dalderel.coe.offers.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalderel.coe.offers.Host;
import com.dalderel.coe.offers.api.data.OfferCategory;
import com.dalderel.coe.offers.api.data.Offer;
import com.dalderel.coe.offers.net.HttpUtils;
import com.dalderel.coe.offers.net.LoadingTaskUiParams;
import com.dalderel.coe.offers.net.OkHttpAsyncTask;
import com.dalderel.coe.offers.net.ResponseListener;
import com.dalderel.coe.offers.util.PreferencesHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.OffersServer;

/** The calls that no screen makes yet reach the server and hand its answer to their listener. */
@RunWith(RobolectricTestRunner.class)
public class ApiRouterTest {

    /** Keeps the last answer; OkHttpAsyncTask holds its listener weakly, so each test keeps its own. */
    public static class Answer implements ResponseListener {
        /**
         * id echoes the request id passed to ApiRouter. status is 200 after onSuccess, or the code
         * given to onFailure.
         */
        public int id;
        public int status;
        public String body;
        /**
         * Set only by onFinish. This is the flag that await polls.
         */
        public boolean done;

        @Override
        public void onSuccess(int id, String url, String response, LoadingTaskUiParams uiParams, boolean isFromCache) {
            this.id = id;
            // onSuccess gets no status code, so 200 is recorded for any success.
            status = 200;
            body = response;
        }

        @Override
        public void onFailure(int id, String url, String response, int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
            this.id = id;
            status = statusCode;
            body = response;
        }

        @Override
        public void onFinish(int id, String url, String response, int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache) {
            done = true;
        }

        @Override
        public void onStart(int id, String url, LoadingTaskUiParams uiParams) {
        }

        public Answer await() {
            Host.await(() -> done);
            return this;
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();
    private OffersServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
        // Only the access token is stored, taken from tokens issued for the member account.
        PreferencesHelper.setStringPreference(mContext, "oauth_access_token_0", mServer.issueTokens("member@offers.example")[0]);
    }

    @Test
    public void resendConfirmationIsSentForTheEmail() {
        Answer answer = new Answer();
        ApiRouter.postResendConfirmation(7, "member@offers.example", answer, mContext);

        // The id 7 given to the call comes back to the listener.
        assertEquals(200, answer.await().status);
        assertEquals(7, answer.id);
        assertTrue(mServer.requests().contains("POST /api/confirmation {\"user\":{\"email\":\"member@offers.example\"}}"));
    }

    @Test
    public void categoriesAndAppSettingsAreHandedOn() throws Exception {
        Answer categories = new Answer();
        ApiRouter.getCategories(1, categories, mContext);
        // The body is parsed with the app's own Gson setup, so its field names must match
        // OfferCategory: six categories, with "Health & Beauty" last.
        OfferCategory[] list = GsonHelper.getGson().fromJson(categories.await().body, OfferCategory[].class);
        assertEquals(6, list.length);
        assertEquals("Health & Beauty", list[5].name);

        Answer settings = new Answer();
        ApiRouter.getAppSettings(2, settings, mContext);
        // A page_size of 5 matches the five-row pages the home list loads.
        assertEquals(5, new JSONObject(settings.await().body).getInt("page_size"));
    }

    @Test
    public void getOfferReturnsItsTaskUnstarted() {
        Answer answer = new Answer();
        // getOffer only builds the task. No request for /api/offers/4 reaches the server until
        // executePostLoginTask runs it.
        OkHttpAsyncTask task = ApiRouter.getOffer(3, "4", answer, mContext);
        assertFalse(mServer.requests().toString().contains("/api/offers/4"));

        HttpUtils.executePostLoginTask(task, mContext);
        assertEquals("Sky Travel", GsonHelper.getGson().fromJson(answer.await().body, Offer.class).brand.name);
    }
}
