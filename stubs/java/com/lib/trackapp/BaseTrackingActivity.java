package com.lib.trackapp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the tracking library's base screen: an AppCompatActivity that tells AdManager
 * which screen is in front, or that none is.
 */
public class BaseTrackingActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.current = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.current = getApplicationContext();
    }
}
