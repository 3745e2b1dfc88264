package com.nhn.volt3.util.httpclient;

import com.nhn.volt3.util.HttpClient;

import java.util.Map;

/**
 * Sends one HTTP request and answers through the response callback.
 */
public interface IHttpClientImpl {

    /**
     * @param method "GET" or "POST"
     * @param isHttps scheme of the url, which comes without one (domain + path)
     * @param headers request headers
     * @param params parameters: the query for GET, the form body for POST
     * @param payload body for POST in place of the parameters, or null
     */
    void send(String method, boolean isHttps, String url, Map<String, String> headers,
              Map<String, String> params, String payload, HttpClient.Response response,
              int connectTimeoutMillis, int readTimeoutMillis);
}
