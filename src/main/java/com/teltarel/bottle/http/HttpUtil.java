/*
 * Wraps the app's server calls behind one shared instance. Each request method turns its model
 * into JSON with Gson, builds a Retrofit call on LoginService or DeviceService, enqueues it, and
 * relays the raw response text to an HttpCallBack as onStart, then onSuccess or onFail. Calls that
 * need no session use the shared retrofit field. The other calls build a fresh client through
 * getCookieRetrofit, which adds AddCookiesInterceptor. downloadFile runs its callbacks on a thread
 * pool and streams the body to disk through writeResponseToDisk and writeFileFromIS, reporting
 * percentage progress to a DownloadListener.
 */
package com.teltarel.bottle.http;

import android.util.Log;

import com.google.gson.Gson;
import com.teltarel.bottle.common.MyApplication;
import com.teltarel.bottle.http.model.BindDeviceRequest;
import com.teltarel.bottle.http.model.RefreshToken;
import com.teltarel.bottle.http.model.RegisterRequest;
import com.teltarel.bottle.http.model.UnBindRequest;
import com.teltarel.bottle.http.model.UserInfo;
import com.teltarel.bottle.http.model.VerCodeRequest;
import com.teltarel.bottle.http.model.WeatherRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Apart from the shared retrofit, the instance keeps no state per request: each method builds its
 * own body, call and callback, so several requests can be in flight at once.
 */
public class HttpUtil {
    /**
     * Built once in the constructor with the logging-only client. It has no converter factory, so
     * service methods can only exchange OkHttp RequestBody and ResponseBody. That is why every
     * method below turns its model into JSON by hand and reads the reply as a string.
     */
    private final Retrofit retrofit;

    /**
     * Assigned unconditionally by init, and lazily by getInstance when init has not run yet.
     */
    private static HttpUtil instance;

    private static MyApplication context;

    /**
     * Read once, when the class loads. Setting the system property bottle.httpUrl before then
     * changes the base address of every Retrofit built here, including the download one. Retrofit
     * rejects a base URL that does not end in a slash, so an override must keep the trailing
     * slash.
     */
    public static final String httpUrl = System.getProperty("bottle.httpUrl", "http://app.vendor.example/hydro-cup-api/");

    private final String tag = "HttpUtil";

    /**
     * 8192 bytes per read and write in writeFileFromIS; progress is reported once per chunk of at
     * most this size.
     */
    private final int sBufferSize = 8 * 1024;

    /**
     * Receives the Retrofit callbacks of downloadFile, so the disk write runs on one of its
     * threads instead of the Android main thread. A cached pool creates threads on demand, reuses
     * idle ones and lets them end after sixty seconds unused.
     */
    private final ExecutorService downloadExecutor = Executors.newCachedThreadPool();

    /**
     * Builds the client for requests sent without the cookie interceptor: request logging plus
     * read, connect and write timeouts.
     */
    private HttpUtil() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // 这里可以打印日志
                        try {
                            // Each log line is URL-decoded before printing, so percent-escaped
                            // query strings become readable and '+' becomes a space. If a message
                            // holds a malformed percent sequence, decode throws; that line is then
                            // dropped and only the stack trace is printed.
                            Log.d(tag, URLDecoder.decode(message, "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // request and response bodies carry credentials and tokens, so they are not logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // 5 * 60 gives 300 seconds for each timeout, so a stalled connection only reaches
        // onFailure after five minutes of silence.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5 * 60, TimeUnit.SECONDS)
                .connectTimeout(5 * 60, TimeUnit.SECONDS)
                .writeTimeout(5 * 60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        retrofit = new Retrofit
                .Builder()
                .baseUrl(httpUrl)
                .client(client)
                .build();
    }

    /**
     * Call once at startup with the application object. It always builds a new instance, even if
     * getInstance already created one. Callers still holding the older instance keep its own
     * Retrofit, and their requests still work.
     */
    public static void init(MyApplication myApplication) {
        context = myApplication;
        instance = new HttpUtil();
    }

    /**
     * Double-checked lazy creation. The outer check skips the lock once an instance exists. The
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a new OkHttpClient and Retrofit on every call. It matches the constructor's setup
     * except that AddCookiesInterceptor is added after the logger. Application interceptors run in
     * the order they are added, so the logger sees each request before that interceptor handles
     * it. Every session-bound method below calls this once per request, so those requests do not
     * share a client or its connection pool.
     */
    private Retrofit getCookieRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // 这里可以打印日志
                        try {
                            Log.d(tag, URLDecoder.decode(message, "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // request and response bodies carry credentials and tokens, so they are not logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5 * 60, TimeUnit.SECONDS)
                .connectTimeout(5 * 60, TimeUnit.SECONDS)
                .writeTimeout(5 * 60, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new AddCookiesInterceptor())
                .build();

        return new Retrofit
                .Builder()
                .baseUrl(httpUrl)
                .client(client)
                .build();
    }

    /**
     * isPhone picks the SMS endpoint when true and the email endpoint otherwise; the same request
     * model is sent to both. onStart fires synchronously on the caller's thread before the call is
     * enqueued, so it always comes before onSuccess or onFail.
     */
    public void sendVerCode(VerCodeRequest request, boolean isPhone, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = retrofit.create(LoginService.class);
        Gson gson = new Gson();
        // A default Gson leaves out fields whose value is null, so unset request fields are absent
        // from the JSON rather than sent as null.
        String json = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = isPhone ? httpService.sendVerCode(body) : httpService.sendEmailVerCode(body);
        // Retrofit on Android delivers these callbacks on the main thread by default, so callBack
        // may touch the UI directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // For a non-2xx status Retrofit leaves body() null. This line then throws, and
                    // the catch reports "get response body fail", the same text as for an empty
                    // body; the server's error body is never read. string() reads the whole body
                    // into memory and closes it.
                    String responseDataStr = response.body().string();
                    // An empty 2xx body, such as a 204 reply, counts as a failure here, not a
                    // success.
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    // Transport errors such as a timeout or refused connection land here. onFail
                    // receives the exception's message, which is null for exceptions created
                    // without one.
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow and response handling as sendVerCode; isPhone chooses between phone registration
     * and email registration for the same RegisterRequest.
     */
    public void register(RegisterRequest request, boolean isPhone, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = retrofit.create(LoginService.class);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = isPhone ? httpService.register(body) : httpService.emailRegister(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Reuses RegisterRequest as the body for password reset. isPhone selects resetPwd or
     * emailResetPwd, and replies are handled as in sendVerCode.
     */
    public void reset(RegisterRequest registerRequest, boolean isPhone, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = retrofit.create(LoginService.class);
        Gson gson = new Gson();
        String json = gson.toJson(registerRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = isPhone ? httpService.resetPwd(body) : httpService.emailResetPwd(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the other account calls, account, pwd and os go to LoginService.login as separate
     * arguments rather than as a Gson-built body. The call uses the shared retrofit, without the
     * cookie interceptor.
     */
    public void login(String account, String pwd, String os, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = retrofit.create(LoginService.class);
        Call<ResponseBody> call = httpService.login(account, pwd, os);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Sent through getCookieRetrofit, so the request passes through AddCookiesInterceptor. Reply
     * handling matches sendVerCode.
     */
    public void logout(HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = getCookieRetrofit().create(LoginService.class);
        Gson gson = new Gson();
        // Gson writes a null input as the JSON text null, so the request body is those four
        // characters with a JSON content type.
        String json = gson.toJson(null);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.logout(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Goes through a fresh cookie client like logout; the RefreshToken model is the only body
     * content.
     */
    public void refreshToken(RefreshToken refreshToken, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = getCookieRetrofit().create(LoginService.class);
        Gson gson = new Gson();
        String json = gson.toJson(refreshToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.refreshToken(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Logs the status line and URL from Response.toString under the tag "hq" before
                // the body is read, so the status is visible even when the body read fails.
                Log.i("hq", "upload response" + response.toString());
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Uploads the file at path as a multipart part through a fresh cookie client; the reply text
     * goes to callBack as in sendVerCode.
     */
    public void uploadAvatar(String path, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = getCookieRetrofit().create(LoginService.class);
        File file = new File(path);
        // The file is not read here. OkHttp streams it while writing the request, so a missing or
        // unreadable path shows up later through onFailure rather than as an exception from this
        // method.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as form field "image" under the file's own name: a path such as /sdcard/a/me.jpg is
        // uploaded as me.jpg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        Call<ResponseBody> call = httpService.updateAvatar(part);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i("hq", "upload response" + response.toString());
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the whole UserInfo as JSON through a fresh cookie client; fields left null are
     * omitted, as noted in sendVerCode.
     */
    public void uploadInfo(UserInfo userInfo, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        LoginService httpService = getCookieRetrofit().create(LoginService.class);
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.updateInfo(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * The first of five lookups (theme, bless, bell, pet, life cycle) that share one pattern. Each
     * sends the JSON literal null through a fresh cookie client to its DeviceService method and
     * passes the reply text to callBack unparsed.
     */
    public void getTheme(HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(null);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.getTheme(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Same pattern as getTheme, calling DeviceService.getBless.
     */
    public void getBless(HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(null);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.getBless(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Same pattern as getTheme, calling DeviceService.getBell.
     */
    public void getBell(HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(null);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.getBell(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Same pattern as getTheme, calling DeviceService.getPet.
     */
    public void getPet(HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(null);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.getPet(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Same pattern as getTheme, calling DeviceService.getLifeCycle.
     */
    public void getLifeCycle(HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(null);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.getLifeCycle(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Like the lookups above, but the body is the serialized WeatherRequest instead of null.
     */
    public void getWeather(WeatherRequest weatherRequest, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(weatherRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.getWeather(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the serialized BindDeviceRequest through a fresh cookie client. Success only means a
     * non-empty 2xx body; whether the server accepted the bind is left to the caller to parse from
     * that text.
     */
    public void bindDevice(BindDeviceRequest bindDeviceRequest, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(bindDeviceRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.bindDevice(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Mirror of bindDevice, sending an UnBindRequest to DeviceService.unBindDevice with the same
     * reply handling.
     */
    public void unBindDevice(UnBindRequest unBindRequest, HttpCallBack callBack) {
        if (null != callBack) {
            callBack.onStart();
        }
        DeviceService httpService = getCookieRetrofit().create(DeviceService.class);
        Gson gson = new Gson();
        String json = gson.toJson(unBindRequest);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResponseBody> call = httpService.unBindDevice(body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseDataStr = response.body().string();
                    if (!responseDataStr.isEmpty()) {
                        if (null != callBack) {
                            callBack.onSuccess(responseDataStr);
                        }
                    } else if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callBack) {
                        callBack.onFail("get response body fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (null != callBack) {
                    callBack.onFail(t.getMessage());
                }
            }
        });
    }

    /**
     * Downloads url to targetPath and reports to listener rather than HttpCallBack. onStart runs
     * on the caller's thread; every later listener call runs on a downloadExecutor thread.
     */
    public void downloadFile(final String url, final String targetPath, final DownloadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        // No client is set, so Retrofit creates a default OkHttpClient: no logging, no cookie
        // interceptor, and OkHttp's default ten-second timeouts instead of the 300 seconds above.
        // The builder still needs httpUrl as a base; url is passed unchanged to
        // DownloadService.download.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(httpUrl)
                .callbackExecutor(downloadExecutor)
                // 建议用一个线程池来执行回调 user-defined executor
                .build();
        // Because callbackExecutor is set, onResponse and onFailure run on pool threads. Listener
        // code that updates views must post back to the main thread.
        retrofit.create(DownloadService.class).download(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // an error status (e.g. 404) comes without a body
                if (!response.isSuccessful()) {
                    if (listener != null) {
                        listener.onFail("response code " + response.code());
                    }
                    return;
                }
                // The write happens inside the callback on the pool thread, so this thread stays
                // busy until the whole file is on disk.
                writeResponseToDisk(targetPath, response, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    // The Throwable is discarded, so every transport failure reaches the listener
                    // as the same fixed text.
                    listener.onFail("net work error");
                }
            }
        });
    }

    /**
     * contentLength() is -1 when the server sends no length. In that case writeFileFromIS skips
     * progress updates but still writes the file and calls onFinish.
     */
    private void writeResponseToDisk(String filePath, Response<ResponseBody> response, DownloadListener listener) {
        writeFileFromIS(new File(filePath), response.body().byteStream(), response.body().contentLength(), listener);
    }

    /**
     * Creates the file and any missing parent directories, then copies is into it chunk by chunk.
     * It ends with onFinish after a full copy or with onFail on an IOException. Both the early
     * failure return and the finally block close is, which also releases the response body.
     */
    private void writeFileFromIS(final File file, final InputStream is, final long totalLength, final DownloadListener listener) {
        if (!file.exists()) {
            // The result of mkdirs is not checked. If the directories could not be made,
            // createNewFile throws and the branch below reports it.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFail("createNewFile IOException");
                }
                try {
                    is.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                return;
            }
        }
        OutputStream os = null;
        long currentLength = 0;
        try {
            // FileOutputStream without the append flag truncates an existing file, so a second
            // download to the same path replaces the old content.
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[sBufferSize];
            int len;
            // read blocks until at least one byte arrives and returns -1 only at end of stream, so
            // len ranges from 1 to 8192 inside the loop.
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                if (listener != null && totalLength > 0) {
                    // Multiplying before dividing, in long arithmetic, keeps small ratios from
                    // rounding to 0. With totalLength 20000, the first 8192 bytes give 100 * 8192
                    // / 20000 = 40, 16384 bytes give 81, and 20000 bytes give 100. Small chunks
                    // can repeat a percentage, so listeners may see the same value twice.
                    listener.onProgress((int) (100 * currentLength / totalLength));
                }
            }
            // Flushing before onFinish pushes the buffered tail into the file, so the listener
            // sees complete content even though os is only closed afterward, in finally.
            os.flush();
            if (listener != null) {
                listener.onFinish(file.getAbsolutePath());
            }
        } catch (IOException e) {
            // A failure midway leaves the partly written file at the path; only onFinish means the
            // copy completed.
            e.printStackTrace();
            if (listener != null) {
                listener.onFail("IOException");
            }
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip closing
            // the other.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
