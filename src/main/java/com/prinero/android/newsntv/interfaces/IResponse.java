/*
 * Callback pair: a JSON object on success, or a job id and error text on failure.
 */
package com.prinero.android.newsntv.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IResponse {
    void jsonResponse(JSONObject response) throws JSONException;

    void errorResponse(int jobId, String error);
}
