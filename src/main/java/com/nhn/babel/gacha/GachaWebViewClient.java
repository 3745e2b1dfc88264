/*
 * A WebViewClient for the gacha web view that keeps the activity and the GachaJsHandler passed to
 * it, and leaves page loading to WebViewClient's default handling.
 */
package com.nhn.babel.gacha;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the gacha web view.
 */
public class GachaWebViewClient extends WebViewClient {

    private final Activity activity;
    private final GachaJsHandler jsHandler;

    public GachaWebViewClient(Activity activity, GachaJsHandler jsHandler) {
        this.activity = activity;
        this.jsHandler = jsHandler;
    }
}
