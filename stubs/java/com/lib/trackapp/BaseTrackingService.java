package com.lib.trackapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the tracking library's service; it tracks nothing.
 */
public class BaseTrackingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
