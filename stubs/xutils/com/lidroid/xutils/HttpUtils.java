/*
 * Stand-in for the xUtils library's HttpUtils, which is not served by any package registry:
 * only the member the app calls, written for this build.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each request on a new thread with 15-second timeouts, reads the whole body as UTF-8 text,
 * and posts onSuccess or onFailure to the main looper. Unlike xUtils, whose send returns an
 * HttpHandler for cancelling, this send returns nothing, so a started request cannot be stopped.
 */
public class HttpUtils {

    /**
     * Makes the request on a worker thread and answers the callback on the main thread: the reply
     * text on a 2xx status, else the failure with its message.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<T> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method.name());
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    final int code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        final String message = connection.getResponseMessage();
                        connection.disconnect();
                        mainHandler.post(new Runnable() {
                            public void run() {
                                callBack.onFailure(new HttpException(code + " " + message), message);
                            }
                        });
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    final ResponseInfo<T> info = new ResponseInfo<T>((T) out.toString("UTF-8"));
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onFailure(new HttpException(e.toString()), String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }.start();
    }
}
