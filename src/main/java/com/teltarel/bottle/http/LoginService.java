/*
 * Retrofit interface for account endpoints: avatar and profile updates, login, phone and email
 * registration, verification codes, password changes, logout and token refresh. Most take a
 * caller-built RequestBody. Login is sent form-encoded and the avatar as one multipart part. All
 * return a raw ResponseBody for the caller to parse.
 */
package com.teltarel.bottle.http;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Description: 登录相关服务
 */
public interface LoginService {
    /**
     * The annotation carries no name, so the MultipartBody.Part itself must supply the form field
     * name and filename.
     */
    @Multipart
    @POST("user/upload-avatar")
    Call<ResponseBody> updateAvatar(@Part MultipartBody.Part avatar);

    @POST("user/update-info")
    Call<ResponseBody> updateInfo(@Body RequestBody body);

    /** The credentials go in the form body, not the URL, so logs of the request line never hold them. */
    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseBody> login(@Field("username") String username, @Field("password") String password, @Field("loginType") String loginType);

    /**
     * Phone and email flows have separate paths for registering, sending codes and changing
     * passwords.
     */
    @POST("phone/register")
    Call<ResponseBody> register(@Body RequestBody body);

    @POST("email/register")
    Call<ResponseBody> emailRegister(@Body RequestBody body);

    @POST("phone/get-verification-code")
    Call<ResponseBody> sendVerCode(@Body RequestBody body);

    @POST("email/get-verification-code")
    Call<ResponseBody> sendEmailVerCode(@Body RequestBody body);

    @POST("phone/change-password")
    Call<ResponseBody> resetPwd(@Body RequestBody body);

    @POST("email/change-password")
    Call<ResponseBody> emailResetPwd(@Body RequestBody body);

    @POST("user/logout")
    Call<ResponseBody> logout(@Body RequestBody body);

    @POST("user/refresh-token")
    Call<ResponseBody> refreshToken(@Body RequestBody body);
}
