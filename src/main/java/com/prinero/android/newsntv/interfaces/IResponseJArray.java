/*
 * Callback pair: a JSON array on success, or a job id and error text on failure.
 */
package com.prinero.android.newsntv.interfaces;

import org.json.JSONArray;
import org.json.JSONException;

public interface IResponseJArray {
    void jsonResponse(JSONArray array) throws JSONException;

    void errorResponse(int jobId, String error);
}
