/*
 * Sends one HTTP request on a new thread. The scheme comes from isHttps, and the parameters are
 * URL-encoded: GET appends them as a query string, while other methods send the payload or else
 * the form-encoded parameters as the body. The status, the body and the response headers go to the
 * callback from that worker thread. Parameters are encoded and headers copied on the caller's
 * thread before the thread starts. Any exception, whether while sending or while reading, makes
 * the callback run with status 600 and the exception.
 */
package com.nhn.volt3.util.httpclient;

import android.text.TextUtils;

import com.nhn.volt3.util.HttpClient;
import com.nhn.volt3.util.StringOperator;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * HttpURLConnection on a background thread. The response gets the body, the response headers as
 * JSON text with lower-case names, and the HTTP status; on failure (null, null, 600, e).
 */
public class HttpClientImplHttpUrlConnection implements IHttpClientImpl {

    @Override
    public void send(final String method, final boolean isHttps, final String url,
                     final Map<String, String> headers, final Map<String, String> params,
                     final String payload, final HttpClient.Response response,
                     final int connectTimeoutMillis, final int readTimeoutMillis) {
        // The caller may clear its maps once the response is in, so the thread reads the values
        // now.
        final String query = encode(params);
        final Map<String, String> requestHeaders = new HashMap<String, String>();
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String target = (isHttps ? "https://" : "http://") + url;
                    boolean isGet = "GET".equals(method);
                    // An empty query adds no "?" at all.
                    if (isGet && query.length() > 0) {
                        target += "?" + query;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(connectTimeoutMillis);
                    conn.setReadTimeout(readTimeoutMillis);
                    for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                    if (!isGet) {
                        // A non-null payload replaces the parameters as the body, and it is then
                        // sent without a Content-Type unless the caller's headers set one.
                        byte[] body = (payload != null ? payload : query).getBytes(StringOperator.DEFAULT_CHARSET);
                        if (payload == null) {
                            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        }
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    // A status of 400 or above is read from the error stream. That stream can be
                    // null, which leaves the body null.
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String body = in == null ? null : StringOperator.fromStream(in);
                    JSONObject responseHeaders = new JSONObject();
                    for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                        // HttpURLConnection lists the status line under a null key, and this check
                        // skips it.
                        if (e.getKey() != null) {
                            // Repeated headers are joined with commas, so two Set-Cookie values a
                            // and b become "a,b".
                            responseHeaders.put(e.getKey().toLowerCase(Locale.US), TextUtils.join(",", e.getValue()));
                        }
                    }
                    conn.disconnect();
                    response.onResponse(body, responseHeaders.toString(), status, null);
                } catch (Exception e) {
                    response.onResponse(null, null, 600L, e);
                }
            }
        }).start();
    }

    /**
     * Builds the query from the map in its iteration order. A null value still gets its key, so
     * {"a":"1 2","b":null} gives "a=1+2&b=", and a null or empty map gives "".
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), StringOperator.DEFAULT_CHARSET)).append('=');
                    if (e.getValue() != null) {
                        sb.append(URLEncoder.encode(e.getValue(), StringOperator.DEFAULT_CHARSET));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
