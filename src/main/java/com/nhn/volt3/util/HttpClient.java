package com.nhn.volt3.util;

import com.nhn.volt3.util.httpclient.HttpClientImplHttpUrlConnection;
import com.nhn.volt3.util.httpclient.IHttpClientImpl;

import java.util.Map;

/**
 * HTTPリクエストの送信をサポートするクラス<br>
 * @brief Http Client 通信
 * @details Get,Postメソッドでリクエストを送信し、結果をResponseで受信する。<br>
 * @ingroup util
 */
 public class HttpClient {

    // 通信結果を受け取るコールバック
    public interface Response {
        /**
         * status carries the request status. This class itself passes 600 when send throws, with
         * null body and headers.
         */
        void onResponse(String body, String headers,
                        long status, Exception e);
    }

    private static final String TAG = "HttpClient";

    public static void setConnectionTimeout(int timeoutMilliSec){
        connectionTOMillis = timeoutMilliSec;
    }

    public static void setReadTimeout(int timeoutMilliSec){
        readTOMillis = timeoutMilliSec;
    }

    /**
     * Timeouts are static and are read on every send, so the setters affect all later requests
     * from every caller.
     */
    protected static int connectionTOMillis = 5000;
    protected static int readTOMillis = 10000;

    private static IHttpClientImpl httpClientImpl = null;

    /**
     * The implementation is created on the first request and then shared by all requests.
     */
    private static IHttpClientImpl getHttpClientImpl() {
        if(httpClientImpl == null) {
            httpClientImpl = new HttpClientImplHttpUrlConnection();
        }
        return httpClientImpl;
    }

    /**
     * GenericのPost
     *
     * @param url
     *            String
     * @param headers
     *            Map<String, String>
     * @param params
     *            Map<String, String>
     * @param response
     *            Response
     */
	public static void aSyncPost(final boolean isHttps, final String url, Map<String, String> headers,
			Map<String, String> params, final String payload, final Response response) {
        IHttpClientImpl httpClient = getHttpClientImpl();
        try {
			httpClient.send("POST", isHttps, url, headers, params, payload, response, connectionTOMillis, readTOMillis);
		} catch (Exception ex) {
			Log.e(TAG, "aSyncPost " + ex.getLocalizedMessage());
			if(response != null){
                response.onResponse(null, null, 600L, ex);
			}
		}
    }

    /**
     * GenericのGet
     *
     * @param url
     *            String
     * @param headers
     *            Map<String, String>
     * @param params
     *            Map<String, String>
     * @param response
     *            Response
     */
	public static void aSyncGet(final boolean isHttps, final String url, Map<String, String> headers,
			Map<String, String> params, final Response response) {
        IHttpClientImpl httpClient = getHttpClientImpl();
        try {
			httpClient.send("GET", isHttps, url, headers, params, null, response, connectionTOMillis, readTOMillis);
		} catch (Exception ex) {
			Log.e(TAG, "aSyncGet " + ex.getLocalizedMessage());
			if(response != null) {
                response.onResponse(null, null, 600L, ex);
			}
		}
    }

    /**
     * Values for the isHttps argument.
     */
    public static final boolean MODE_HTTP = false;
    public static final boolean MODE_HTTPS = true;

}
