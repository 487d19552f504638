/*
 * Posts to a local port that refuses connections and checks that PostRequest answers with an error
 * through errorResponse on the main thread, never with jsonResponse. The test runs under
 * Robolectric, and the wait through AppTest.idleUntil, given a 10000 limit, must end with an
 * answer recorded.
 */
package com.prinero.android.newsntv.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.prinero.android.newsntv.AppTest;
import com.prinero.android.newsntv.interfaces.IResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostRequestTest {

    @Test
    public void refusedConnectionAnswersErrorOnTheMainThread() {
        final List<String> answers = new ArrayList<>();
        new PostRequest(RuntimeEnvironment.getApplication(), new IResponse() {
            @Override
            public void jsonResponse(JSONObject response) {
                answers.add("json");
            }

            @Override
            public void errorResponse(int jobId, String error) {
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                answers.add("error");
            }
        }, "http://127.0.0.1:1/AndroidHomeNew.aspx", "[]").postDataWithoutParameters();

        assertTrue(AppTest.idleUntil(() -> !answers.isEmpty(), 10000));
        // This equals "[error]" only when exactly one callback ran before the check and it was the
        // error one, so a JSON answer or a second answer fails.
        assertEquals("[error]", answers.toString());
    }
}
