/*
 * Retrofit interface for device binding and content lists. Each method POSTs a caller-built
 * RequestBody to a path resolved against the Retrofit base URL. Each returns the raw ResponseBody,
 * so callers parse the result themselves.
 */
package com.teltarel.bottle.http;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description:设备服务接口
 */

public interface DeviceService {
    @POST("cup/bind")
    Call<ResponseBody> bindDevice(@Body RequestBody body);

    @POST("cup/unbind")
    Call<ResponseBody> unBindDevice(@Body RequestBody body);

    @POST("weather/7d")
    Call<ResponseBody> getWeather(@Body RequestBody body);

    @POST("life-circle/list")
    Call<ResponseBody> getLifeCycle(@Body RequestBody body);

    @POST("pet/list")
    Call<ResponseBody> getPet(@Body RequestBody body);

    @POST("ringtone/list")
    Call<ResponseBody> getBell(@Body RequestBody body);

    @POST("blessing-messages/list")
    Call<ResponseBody> getBless(@Body RequestBody body);

    @POST("wallpaper/list")
    Call<ResponseBody> getTheme(@Body RequestBody body);
}
