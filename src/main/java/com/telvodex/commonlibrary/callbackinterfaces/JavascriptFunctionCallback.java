package com.telvodex.commonlibrary.callbackinterfaces;

/**
 * What the page's NativeBridge calls are handed to.
 */
public interface JavascriptFunctionCallback {
    void onSuccess();

    void onError();

    void onLoading();

    void call(String functionName, String resultJSONArray, String callbackID);

    void call(String functionName, String msg, int code);
}
