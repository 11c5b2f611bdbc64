/*
 * Runs a one-shot HTTP GET or POST against a fixed URL on a new background thread and hands the
 * UTF-8 response text to a callback. A caller builds an instance with create, sets a body with
 * setBody if it will post, then calls get or post. Both requests share createConnection for
 * timeouts and the JSON content type, and both use the same cleanup in finally. The callback runs
 * on the worker thread, not the caller's, and receives null on any non-200 status or exception.
 */
package com.rentafen.xlxdd.bd.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public class Http {
    private final String mHttpUrl;
    /**
     * Read by post on the worker thread, so it must be set before post is called; a null body
     * makes getBytes throw, which ends in a null callback.
     */
    private String body;

    private Http(String httpUrl) {
        mHttpUrl = httpUrl;
    }

    public void get(Callback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            InputStream inputStream = null;

            try {
                connection = createConnection();
                connection.setRequestMethod("GET");
                connection.connect();
                // Only status 200 counts as success; any other code, including another 2xx such as
                // 201, gives null without reading the body.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    callback.callback(IOUtils.toString(inputStream, StandardCharsets.UTF_8));
                } else {
                    callback.callback(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.callback(null);
            } finally {
                // Runs after the callback on both paths; inputStream and connection may still be
                // null if the failure came before they were assigned.
                IOUtils.closeQuietly(inputStream);
                closeQuietly(connection);
            }
        }).start();
    }

    public void post(Callback callback) {
        Threads.start(() -> {
            HttpURLConnection connection = null;
            InputStream inputStream = null;

            try {
                connection = createConnection();
                connection.setRequestMethod("POST");
                // Must be set before getOutputStream, which otherwise refuses to open a stream for
                // writing.
                connection.setDoOutput(true);

                // Opening the output stream already connects, so the later connect call has no
                // further effect.
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
                outputStream.close();

                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = connection.getInputStream();
                    callback.callback(IOUtils.toString(inputStream, StandardCharsets.UTF_8));
                } else {
                    callback.callback(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.callback(null);
            } finally {
                IOUtils.closeQuietly(inputStream);
                closeQuietly(connection);
            }
        });
    }

    /**
     * Logs and swallows any disconnect failure, so cleanup in finally cannot throw after the
     * callback has already run.
     */
    private void closeQuietly(HttpURLConnection connection) {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpURLConnection createConnection() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mHttpUrl).openConnection();
        connection.setDoInput(true);
        // Both limits are 60000 ms; a stalled connect or read throws, which lands in the catch
        // branch and a null callback.
        connection.setConnectTimeout(60 * 1000);
        connection.setReadTimeout(60 * 1000);
        connection.addRequestProperty("Content-Type", "application/json");
        return connection;
    }

    /**
     * Returns this so calls chain, as in create(url).setBody(json).post(cb).
     */
    public Http setBody(String body) {
        this.body = body;
        return this;
    }

    public interface Callback {
        void callback(String content);
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static Http create(String httpUrl) {
        return new Http(httpUrl);
    }
}
