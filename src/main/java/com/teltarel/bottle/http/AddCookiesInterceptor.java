/*
 * Adds an Authorization header and an Accept-Language header to every outgoing OkHttp request,
 * then hands the rebuilt request down the chain. The bearer token is read from DataManager's user
 * info on each call, so a login or logout takes effect on the next request.
 */
package com.teltarel.bottle.http;

import android.util.Log;

import com.teltarel.bottle.common.DataManager;
import com.teltarel.bottle.http.model.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 添加Authorization和语言到Header
 */

public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        StringBuffer tokenBuffer = new StringBuffer();
        UserInfo userInfo = DataManager.getInstance().getUserInfo();
        if (userInfo != null) {
            tokenBuffer.append("Bearer " + userInfo.getAccessToken());
        }
        Log.i("AddCookiesInterceptor", userInfo != null ? "Authorization: Bearer ***" : "Authorization: <empty>");
        // With no user info the buffer stays empty, so the header is still sent, with an empty
        // value.
        builder.addHeader("Authorization", tokenBuffer.toString());
        builder.addHeader("Accept-Language", "zh");
        return chain.proceed(builder.build());
    }

}
