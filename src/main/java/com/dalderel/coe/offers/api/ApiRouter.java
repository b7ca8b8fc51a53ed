/*
 * Builds the offers API's HTTP requests: each static method creates an OkHttpAsyncTask from a
 * request id, HTTP method, absolute URL and listener, adds a JSON body where one is needed, then
 * either runs it through HttpUtils or returns it. Registration, login and token refresh go through
 * executePreLoginTask, and the other calls that run here go through executePostLoginTask.
 * postForgotPassword, getOffer and getNearbyOffers only build the task, so the caller must execute
 * it. Bodies are serialized with GsonHelper.getGson(), except the device body, which uses
 * org.json.
 */
package com.dalderel.coe.offers.api;

import android.content.Context;
import android.os.Bundle;

import com.dalderel.coe.offers.api.data.TokenRequest;
import com.dalderel.coe.offers.api.data.User;
import com.dalderel.coe.offers.net.HttpUtils;
import com.dalderel.coe.offers.net.OkHttpAsyncTask;
import com.dalderel.coe.offers.net.OkHttpRequest;
import com.dalderel.coe.offers.net.ResponseListener;
import com.dalderel.coe.offers.util.Logr;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRouter {

    public static void postRegisterUser(int requestId, String email, String password, String passwordConfirmation, ResponseListener responseListener, Context context) {
        User user = new User();
        user.email = email;
        user.password = password;
        user.password_confirmation = passwordConfirmation;

        GsonWrapper wrapper = new GsonWrapper();
        wrapper.user = user;

        OkHttpAsyncTask registerUserTask = new OkHttpAsyncTask(requestId,
                "POST", "https://offers.example/api/users", responseListener);


        registerUserTask.setParams(GsonHelper.getGson().toJson(wrapper), "application/json");

        HttpUtils.executePreLoginTask(registerUserTask, context);
    }

    /**
     * Password grant: the body becomes {"grant_type":"password","email":...,"password":...}, and
     * the null refresh_token is left out.
     */
    public static void postLogin(int requestId, String email, String password, ResponseListener responseListener, Context context) {

        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.grant_type = TokenRequest.GRANT_TYPE_PASSWORD;
        tokenRequest.email = email;
        tokenRequest.password = password;

        OkHttpAsyncTask loginTask = new OkHttpAsyncTask(requestId,
                "POST", "https://offers.example/api/oauth/token", responseListener);

        loginTask.setParams(GsonHelper.getGson().toJson(tokenRequest),
                "application/json");

        HttpUtils.executePreLoginTask(loginTask, context);
    }

    /**
     * Posts to the same token URL as postLogin, but only grant_type and refresh_token are set,
     * giving {"grant_type":"refresh_token","refresh_token":...}.
     */
    public static void postRefreshToken(int requestId, String refreshToken, ResponseListener responseListener, Context context) {
        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.grant_type = TokenRequest.GRANT_TYPE_REFRESH;
        tokenRequest.refresh_token = refreshToken;

        OkHttpAsyncTask refreshTokenTask = new OkHttpAsyncTask(requestId,
                "POST", "https://offers.example/api/oauth/token", responseListener);

        refreshTokenTask.setParams(GsonHelper.getGson().toJson(tokenRequest),
                "application/json");

        HttpUtils.executePreLoginTask(refreshTokenTask, context);
    }

    /**
     * The body {"user":{"email":...}} is attached here, but the task is not started, so the caller
     * must execute the returned task.
     */
    public static OkHttpAsyncTask postForgotPassword(int requestId, String email, ResponseListener responseListener, Context context) {
        OkHttpAsyncTask postTask = new OkHttpAsyncTask(requestId,
                "POST", "https://offers.example/api/password", responseListener);

        User user = new User();
        user.email = email;

        GsonWrapper wrapper = new GsonWrapper();
        wrapper.user = user;

        postTask.setParams(GsonHelper.getGson().toJson(wrapper),
                "application/json");

        return postTask;
    }

    /**
     * Same body shape as postForgotPassword, but the task starts at once through the post-login
     * path.
     */
    public static void postResendConfirmation(int requestId, String email, ResponseListener responseListener, Context context) {
        OkHttpAsyncTask postTask = new OkHttpAsyncTask(requestId,
                "POST", "https://offers.example/api/confirmation", responseListener);

        User user = new User();
        user.email = email;

        GsonWrapper wrapper = new GsonWrapper();
        wrapper.user = user;

        postTask.setParams(GsonHelper.getGson().toJson(wrapper),
                "application/json");

        HttpUtils.executePostLoginTask(postTask, context);
    }

    public static void getCategories(int requestId, ResponseListener responseListener, Context context) {
        OkHttpAsyncTask categoriesTask = new OkHttpAsyncTask(requestId,
                "GET", "https://offers.example/api/categories", responseListener);

        HttpUtils.executePostLoginTask(categoriesTask, context);
    }

    public static void getOffersByCategory(int requestId, String categoryId, ResponseListener responseListener, Context context) {
        // The id is inserted as given, not URL-encoded, so "7" gives .../api/categories/7/offers.
        String uri = "https://offers.example/api/categories/{{category_id}}/offers".replace("{{category_id}}", categoryId);
        OkHttpAsyncTask offersTask = new OkHttpAsyncTask(requestId,
                "GET", uri, responseListener);

        HttpUtils.executePostLoginTask(offersTask, context);
    }

    public static void getOffersByCategory(int requestId, String categoryId, int page, ResponseListener responseListener, Context context) {
        // The page is appended before the placeholder is replaced, so category "7" and page 2 give
        // .../api/categories/7/offers/p/2.
        String uri = ("https://offers.example/api/categories/{{category_id}}/offers/p/" + String.valueOf(page))
                .replace("{{category_id}}", categoryId);
        OkHttpAsyncTask offersTask = new OkHttpAsyncTask(requestId,
                "GET", uri, responseListener);

        HttpUtils.executePostLoginTask(offersTask, context);
    }

    /**
     * Returns the GET task for one offer without starting it; the id is substituted as given, as
     * in getOffersByCategory.
     */
    public static OkHttpAsyncTask getOffer(int requestId, String offerId, ResponseListener responseListener, Context context) {
        String uri = "https://offers.example/api/offers/{{offer_id}}".replace("{{offer_id}}", offerId);

        return new OkHttpAsyncTask(requestId,
                "GET", uri, responseListener);
    }

    public static void patchRegisterDevice(int requestId, String registrationId, ResponseListener responseListener, Context context) {
        OkHttpAsyncTask patchTask = new OkHttpAsyncTask(requestId,
                "PATCH", "https://offers.example/api/profile/device", responseListener);


        // Builds {"device":{"platform":"android","token":<registrationId>}}; if a put throws, the
        // stack trace is printed and whatever was built so far is still sent.
        JSONObject jsonBody = new JSONObject();
        JSONObject jsonDevice = new JSONObject();
        try {
            jsonDevice.put("platform", "android");
            jsonDevice.put("token", registrationId);
            Logr.d("GCM", registrationId);
            jsonBody.put("device", jsonDevice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        patchTask.setParams(jsonBody);

        Logr.d("GCM", jsonBody.toString());
        HttpUtils.executePostLoginTask(patchTask, context);
    }

    public static void getOffers(int requestId, ResponseListener responseListener, Context context) {
        String uri = "https://offers.example/api/offers";

        OkHttpAsyncTask offersTask = new OkHttpAsyncTask(requestId,
                "GET", uri, responseListener);

        HttpUtils.executePostLoginTask(offersTask, context);
    }

    public static void getOffers(int requestId, int page, ResponseListener responseListener, Context context) {
        // The page is appended unchecked, so 3 gives .../api/offers/p/3.
        String uri = "https://offers.example/api/offers/p/" + String.valueOf(page);

        OkHttpAsyncTask offersTask = new OkHttpAsyncTask(requestId,
                "GET", uri, responseListener);

        HttpUtils.executePostLoginTask(offersTask, context);
    }

    /**
     * latitude, longitude and radius are unboxed into the Bundle, so a null for any of them throws
     * NullPointerException before any task exists.
     */
    public static OkHttpAsyncTask getNearbyOffers(int requestId, Double latitude, Double longitude, Integer radius, ResponseListener responseListener, Context context) {
        String uri = "https://offers.example/api/offers/near_by";

        Bundle params = new Bundle();
        params.putDouble("latitude", latitude);
        params.putDouble("longitude", longitude);
        params.putInt("radius", radius);

        // The encoded Bundle becomes the query string; the task is returned unstarted for the
        // caller to execute.
        uri += "?" + OkHttpRequest.getUrlEncodedParams(params);

        return new OkHttpAsyncTask(requestId,
                "GET", uri, responseListener);
    }


    public static void getAppSettings(int requestId, ResponseListener responseListener, Context context) {
        OkHttpAsyncTask appSettingsTask = new OkHttpAsyncTask(requestId,
                "GET", "https://offers.example/api/app/settings", responseListener);

        HttpUtils.executePostLoginTask(appSettingsTask, context);
    }


    /**
     * Supplies the outer "user" object in the registration, forgot-password and
     * resend-confirmation bodies.
     */
    static class GsonWrapper {
        public User user;
    }
}
