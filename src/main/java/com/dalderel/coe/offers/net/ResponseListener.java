package com.dalderel.coe.offers.net;

/**
 * Callback contract for a network request; id and url identify the request, uiParams is passed
 * back unchanged to the listener, and isFromCache tells whether the response came from the cache.
 */
public interface ResponseListener {
    public void onSuccess(int id, String url, String response, LoadingTaskUiParams uiParams, boolean isFromCache);

    public void onFailure(int id, String url, String response, int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache);

    public void onFinish(int id, String url, String response, int statusCode, LoadingTaskUiParams uiParams, boolean isFromCache);

    public void onStart(int id, String url, LoadingTaskUiParams uiParams);
}
