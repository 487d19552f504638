/*
 * Reacts to a refreshed Firebase instance token by reading it and logging only whether one was
 * present. The token is not kept or sent anywhere in this method.
 */
package com.prinero.android.newsntv.pushnotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	private static final String TAG = "MyFirebaseIIDService";

	@Override
	public void onTokenRefresh() {

		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		// the token itself is not written to the log
		Log.d("qas", refreshedToken != null ? "Refreshed token received" : "No token");
	}
}
