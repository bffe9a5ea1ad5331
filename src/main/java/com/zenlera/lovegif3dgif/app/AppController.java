package com.zenlera.lovegif3dgif.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application; it owns the one Volley queue that every list request goes through.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Tags the request and queues it; the queue is made on first use.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // The tag lets Volley cancel these requests as a group.
        request.setTag(tag);
        // Created on the first request, and then shared by every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
