/*
 * Lists love quotes from a JSON source, either reused from preferences or fetched through
 * AppUtils.loadCachedData. loadQuotes, called from onCreate, picks the source, and both paths end
 * in quotesCallback. The callback parses the quote strings and installs a QuotesAdapter on the
 * single-column list. A fetch error opens a dialog whose Retry repeats the same fetch with the
 * same callback.
 */
package com.zenlera.lovegif3dgif.activites;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import app.adapter.QuotesAdapter;
import app.storage.Preferences;
import app.tracking.TrackAds;
import app.tracking.TrackingActivity;
import app.util.AppUtils;
import app.util.SystemUtils;

import com.zenlera.lovegif3dgif.R;
import com.zenlera.lovegif3dgif.app.ErrorListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotesActivity extends TrackingActivity {
    private Context context;
    private LinearLayout adContainer;
    private RecyclerView quotesRecyclerView;
    private LinearLayoutManager layoutManager;
    private QuotesAdapter adapter;
    private Toolbar toolbar;
    private Preferences prefs;
    private String savedQuotes;
    private ArrayList<String> quotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotes);
        context = this;
        quotesRecyclerView = findViewById(R.id.quotesRecycler);
        adContainer = findViewById(R.id.nativeAdContainer);
        layoutManager = new GridLayoutManager(context, 1);
        quotesRecyclerView.setLayoutManager(layoutManager);
        toolbar = findViewById(R.id.toolbar);
        AppUtils.setupToolbar(this, toolbar, "Quotes", true);
        TrackAds.showNativeAd(adContainer);
        loadQuotes();
    }

    /**
     * Check Load Quotes Programatically
     */
    private void loadQuotes() {
        prefs = new Preferences(context);
        if (SystemUtils.isTimeBefore(prefs.get("qtscurrent_time"), "16:19") && SystemUtils.isNetworkAvailable(context)) {
            // Clearing the key first makes the read below return an empty string, so this branch
            // always fetches.
            prefs.put("quotesdatakey", "");
            savedQuotes = prefs.get("quotesdatakey");
            if (savedQuotes.equals("")) {
                AppUtils.loadCachedData(context, "http://files.example/quotes/love_msg.txt", 2, quotesCallback);
            }
        } else {
            savedQuotes = prefs.get("quotesdatakey");
            if (savedQuotes.equals("")) {
                AppUtils.loadCachedData(context, "http://files.example/quotes/love_msg.txt", 2, quotesCallback);
            } else {
                quotesCallback.handleMessage(savedQuotes);
            }
        }

    }

    /**
     * Quotes Callback Listener.
     */
    private ErrorListener quotesCallback = new ErrorListener() {
        @Override
        public void handleMessage(String msg) {
            try {
                quotes = new ArrayList<>();
                JSONObject response = new JSONObject(msg);
                // Status is compared as the string "200" under the case-sensitive key "Response".
                // Any other value leaves the list empty, and an empty adapter is still installed.
                if (response.getString("Response").equals("200")) {
                    JSONArray quoteArray = response.getJSONArray("quotes");
                    for (int i = 0; i < quoteArray.length(); i++) {
                        String quote = quoteArray.getString(i);
                        quotes.add(quote);
                    }
                }
                //initializing your message adapater and setting it to your recyclerview instance
                adapter = new QuotesAdapter(context, QuotesActivity.this, quotes);
                quotesRecyclerView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleError(VolleyError error) {
            showNoInternetDialog();
        }
    };

    //method to show up no internet
    public void showNoInternetDialog() {
        new android.app.AlertDialog.Builder(context)
                .setMessage("check your internet connection!!")
                .setCancelable(false)
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                       // Retry uses the same URL, the same argument 2 and the same callback, so a
                       // successful retry fills the list just as the first load would.
                       AppUtils.loadCachedData(context, "http://files.example/quotes/love_msg.txt", 2, quotesCallback);

                    }
                })
                .show();

    }
}
