/*
 * Callbacks for a file download: start, percent progress, saved path and failure.
 */
package com.teltarel.bottle.http;

/**
 * Description:文件下载观察者
 */

public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(String path);

    void onFail(String string);
}
