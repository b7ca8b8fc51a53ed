/*
 * Wraps one HttpURLConnection opened from a single OkHttp client shared by all instances. The
 * caller sets method, headers and body, and run then sends the request and stores the status, body
 * and cache flag. Some body setters store an HttpEntity directly; others go through setEntity,
 * which also sets Content-Type and, for a known positive size, Content-Length. Failures during run
 * become a -1 status with an empty body, except a missing body, which keeps the status. The static
 * helpers add an Accept version header and an Authorization header chosen by auth mode to an
 * HttpUtils.HttpAsyncTask.
 */
package com.dalderel.coe.offers.net;

import android.content.Context;
import android.os.Bundle;

import com.dalderel.coe.offers.AppConfig;
import com.dalderel.coe.offers.util.Logr;
import com.dalderel.coe.offers.util.PreferencesHelper;
import com.squareup.okhttp.HttpResponseCache;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OkHttpRequest {

    public static final int AUTH_MODE_APP = 0xA0;
    public static final int AUTH_MODE_BEARER = 0xA1;

    public static final String CONTENT_TYPE_JSON = "application/json";

    private HttpURLConnection mConnection;
    /**
     * Created on first construction and reused by every request; enableCaching changes it for all
     * of them.
     */
    private static OkHttpClient sOkHttpClient;
    private String mMethod;
    private HttpEntity mRequestEntity;
    private int mResponseCode;
    private String mResponseBody;
    private String mUri;
    private boolean mIsFromCache;

    public OkHttpRequest(String httpUri) {

        synchronized (this) {
            if (sOkHttpClient == null) {
                sOkHttpClient = HttpUtils.getOkHttpClient();
            }
        }

        mUri = httpUri;

        try {
            // A malformed URL leaves mConnection null, after which run does nothing and the status
            // stays 0 with a null body.
            mConnection = sOkHttpClient.open(new URL(mUri));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void enableCaching(Context context) {
        //enabling local response cache
        HttpResponseCache myCache = null;
        try {
            // Each call installs a new cache in the app cache directory, limited to 1024 bytes, on
            // the shared client.
            myCache = new HttpResponseCache(context.getApplicationContext().getCacheDir(), 1024);
            sOkHttpClient.setResponseCache(myCache);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getUri() {
        return mUri;
    }

    public void setMethod(String method) {
        mMethod = method;
        try {
            // HttpURLConnection rejects PATCH as a request method, so PATCH goes out as POST with
            // an override header naming the real method.
            if (mMethod.equalsIgnoreCase("PATCH")) {
                mConnection.setRequestMethod("POST");
                mConnection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            } else {
                mConnection.setRequestMethod(mMethod);
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    public String getMethod() {
        return mMethod;
    }

    public void setHeader(String key, String val) {
        // header values may carry credentials, so only the name is logged
        Logr.d("com.dalderel.coe.offers", "Setting header " + key);
        mConnection.setRequestProperty(key, val);
    }

    public void run() {
        if (mConnection != null) {
            Logr.d("com.dalderel.coe.offers", "Building Http Request " + mUri);
            try {

                // Output is enabled only when a body exists; a request without one is sent with no
                // body.
                if (mRequestEntity != null)
                    mConnection.setDoOutput(true);

                if (mRequestEntity != null) {
                    OutputStream outputStream = mConnection.getOutputStream();
                    mRequestEntity.writeTo(outputStream);
                    outputStream.close();
                }

                mResponseCode = mConnection.getResponseCode();
                // OkHttp reports in this header whether the answer came from network or cache;
                // parseResponseSourceHeader reads it.
                String responseSource = mConnection.getHeaderField("OkHttp-Response-Source");
                mIsFromCache = parseResponseSourceHeader(responseSource);

                InputStream in;
                Logr.i("com.dalderel.coe.offers", "Http Route " + mUri
                        + " - Response Result (" + String.valueOf(mResponseCode) + ") "
                        + mConnection.getResponseMessage());

                // For a non-2xx status the body is read from the error stream. A null stream
                // returns early, leaving mResponseBody as it was.
                if (mResponseCode >= 200 && mResponseCode < 300) {
                    in = mConnection.getInputStream();
                } else {
                    in = mConnection.getErrorStream();
                }

                if (in == null) {
                    return;
                }

                byte[] response = readFully(in); //important to consume all bytes of HttpInputStream before we can reuse socket or pipe
                mResponseBody = new String(response, "UTF-8");
                Logr.d("com.dalderel.coe.offers", mResponseBody);
            } catch (FileNotFoundException e) {
                mResponseBody = "";
                Logr.w("com.dalderel.coe.offers", "No response body");
            } catch (ConnectTimeoutException e) {
                mResponseCode = -1;
                mResponseBody = "";
                Logr.e("com.dalderel.coe.offers", "Connection Timeout - " + e.getMessage());
            } catch (ConnectException e) {
                mResponseCode = -1;
                mResponseBody = "";
                Logr.e("com.dalderel.coe.offers", "Connection Not Available - " + e.getMessage());
            } catch (SocketTimeoutException e) {
                mResponseCode = -1;
                mResponseBody = "";
                Logr.e("com.dalderel.coe.offers", "Connection Timeout - " + e.getMessage());
            } catch (Exception e) {
                mResponseCode = -1;
                mResponseBody = "";
                Logr.e("com.dalderel.coe.offers", "Communication Error, Received No Response", e);
            }
        }
    }

    /**
     * Parses response source header to determine whether request response is from cache or network
     */
    static boolean parseResponseSourceHeader(String header) {
        boolean isFromCache = false;
        if (header != null) {
            // For example, "CACHE 200" and "CONDITIONAL_CACHE 304" give true. "CONDITIONAL_CACHE
            // 200", "NETWORK 200", a bare "CONDITIONAL_CACHE", a non-numeric code and a null
            // header give false.
            String[] parts = header.split(" ", 2);
            if ("CACHE".equals(parts[0])) {
                isFromCache = true;
            } else if (parts.length != 1) {
                try {
                    isFromCache = "CONDITIONAL_CACHE".equals(parts[0])
                            && Integer.parseInt(parts[1]) == HttpURLConnection.HTTP_NOT_MODIFIED;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return isFromCache;
    }

    public boolean isFromCache() {
        return mIsFromCache;
    }

    public String getResponse() {
        return mResponseBody;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Reads an input stream fully into byte array.
     */
    byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    public void setParams(JSONObject params) {
        // This overload sets Content-Type itself and stores the entity directly, so no
        // Content-Length header is set.
        setHeader("Content-Type", "application/json");
        try {
            mRequestEntity = new StringEntity(params.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setParams(String raw) {
        try {
            setEntity(new StringEntity(raw, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setParams(String raw, String contentType) {
        try {
            setEntity(new StringEntity(raw, "utf-8"));
            setHeader("Content-Type", contentType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setParams(MultipartEntityBuilder multiPartEntity) {
        setEntity(multiPartEntity.build());
    }

    /**
     * Content-Type comes from the entity, so in setParams(String, String) the header set after
     * this call replaces it. A length of 0, or a negative one when the size is unknown, adds no
     * Content-Length.
     */
    private void setEntity(HttpEntity entity) {
        mRequestEntity = entity;
        setHeader("Content-Type", entity.getContentType().getValue());

        if (entity.getContentLength() > 0) {
            setHeader("Content-Length", String.valueOf(entity.getContentLength()));
        }
    }

    /**
     * Sends a URL-encoded string but sets no Content-Type header here.
     */
    public void setParams(Bundle params) {
        try {
            mRequestEntity = new StringEntity(getUrlEncodedParams(params), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs follow the Bundle's key set and use each value's toString. A null value becomes a pair
     * with no value, which URLEncodedUtils writes as the bare name, so a=1 and b=null give
     * "a=1&b". An exception while formatting is logged and yields an empty string.
     */
    public static String getUrlEncodedParams(Bundle params) {
        String encodedParams = "";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        Object val;
        for (String key : params.keySet()) {
            val = params.get(key);
            if (val != null) {
                nameValuePairs.add(new BasicNameValuePair(key, val.toString()));
            } else {
                nameValuePairs.add(new BasicNameValuePair(key, null));
            }
        }

        try {
            encodedParams = URLEncodedUtils.format(nameValuePairs, "utf-8");
            Logr.d("com.dalderel.coe.offers", "Encoded Request Params: " + encodedParams);
        } catch (Exception e) {
            Logr.e("com.dalderel.coe.offers", e.getMessage());
        }
        return encodedParams;
    }

    public static void addApiInfoHeader(HttpUtils.HttpAsyncTask asyncTask) {
        asyncTask.addHeader("Accept", "application/vnd.emc2-offers version=1");
    }

    /**
     * Always adds the Accept version header. Bearer mode adds the stored access token only when
     * one exists, so a bearer request with no stored token goes without Authorization. Any other
     * mode, AUTH_MODE_APP included, sends the client hash as Basic.
     */
    public static void addDefaultApiHeaders(Context context, HttpUtils.HttpAsyncTask httpTask, int authMode) {
        // add header specifying api version
        addApiInfoHeader(httpTask);

        if (authMode == AUTH_MODE_BEARER) {
            // use Bearer OAuth token header
            String accessToken = PreferencesHelper
                    .getStringPreference(context, "oauth_access_token_0", null);

            // add header containing OAuth bearer token if logged in
            if (accessToken != null)
                httpTask.addHeader("Authorization", "Bearer " + accessToken);
        } else {
            // use app client hash
            String clientHash = AppConfig.getClientHash();
            httpTask.addHeader("Authorization", "Basic " + clientHash);
        }
    }
}
