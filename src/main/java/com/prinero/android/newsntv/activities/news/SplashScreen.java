/*
 * Shows a splash layout for SPLASH_DELAY milliseconds while it starts ad loading and constructs
 * the database helper. It then opens MainActivity and closes itself, and onDestroy cancels the
 * pending callback.
 */
package com.prinero.android.newsntv.activities.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.utils.DataBaseHelper;
import com.prinero.android.newsntv.utils.Global;

public class SplashScreen extends AppCompatActivity {
    /**
     * In milliseconds, the unit postDelayed expects.
     */
    int SPLASH_DELAY = 1500;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Global.loadAds(this, "main");
        try {
            // An OutOfMemoryError while constructing the helper is caught, so the delayed hand-off
            // to MainActivity is still scheduled.
            DataBaseHelper dataBaseHelper = new DataBaseHelper(getApplicationContext());
        } catch (OutOfMemoryError outOfMemoryError) {
        }


        // This will show splash screen for 1.5 seconds
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class).putExtra("topic", 0);
                // finish removes the splash from the back stack, so Back on the main screen does
                // not return here.
                startActivity(mainIntent);finish();
            }
        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the delay finishes the splash; the main screen must not open after it.
        handler.removeCallbacksAndMessages(null);
    }

}
