/*
 * Exposes methods that page JavaScript calls through @JavascriptInterface, bridging into
 * MainActivity. These calls arrive off the main thread, so UI work is posted with runOnUiThread or
 * a main-looper Handler. Results go back by evaluating window-level callback functions in the
 * page.
 */
package com.rentafen.xlxdd.bd.js;

import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.rentafen.xlxdd.bd.activities.MainActivity;
import com.rentafen.xlxdd.bd.activities.WebViewActivity;
import com.rentafen.xlxdd.bd.advert.reward.RewardAdvert;
import com.rentafen.xlxdd.bd.dialogs.RealNameDialog;
import com.rentafen.xlxdd.bd.utils.JSON;
import com.rentafen.xlxdd.bd.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class JavascriptModel {
    private final MainActivity mContext;

    public JavascriptModel(MainActivity context) {
        mContext = context;
    }

    @JavascriptInterface
    public void exitGame() {
        mContext.runOnUiThread(mContext::exitGame);
    }

    @JavascriptInterface
    public void toast(String content) {
        mContext.runOnUiThread(() -> {
            ToastUtils.show(mContext, content);
        });
    }

    @JavascriptInterface
    public void toWeb(String url) {
        mContext.runOnUiThread(() -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        });
    }

    @JavascriptInterface
    public void realName() {
        mContext.runOnUiThread(() -> {
            new RealNameDialog().show(mContext.getSupportFragmentManager());
        });
    }

    @JavascriptInterface
    public void onLoadSuccess() {
        // Called directly on the bridge thread, not posted to the UI thread.
        mContext.onLoadSuccess();

        // Tells the page after a 100 ms delay on the main thread.
        new Handler(mContext.getMainLooper()).postDelayed(() -> {
            mContext.evaluateJavascript("javascript:window.onLoadSuccessCallback();");
        }, 100);
    }

    @JavascriptInterface
    public void checkVersion(String ver) {
        // The reply is posted to the main thread and sent after 1000 ms.
        new Handler(mContext.getMainLooper()).postDelayed(() -> {

            Map<String, Object> json = new HashMap<>();
            // True unless ver exactly equals this constant, so a null ver also counts as an error;
            // isNewVersion is always false.
            json.put("isVersionError", !"8e6d98b90472783cc73c17047ddccf36".equals(ver));
            json.put("isNewVersion", false);

            // The JSON sits inside single quotes, so the page receives a string that it must parse
            // itself.
            String msg = "javascript:window.checkVersionCallback('" + JSON.toJSONString(json) + "');";
            mContext.evaluateJavascript(msg);
        }, 1000);
    }

    @JavascriptInterface
    public void lookRewardAdvert() {
        RewardAdvert.create(mContext, 0).load(result -> {
            // The result's toString is passed quoted, and evaluation is posted to the UI thread.
            String msg = "javascript:window.lookRewardAdvertCallback('" + result.toString() + "');";
            mContext.runOnUiThread(() -> mContext.evaluateJavascript(msg));
        });
    }
}
