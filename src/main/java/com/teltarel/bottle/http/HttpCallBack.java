/*
 * Callbacks for an HTTP request: start, result, failure and network error.
 */
package com.teltarel.bottle.http;

/**
 * Description:http请求回调
 */

public interface HttpCallBack {

    void onSuccess(String result);

    void onFail(String message);

    void onStart();

    void onNetWorkError();
}
