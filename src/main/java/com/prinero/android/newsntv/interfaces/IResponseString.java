/*
 * Callback pair for raw response text; the success handler may throw JSONException.
 */
package com.prinero.android.newsntv.interfaces;

import org.json.JSONException;

public interface IResponseString {
    void jsonResponse(String response) throws JSONException;

    void errorResponse(int jobId, String error);
}
