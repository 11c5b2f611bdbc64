/*
 * Runs the app under Robolectric against a real MainActivity, driving the "android" bridge
 * directly instead of through page scripts. JUnit builds a new instance per test, so each test
 * gets a fresh activity, WebView and bridge. Results that arrive later are awaited by advancing
 * the shadow main looper and reading the last script the WebView evaluated, by polling for toasts,
 * or by blocking on a queue for Http callbacks. A local real-name server on port 8089 is started
 * once for the class.
 */
package com.rentafen.xlxdd.bd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.webkit.*;
import android.widget.TextView;

import com.rentafen.xlxdd.bd.activities.*;
import com.rentafen.xlxdd.bd.http.Http;
import com.rentafen.xlxdd.bd.js.JavascriptModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.concurrent.*;
import java.util.function.Consumer;

import stubs.RealNameService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MainActivity mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final WebView mWebView = mActivity.findViewById(R.id.web_view);
    /**
     * This is the same object onCreate registered, so calls here take the path a page script
     * would.
     */
    private final JavascriptModel mBridge = (JavascriptModel) shadowOf(mWebView).getJavascriptInterface("android");

    @BeforeClass
    public static void startRealNameService() throws Exception {
        // The server keeps serving on its own thread after main returns; starting it once per
        // class binds port 8089 only once.
        RealNameService.main(null);
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task due by then; only
     * the last evaluated script is returned, so earlier ones are not checked.
     */
    private String script(long idleMillis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(idleMillis));
        return shadowOf(mWebView).getLastEvaluatedJavascript();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void start() {
        String url = shadowOf(mWebView).getLastLoadedUrl();
        System.out.println("MainActivity loaded " + url);
        assertEquals("file:///android_asset/index.html", url);
        assertTrue(mWebView.getSettings().getJavaScriptEnabled());
        mWebView.getWebChromeClient().onConsoleMessage(new ConsoleMessage("hi", "", 1, ConsoleMessage.MessageLevel.LOG));
        // The chrome client is expected to log console messages under the tag "TVG".
        assertEquals("hi", ShadowLog.getLogsForTag("TVG").get(0).msg);
    }

    @Test
    public void exitGame() {
        mBridge.exitGame();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void toast() {
        mBridge.toast("hi");
        assertEquals("hi", toastText());
    }

    @Test
    public void toWeb() {
        mBridge.toWeb("https://example.com/");
        // The intent the bridge started is replayed into a new WebViewActivity, which checks that
        // the "url" extra reaches it; the WebView is the content frame's first child because it
        // was passed to setContentView.
        ViewGroup page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(mActivity).getNextStartedActivity())
                .setup().get().findViewById(android.R.id.content);
        assertEquals("https://example.com/", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void onLoadSuccess() {
        mBridge.onLoadSuccess();
        assertEquals("javascript:window.onLoadSuccessCallback();", script(100));
        assertEquals(View.GONE, mActivity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void checkVersion() {
        mBridge.checkVersion("8e6d98b90472783cc73c17047ddccf36");
        String answer = "javascript:window.checkVersionCallback('{\"isNewVersion\":false,\"isVersionError\":%s}');";
        // The same answer template serves both cases; only isVersionError differs between a
        // matching and a wrong argument.
        assertEquals(String.format(answer, false), script(1000));
        mBridge.checkVersion("0");
        assertEquals(String.format(answer, true), script(1000));
    }

    @Test
    public void lookRewardAdvert() {
        for (boolean watched : new boolean[] {true, false}) {
            mBridge.lookRewardAdvert();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(watched ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            assertEquals("javascript:window.lookRewardAdvertCallback('" + watched + "');", script(0));
        }
    }

    /**
     * toasts is the running total expected after this submit, since ShadowToast counts every toast
     * shown in the test. The loop waits up to 200 × 50 ms = 10 s for the server's answer, idling
     * the looper each time so the posted runOnUiThread task can run.
     */
    private static void submit(Dialog dialog, String name, String idNumber, int toasts) throws Exception {
        ((TextView) dialog.findViewById(R.id.name)).setText(name);
        ((TextView) dialog.findViewById(R.id.id_number)).setText(idNumber);
        dialog.findViewById(R.id.submit).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < toasts; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void realName() throws Exception {
        mBridge.realName();
        // Idling commits the fragment transaction so the dialog is showing before it is fetched.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name is caught locally, so no request is sent and the first toast comes at
        // once.
        submit(dialog, "", "11010119900307123X", 1);
        assertEquals("Please enter your name", toastText());
        // The server answers code 400 for a four-digit ID, so the dialog must still be showing.
        submit(dialog, "Li Lei", "1234", 2);
        assertTrue(dialog.isShowing());
        submit(dialog, "Li Lei", "11010119900307123X", 3);
        assertEquals("Real name verified", toastText());
        assertTrue(!dialog.isShowing());
    }

    private static String answer(Consumer<Http.Callback> request) throws Exception {
        LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // String.valueOf turns a null answer into "null", because LinkedBlockingQueue rejects null
        // elements; poll gives null if no callback comes within 10 s.
        request.accept(content -> answers.add(String.valueOf(content)));
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void httpGet() throws Exception {
        // A GET sends no body, which can never pass the server's checks, so it answers code 400.
        assertTrue(answer(Http.create("http://localhost:8089/realname")::get).startsWith("{\"code\":400"));
        // An unknown path and a port with no listener both give a null answer to the callback.
        assertEquals("null", answer(Http.create("http://localhost:8089/missing")::get));
        assertEquals("null", answer(Http.create("http://localhost:1/")::get));
        assertEquals("null", answer(Http.create("http://localhost:1/").setBody("")::post));
    }
}
