/*
 * Hosts the game page in a WebView with JavaScript on, a custom chrome client and a
 * JavascriptModel bridge exposed to page scripts as "android". The bridge is handed this activity,
 * and the tests drive exitGame and onLoadSuccess through it; evaluateJavascript is how results go
 * back into the page.
 */
package com.rentafen.xlxdd.bd.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentafen.xlxdd.bd.R;
import com.rentafen.xlxdd.bd.js.JavascriptModel;
import com.rentafen.xlxdd.bd.js.WebChromeClientImpl;

public class MainActivity extends AppCompatActivity {
    private WebView mWebView;
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mLoadingView = findViewById(R.id.loading);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClientImpl());
        // Objects added with addJavascriptInterface become visible to scripts only on the next
        // page load, so this must come before loadUrl or the first page would lack "android".
        mWebView.addJavascriptInterface(new JavascriptModel(this), "android");
        mWebView.loadUrl(getString(R.string.game_url));
    }

    public void exitGame() {
        finish();
    }

    public void onLoadSuccess() {
        // The visibility change is posted to the UI thread so that callers on other threads, such
        // as JavaScript interface calls, can use this method.
        runOnUiThread(() -> mLoadingView.setVisibility(View.GONE));
    }

    public void evaluateJavascript(String script) {
        // The script's result is dropped because the callback is null, and WebView requires this
        // call to be made on the UI thread.
        mWebView.evaluateJavascript(script, null);
    }
}
