package com.zenlera.lovegif3dgif.app;

import com.android.volley.VolleyError;

/**
 * Callback of a list load: the response text, or the error when the load failed.
 */
public interface ErrorListener {

    /**
     * Called with the raw text of a successful load.
     */
    void handleMessage(String response);

    /**
     * Called instead of handleMessage when the load fails.
     */
    void handleError(VolleyError error);
}
