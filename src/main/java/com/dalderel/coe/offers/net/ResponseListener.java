package com.dalderel.coe.offers.net;

/**
 * Callback contract for a network request; id and url identify the request, uiParams and
 * showProgress are passed back unchanged to the listener.
 */
public interface ResponseListener {
    public void onSuccess(int id, String url, String responseObject, LoadingTaskUiParams uiParams, boolean showProgress);

    public void onFailure(int id, String url, String reason, int errorCode, LoadingTaskUiParams uiParams, boolean showProgress);

    public void onFinish(int id, String url, String result, int errorCode, LoadingTaskUiParams uiParams, boolean showProgress);

    public void onStart(int id, String url, LoadingTaskUiParams uiParams);
}
