// Stand-in for the QGP framework's WebView helper: loads the page with JavaScript on.
package com.jh.qgp.utils;

import android.webkit.WebView;

public class WebViewUtils {
    public static void showWebView(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
