/*
 * Runs one OkHttpRequest off the main thread and reports to a ResponseListener held weakly, so the
 * listener can be collected while the request runs. The caller sets headers, body and UI params,
 * then calls run. onPreExecute sends onStart, doInBackground performs the request, and
 * onPostExecute sends onFinish, then onSuccess for 2xx codes or onFailure otherwise. If a
 * bearer-authorised request returns 401 and a Context is reachable from the listener, the task
 * refreshes the OAuth tokens stored in preferences and resends a copy of the original request.
 */
package com.dalderel.coe.offers.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalderel.coe.offers.AppConfig;
import com.dalderel.coe.offers.api.GsonHelper;
import com.dalderel.coe.offers.api.data.TokenRequest;
import com.dalderel.coe.offers.util.Logr;
import com.dalderel.coe.offers.util.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpAsyncTask extends AsyncTask<Object, Integer, Object> implements HttpUtils.HttpAsyncTask {

    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";
    private OkHttpRequest mHttpRequest;
    private String mUri;
    private String mResponseBody;
    private int mResponseCode;
    /**
     * Cleared on cancel; onPreExecute and onPostExecute check it for null before calling back.
     */
    private WeakReference<ResponseListener> mListener;
    private LoadingTaskUiParams mProperties;
    private Object mRequestParams;
    private int mID;
    /**
     * Mirror of every header added through addHeader, replayed onto the copy built for a retry.
     */
    private HashMap<String, String> mHeaders;
    /**
     * Set by addPreLoginHeaders or addPostLoginHeaders; it stays 0 when neither is called, which
     * never matches the bearer check in doInBackground, so no refresh is tried.
     */
    private int mAuthMode;

    public OkHttpAsyncTask(int requestId, String httpMethod, String url, ResponseListener listener) {
        mListener = new WeakReference<ResponseListener>(listener);
        mHttpRequest = new OkHttpRequest(url);
        mHttpRequest.setMethod(httpMethod);
        mUri = url;
        mID = requestId;

        mHeaders = new HashMap<>();

        // Caching needs a Context: a Fragment supplies its activity, a Context is used directly,
        // and any other listener leaves the shared client's cache as it is.
        if (listener instanceof Fragment) {
            mHttpRequest.enableCaching(((Fragment) listener).getActivity());
        } else if (listener instanceof Context) {
            mHttpRequest.enableCaching((Context) listener);
        }

    }

    public void addPreLoginHeaders(Context context) {
        mAuthMode = OkHttpRequest.AUTH_MODE_APP;
        OkHttpRequest.addDefaultApiHeaders(context, this, mAuthMode);
    }

    public void addPostLoginHeaders(Context context) {
        mAuthMode = OkHttpRequest.AUTH_MODE_BEARER;
        OkHttpRequest.addDefaultApiHeaders(context, this, mAuthMode);
    }

    protected void onPreExecute() {
        if (mListener.get() != null) {
            // tell the progress dialog to start!
            mListener.get().onStart(mID, mUri, mProperties);
        }
        super.onPreExecute();
    }

    /**
     * The params given to run are not used; the request is fully prepared before execute.
     */
    protected Object doInBackground(Object... params) {
        mHttpRequest.run();
        mResponseBody = mHttpRequest.getResponse();
        mResponseCode = mHttpRequest.getResponseCode();

        // A refresh is tried only for bearer auth and only when the listener is a Context or
        // Fragment, because the stored tokens are read and written through a Context.
        if ((mResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED) && (mAuthMode == OkHttpRequest.AUTH_MODE_BEARER) &&
                (mListener.get() instanceof Context || mListener.get() instanceof Fragment)) {
            Logr.e("com.dalderel.coe.offers", "Token expired, refreshing token then retrying.");
            refreshTokenAndRetry();
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        mListener = new WeakReference<>(null);
        super.onCancelled();
    }

    /**
     * After a successful refresh, mResponseBody and mResponseCode hold the retried request's
     * result. After a failed refresh they hold the token endpoint's response, and that is what the
     * listener then sees.
     */
    private void refreshTokenAndRetry() {

        // determine context to use
        Context context;

        if (mListener.get() instanceof Context) {
            context = (Context) mListener.get();
        } else if (mListener.get() instanceof Fragment) {
            context = ((Fragment) mListener.get()).getActivity();
        } else {
            // no context available
            // cannot proceed
            return;
        }

        // keep original request for retry
        OkHttpRequest retryRequest = copyHttpRequest();

        // replace http request with refresh token request
        mHttpRequest = new OkHttpRequest("https://offers.example/api/oauth/token");
        mHttpRequest.setMethod("POST");

        TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.grant_type = TokenRequest.GRANT_TYPE_REFRESH;
        tokenRequest.refresh_token = PreferencesHelper.getStringPreference(context,
                "oauth_refresh_token_0", null);

        mHttpRequest.setParams(GsonHelper.getGson().toJson(tokenRequest), OkHttpRequest.CONTENT_TYPE_JSON);

        mHttpRequest.setHeader("Authorization", "Basic " + AppConfig.getClientHash());

        mHttpRequest.run();
        mResponseBody = mHttpRequest.getResponse();
        mResponseCode = mHttpRequest.getResponseCode();

        // Both tokens are stored before the retry so later requests built by addDefaultApiHeaders
        // pick up the new access token.
        if ((mResponseCode >= 200) && (mResponseCode < 300)) {
            try {
                JSONObject jsonResponse = new JSONObject(mResponseBody);
                PreferencesHelper.setStringPreference(context, "oauth_access_token_0",
                        jsonResponse.getString("access_token"));

                PreferencesHelper.setStringPreference(context, "oauth_refresh_token_0",
                        jsonResponse.getString("refresh_token"));

                retryRequest.setHeader("Authorization", "Bearer " + jsonResponse.getString("access_token"));
            } catch (JSONException e) {
                Logr.e("com.dalderel.coe.offers", e.getMessage());
            }

            retryRequest.run();
            mResponseBody = retryRequest.getResponse();
            mResponseCode = retryRequest.getResponseCode();
        }
    }

    /**
     * A connection serves one exchange, so the retry needs a fresh request with the same URI,
     * method, recorded headers and body. Only a body given through setParams(Object) is recorded
     * in mRequestParams, so only that kind is carried over.
     */
    private OkHttpRequest copyHttpRequest() {
        OkHttpRequest newHttpRequest = new OkHttpRequest(mHttpRequest.getUri());
        newHttpRequest.setMethod(mHttpRequest.getMethod());

        for (String key : mHeaders.keySet()) {
            newHttpRequest.setHeader(key, mHeaders.get(key));
        }

        setParams(newHttpRequest, mRequestParams);
        return newHttpRequest;
    }


    public void setProperties(LoadingTaskUiParams properties) {
        mProperties = properties;
    }

    public LoadingTaskUiParams getProperties() {
        return mProperties;
    }

    /**
     * Keeps the body for a retry and applies it to the current request; a type other than the four
     * handled below is ignored.
     */
    public void setParams(Object params) {
        mRequestParams = params;
        setParams(mHttpRequest, params);
    }

    private void setParams(OkHttpRequest request, Object params) {
        if (params instanceof MultipartEntityBuilder)
            request.setParams((MultipartEntityBuilder) params);
        else if (params instanceof JSONObject)
            request.setParams((JSONObject) params);
        else if (params instanceof Bundle)
            request.setParams((Bundle) params);
        else if (params instanceof String)
            request.setParams((String) params);
    }

    public void setParams(String paramStr, String contentType) {
        mHttpRequest.setParams(paramStr, contentType);
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            if (mListener.get() != null) {
                // onFinish comes before onSuccess or onFailure, so a listener can close its
                // progress dialog before showing the result. A status of 0 (request never run) or
                // -1 (connection failure) goes to onFailure.
                mListener.get().onFinish(mID, mUri, mResponseBody, mResponseCode, mProperties, mHttpRequest.isFromCache());
                if (mResponseCode >= 200 && mResponseCode < 300)
                    mListener.get().onSuccess(mID, mUri, mResponseBody, mProperties, mHttpRequest.isFromCache());
                else
                    mListener.get().onFailure(mID, mUri, mResponseBody, mResponseCode, mProperties, mHttpRequest.isFromCache());
            }
        } catch (NullPointerException e) {
            Logr.e("com.dalderel.coe.offers", e.getMessage(), e);
        }
        super.onPostExecute(result);
    }

    @Override
    public void addHeader(String key, String val) {
        // Set on the live connection and recorded in mHeaders so a retry copy carries it.
        mHttpRequest.setHeader(key, val);
        mHeaders.put(key, val);
    }

    @Override
    public void run(Object... params) {
        execute(params);
    }

}
