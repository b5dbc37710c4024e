package com.unity3d.ads.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Stand-in for the Unity Ads SDK's WebViewApp: the web view that runs the SDK's ad scripts. The
 * stand-in's ads carry no campaign data, so every script evaluates to the JSON text "null",
 * answered later on the main looper.
 */
public final class WebViewApp {

    @Nullable
    private static WebViewApp currentApp;

    @NonNull
    private final WebView webView;

    private WebViewApp(@NonNull Context context) {
        // The script is never run and super.evaluateJavascript is never called, unlike a real
        // WebView; with a null callback nothing happens at all.
        webView = new WebView(context) {
            @Override
            public void evaluateJavascript(@NonNull String script, @Nullable final ValueCallback<String> resultCallback) {
                if (resultCallback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> resultCallback.onReceiveValue("null"));
                }
            }
        };
    }

    /**
     * Made by the SDK when it initialises.
     */
    public static void create(@NonNull Context context) {
        currentApp = new WebViewApp(context);
    }

    @Nullable
    public static WebViewApp getCurrentApp() {
        return currentApp;
    }

    @NonNull
    public WebView getWebView() {
        return webView;
    }
}
