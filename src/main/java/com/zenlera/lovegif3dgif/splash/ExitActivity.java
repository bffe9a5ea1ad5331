package com.zenlera.lovegif3dgif.splash;

import android.os.Bundle;

import app.tracking.TrackingActivity;

/**
 * Reached from the exit dialog; it closes every screen of the app.
 */
public class ExitActivity extends TrackingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes this screen and every screen below it in the same task.
        finishAffinity();
    }
}
