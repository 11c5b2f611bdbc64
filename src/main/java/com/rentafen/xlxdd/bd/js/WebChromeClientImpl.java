/*
 * Sends page console messages to logcat at info level under the tag TVG.
 */
package com.rentafen.xlxdd.bd.js;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class WebChromeClientImpl extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i("TVG", consoleMessage.message());
        // Returning true marks the message as handled.
        return true;
    }
}
