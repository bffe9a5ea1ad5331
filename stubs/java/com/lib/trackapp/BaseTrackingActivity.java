package com.lib.trackapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the tracking library's base screen: an AppCompatActivity that tells AdManager
 * which screen is in front.
 */
public class BaseTrackingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.current = this;
    }
}
