package com.ralvotra.zkbs;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求
 */
public class WQHttpUtils {

    /**
     * POSTs the JSON to the address on a worker thread. The handler gets the reply text in
     * Message.obj, or what 999 when the request fails.
     */
    public static void toSendHttp(final String json, final Handler handler, final String url) {
        new Thread() {
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    msg.what = 1;
                    msg.obj = body.toString("UTF-8");
                } catch (Exception e) {
                    msg.what = 999;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
