/*
 * Callback pair: a JSON object on success, or a job id and message on failure.
 */
package com.prinero.android.newsntv.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface IResponseObject {
    void jsonResponse(JSONObject object) throws JSONException;

    void errorResponse(int jobId, String error);
}
