/*
 * Sends a POST with a fixed body on a new background thread and hands the answer, parsed as a JSON
 * array, to an IResponseJArray. The constructor stores the callback, the URL or path and the body.
 * Each postDataWithoutParameters overload picks the full address and timeout, and all three end in
 * send. The callback gets jsonResponse on success, or errorResponse with the HTTP error's code, or
 * -1 when the request, the parse or the callback itself fails. Each of these calls is wrapped in a
 * Runnable handed to PostRequest.onMain, and each send starts its own thread.
 */
package com.prinero.android.newsntv.webservices;

import android.content.Context;

import com.prinero.android.newsntv.interfaces.IResponseJArray;
import com.prinero.android.newsntv.utils.Constants;
import com.prinero.android.newsntv.utils.ConstantsIslam;
import com.prinero.android.newsntv.utils.Linker;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

/**
 * As PostRequest, for answers that are a JSON array, delivered through IResponseJArray.
 */
public class PostRequestJArray {
    /**
     * Callback for both outcomes; it is only called from the Runnables passed to
     * PostRequest.onMain, never straight from the worker thread.
     */
    IResponseJArray iResponse;
    /**
     * Either a path or a full URL; which one it holds decides which overload the caller should
     * use.
     */
    String url;
    String body;

    public PostRequestJArray(Context context, IResponseJArray iResponse, String url, String body) {
        this.iResponse = iResponse;
        this.url = url;
        this.body = body;
    }

    /**
     * A path is joined to Linker.BASE_URL; a full URL is used as it stands.
     */
    public void postDataWithoutParameters() {
        send(url.startsWith("http") ? url : Linker.BASE_URL + url, Linker.TIMEOUT);
    }

    /**
     * fullUrl true: the URL as given; false: a path joined to Constants.BASE_URL.
     */
    public void postDataWithoutParameters(boolean fullUrl) {
        postDataWithoutParameters(fullUrl, false);
    }

    /**
     * islam true (with fullUrl false): a path joined to the Islamic base, ConstantsIslam.BASE_URL.
     */
    public void postDataWithoutParameters(boolean fullUrl, boolean islam) {
        // fullUrl wins: when it is true, the islam flag is not looked at.
        if (fullUrl) {
            send(url, Constants.TIMEOUT);
        } else if (islam) {
            send(ConstantsIslam.BASE_URL + url, Constants.TIMEOUT);
        } else {
            send(Constants.BASE_URL + url, Constants.TIMEOUT);
        }
    }

    private void send(final String fullUrl, final int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network read and the JSONArray parse both run on the worker thread. A
                    // body that is not an array ends in the IOException/JSONException branch
                    // below.
                    final JSONArray jsonArray = new JSONArray(PostRequest.post(fullUrl, body, timeout));
                    PostRequest.onMain(new Runnable() {
                        @Override
                        public void run() {
                            // jsonResponse may itself throw JSONException while it reads the
                            // array. That is reported with code -1 and the bare message, without
                            // the "Could not get data" prefix used for failures before delivery.
                            try {
                                iResponse.jsonResponse(jsonArray);
                            } catch (JSONException e) {
                                iResponse.errorResponse(-1, e.getMessage());
                            }
                        }
                    });
                } catch (final PostRequest.HttpError e) {
                    PostRequest.onMain(new Runnable() {
                        @Override
                        public void run() {
                            iResponse.errorResponse(e.code, e.getMessage());
                        }
                    });
                } catch (final IOException | JSONException e) {
                    PostRequest.onMain(new Runnable() {
                        @Override
                        public void run() {
                            iResponse.errorResponse(-1, "Could not get data: " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
