/*
 * Builds HTTP clients with fixed timeouts and starts OkHttpAsyncTask requests with the auth
 * headers for their phase. getHttpClient gives an Apache client with 10-second connect and socket
 * timeouts. getOkHttpClient gives an OkHttp client with a 10-second connect and 20-second read
 * timeout, which OkHttpRequest creates once and shares. The execute methods add the default
 * headers, then run the task.
 */
package com.dalderel.coe.offers.net;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Helper class for setting up the various types of Http Clients (e.g., Apache's HttpClient, Square's OkHttpClient)
 * as well as adding default headers to requests.
 */
public class HttpUtils {
    public static final String METHOD_POST = "post";
    public static final String METHOD_GET = "get";
    public static final int BODY_TYPE_EMPTY = 1;
    public static final int BODY_TYPE_URL_ENCODED = 2;
    public static final int BODY_TYPE_RAW = 3;
    public static final int BODY_TYPE_JSON = 4;

    public static AbstractHttpClient getHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        return new DefaultHttpClient(httpParameters);
    }

    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10000, TimeUnit.MILLISECONDS);
        client.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        return client;
    }

    public interface HttpAsyncTask {
        public void addHeader(String key, String val);

        public void run(Object... params);
    }

    /**
     * Headers go on first because run starts the task, whose connection is made in the background.
     * An AsyncTask can be executed only once, so each task passed here must be new.
     */
    public static void executePreLoginTask(OkHttpAsyncTask httpTask, Context context) {
        httpTask.addPreLoginHeaders(context);
        httpTask.run();
    }

    public static void executePostLoginTask(OkHttpAsyncTask httpTask, Context context) {
        httpTask.addPostLoginHeaders(context);
        httpTask.run();
    }
}
