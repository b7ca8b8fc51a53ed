/*
 * Exercises OkHttpRequest and its neighbouring net helpers. The body tests use post, which sends a
 * request to a route on OffersServer and returns the last entry of the server's request log right
 * after run() returns, so each assertion compares the body as received. The other tests call
 * static helpers directly: URL encoding of a Bundle, the response-source header check, the Parcel
 * round trip of LoadingTaskUiParams, HttpUtils' Apache client, and GsonHelper's handling of
 * numbers sent as strings.
 */
package com.dalderel.coe.offers.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.dalderel.coe.offers.api.GsonHelper;
import com.dalderel.coe.offers.api.data.Branch;
import com.dalderel.coe.offers.api.data.OfferCategory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.OffersServer;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private OffersServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = OffersServer.start();
    }

    /** Posts to a route that takes any body, and gives the request as the server received it. */
    private String post(OkHttpRequest request) {
        // The method is set to POST before run(), because the log entry read next must already
        // include the body.
        request.setMethod("POST");
        request.run();
        List<String> requests = mServer.requests();
        // Taking the last log entry assumes run() has finished the exchange by the time it
        // returns.
        return requests.get(requests.size() - 1);
    }

    private static OkHttpRequest request() {
        // Every body test uses the password route, which takes any body.
        return new OkHttpRequest("https://offers.example/api/password");
    }

    @Test
    public void bodiesReachTheServerAsSet() throws Exception {
        OkHttpRequest json = request();
        json.setParams(new JSONObject().put("user", new JSONObject().put("email", "a@b.example")));
        assertEquals("POST /api/password {\"user\":{\"email\":\"a@b.example\"}}", post(json));

        OkHttpRequest raw = request();
        raw.setParams("plain text");
        assertEquals("POST /api/password plain text", post(raw));
        // After run() the request keeps the server's status. A plain-text body is answered with
        // 422.
        assertEquals(422, raw.getResponseCode());

        Bundle fields = new Bundle();
        fields.putString("email", "a b@c.example");
        OkHttpRequest form = request();
        form.setParams(fields);
        // Form encoding turns the space into "+" and "@" into "%40".
        assertEquals("POST /api/password email=a+b%40c.example", post(form));

        OkHttpRequest multipart = request();
        multipart.setParams(MultipartEntityBuilder.create().addTextBody("note", "hello"));
        String received = post(multipart);
        // The multipart boundary is not fixed, so only the part name and its value are checked.
        // The received text is the failure message.
        assertTrue(received, received.contains("name=\"note\"") && received.contains("hello"));
    }

    @Test
    public void urlEncodedParamsKeepEveryKey() {
        Bundle params = new Bundle();
        params.putString("q", "a b&c");
        params.putInt("page", 2);
        params.putString("empty", null);
        // The pairs are compared as sets because Bundle keys have no fixed order. "&" inside a
        // value is encoded as %26, so split("&") does not cut it, and a null value leaves just the
        // bare key.
        assertEquals(new HashSet<>(Arrays.asList("q=a+b%26c", "page=2", "empty")),
                new HashSet<>(Arrays.asList(OkHttpRequest.getUrlEncodedParams(params).split("&"))));
    }

    @Test
    public void onlyCacheAndUnmodifiedConditionalCacheAnswersComeFromTheCache() {
        // Only "CACHE 200" and "CONDITIONAL_CACHE 304" count as cached. A conditional answer with
        // another code, a non-numeric code, a network source or null all give false.
        assertTrue(OkHttpRequest.parseResponseSourceHeader("CACHE 200"));
        assertTrue(OkHttpRequest.parseResponseSourceHeader("CONDITIONAL_CACHE 304"));
        assertFalse(OkHttpRequest.parseResponseSourceHeader("CONDITIONAL_CACHE 200"));
        assertFalse(OkHttpRequest.parseResponseSourceHeader("CONDITIONAL_CACHE x"));
        assertFalse(OkHttpRequest.parseResponseSourceHeader("NETWORK 200"));
        assertFalse(OkHttpRequest.parseResponseSourceHeader(null));
    }

    @Test
    public void uiParamsSurviveAParcel() {
        LoadingTaskUiParams params = new LoadingTaskUiParams();
        params.HasLoadingSpinner = true;
        params.HasProgressDialog = false;
        params.BlockingViewId = 42;
        params.Extras = new Bundle();
        params.Extras.putString("key", "value");

        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets createFromParcel read the fields from where writeToParcel
        // began.
        parcel.setDataPosition(0);
        LoadingTaskUiParams copy = LoadingTaskUiParams.CREATOR.createFromParcel(parcel);

        assertTrue(copy.HasLoadingSpinner);
        assertFalse(copy.HasProgressDialog);
        assertEquals(42, copy.BlockingViewId);
        assertEquals("value", copy.Extras.getString("key"));
    }

    @Test
    public void theApacheClientReachesTheImageServer() throws Exception {
        // The client from HttpUtils answers an image URL on OffersServer with status 200.
        assertEquals(200, HttpUtils.getHttpClient().execute(new HttpGet("http://offers.example/images/logo.png"))
                .getStatusLine().getStatusCode());
    }

    @Test
    public void malformedNumbersBecomeNull() {
        // "1.5" cannot be an Integer, so id becomes null instead of failing the whole parse. The
        // other fields, such as name, are still read.
        OfferCategory category = GsonHelper.getGson().fromJson("{\"id\":\"1.5\",\"name\":\"Dining\"}", OfferCategory.class);
        assertEquals(null, category.id);
        assertEquals("Dining", category.name);
        // A whole number sent as the string "3" is parsed to 3.
        assertEquals(Integer.valueOf(3), GsonHelper.getGson().fromJson("{\"id\":\"3\"}", OfferCategory.class).id);

        // A non-numeric latitude becomes null, while the string "31.2" for longitude is read as
        // the number 31.2.
        Branch branch = GsonHelper.getGson().fromJson("{\"latitude\":\"north\",\"longitude\":\"31.2\"}", Branch.class);
        assertEquals(null, branch.latitude);
        assertEquals(31.2, branch.longitude, 0);
    }
}
