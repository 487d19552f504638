/*
 * Sends a JSON body by HTTP POST on a new thread and hands the parsed JSON object, or an error, to
 * an IResponse callback on the Android main thread. Both public methods go through send, which
 * runs post off the main thread and passes each outcome back through onMain. post writes the body
 * as UTF-8, turns a status outside 200..299 into an HttpError that keeps the status code, and
 * reads the whole reply as UTF-8 text. Other connect, read and parse failures are reported with
 * code -1.
 */
package com.prinero.android.newsntv.webservices;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinero.android.newsntv.interfaces.IResponse;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.Linker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts body to a URL on a background thread and answers with a JSON object through IResponse on
 * the main thread. The URL is sent as given (callers encode their own query values).
 */
public class PostRequest {
    IResponse iResponse;
    String url;
    String body;

    public PostRequest(Context context, IResponse iResponse, String url, String body) {
        this.iResponse = iResponse;
        this.url = url;
        this.body = body;
    }

    /**
     * A path is joined to Linker.BASE_URL; a full URL is used as it stands.
     */
    public void postDataWithoutParameters() {
        // A url starting with "http" (so "https" too) is used unchanged; anything else, e.g.
        // "news/list", becomes Linker.BASE_URL + "news/list", so a path must supply any separator
        // BASE_URL lacks.
        send(url.startsWith("http") ? url : Linker.BASE_URL + url, Linker.TIMEOUT);
    }

    /**
     * The URL as given.
     */
    public void postDataWithoutParameters1() {
        send(url, Constants.TIMEOUT);
    }

    private void send(final String fullUrl, final int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing on the worker thread means only the finished object reaches the main
                    // thread; a reply that is not a JSON object, such as an array, raises
                    // JSONException and is reported as -1.
                    final JSONObject jsonObject = new JSONObject(post(fullUrl, body, timeout));
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                iResponse.jsonResponse(jsonObject);
                            } catch (JSONException e) {
                                iResponse.errorResponse(-1, e.getMessage());
                            }
                        }
                    });
                } catch (final HttpError e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            iResponse.errorResponse(e.code, e.getMessage());
                        }
                    });
                } catch (final IOException | JSONException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            iResponse.errorResponse(-1, "Could not get data: " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    static void onMain(Runnable runnable) {
        // Callbacks run on the main looper in the order they were posted.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * POSTs body as JSON and returns the response text; a status other than 2xx is an HttpError.
     */
    static String post(String fullUrl, String body, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body.getBytes("UTF-8"));
            outputStream.close();
            // getResponseCode sends the request and reads the status, which is checked before
            // getInputStream.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new HttpError(code, "Server error " + code + " for " + fullUrl);
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            inputStream.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs even when the write, the HttpError or the read fails, so the connection is
            // always released.
            connection.disconnect();
        }
    }

    static class HttpError extends IOException {
        /**
         * The HTTP status, e.g. 404, passed as the first argument of errorResponse.
         */
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
