package com.nhn.babel.gacha;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Object that the gacha page's scripts reach under the name "GachaJsHandler".
 */
public class GachaJsHandler {

    private final Activity activity;
    private final WebView webView;

    public GachaJsHandler(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
