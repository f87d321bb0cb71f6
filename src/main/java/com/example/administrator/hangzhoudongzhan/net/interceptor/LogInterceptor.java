/*
 * Logs each HTTP exchange that passes through the OkHttp chain. It times the call, then prints the
 * method, status code, URL, elapsed milliseconds, request headers, request body and response body
 * in one block framed by the ACID query parameter. The response body is buffered in full and
 * logged from a copy, so the Response handed back still has its body unread.
 */
package com.example.administrator.hangzhoudongzhan.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * log拦截器
 */
public class LogInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(TAG, "before chain,request()");
        Request request = chain.request();
        Response response;
        try {
            long startTime = System.nanoTime();
            response = chain.proceed(request);
            // The nanoTime difference divided by 1e6 gives milliseconds as a double, e.g.
            // 12,345,678 ns becomes 12.345678.
            double time = (System.nanoTime() - startTime) / 1e6d;
            // If there is no ACID parameter this is null, and the banners below print only dashes.
            String ACID = request.url().queryParameter("ACID");
            request.url().queryParameter("userId");
            String HttpType = "";
            // Any other method, such as HEAD or PATCH, leaves HttpType empty in the log.
            if (request.method().equals("GET")) {
                HttpType = "GET";
            } else if (request.method().equals("POST")) {
                HttpType = "POST";
            } else if (request.method().equals("PUT")) {
                HttpType = "PUT";
            }else if (request.method().equals("DELETE")) {
                HttpType = "DELETE";
            }
            // 获取响应体的流
            BufferedSource source = response.body().source();
            // Pulls the whole response body into the source's buffer so it can be logged; a large
            // body is held in memory in full.
            source.request(Long.MAX_VALUE);
            // 缓存对象
            Buffer buffer = source.buffer();
            // clone() reads a copy of the buffered bytes, so the original buffer stays intact for
            // whoever reads the body later.
            Log.i("netlog", "\n" +
                    "--------------------" + (TextUtils.isEmpty(ACID) ? "" : ACID) +
                    "  begin--------------------" + "\n" +
                    HttpType +
                    "\nnetwork code->"   + response.code() +
                    "\nurl->"   + request.url() +
                    "\ntime->"   + time +
                    "\nrequest headers->"   + request.headers() +
                    "\nrequest->"  + bodyToString(request.body()) +
                    "\nbody->"  + buffer.clone().readString(UTF8) +
                    "\n--------------------"+ (TextUtils.isEmpty(ACID) ? "" : ACID) +
                    "  end--------------------" + "\n");
            return response;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * requestBody转String
     */
    private static String bodyToString(final RequestBody body) {
        try {
            // A null body returns a fixed marker; otherwise the body is written into a fresh okio
            // Buffer and decoded as UTF-8, and an IOException returns a fixed text instead of
            // propagating.
            if(body == null){
                return "GET_request为null";
            }
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

}
