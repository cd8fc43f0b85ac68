/*
 * Loads an image from a web address into an ImageView without blocking the caller. OkHttp fetches
 * and decodes it on its own thread, and the bitmap is posted to the main looper because views may
 * only be changed there. loadAvatar forwards to loadImg unchanged, and neither uses the context.
 */
package com.teltarel.bottle.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description: 网络图片加载. The image is fetched on OkHttp's thread and shown on the main thread;
 * an empty address or a failed fetch leaves the view as it is.
 */
public class AvatarUtil {

    /**
     * One shared client, so every load reuses its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void loadImg(Context context, String url, final ImageView imageView) {
        if (url == null || url.isEmpty() || imageView == null) {
            return;
        }
        final Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for text that is not an http or
            // https address; that is logged and the load is dropped.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.i("AvatarUtil", "bad image url " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("AvatarUtil", "load fail " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including a failed status or
                // undecodable data.
                try (ResponseBody body = response.body()) {
                    // decodeStream returns null for data that is not an image, so nothing is
                    // posted then.
                    final Bitmap bitmap = response.isSuccessful() && body != null
                            ? BitmapFactory.decodeStream(body.byteStream()) : null;
                    if (bitmap != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The user's avatar (the address returned by the upload).
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView);
    }
}
