/*
 * Shows a single-column list of other apps, fetched from a remote text file that holds JSON.
 * onCreate queues a GET request on the shared Volley queue under the tag "volley_req" and forwards
 * the body or the error to appsCallback, which the constructor builds. The callback parses the
 * entries into AppItem objects and installs a fresh MoreAppsAdapter. It shows the empty-text view
 * unless the response flagged success. A network error opens a non-cancelable message dialog.
 */
package com.zenlera.lovegif3dgif.activites;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import app.model.AppItem;
import app.adapter.MoreAppsAdapter;
import app.tracking.TrackingActivity;
import app.util.AppUtils;

import com.zenlera.lovegif3dgif.R;
import com.zenlera.lovegif3dgif.app.AppController;
import com.zenlera.lovegif3dgif.app.ErrorListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends TrackingActivity {

    private Context context;
    private ArrayList<AppItem> apps;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView emptyText;
    /**
     * Starts true and is cleared only when the response field equals "true"; it decides whether
     * the empty-text view is shown.
     */
    private boolean showEmpty = true;
    private Toolbar toolbar;
    private AppItem app;
    private ErrorListener appsCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        context = this;
        emptyText = findViewById(R.id.tvView);
        recyclerView = findViewById(R.id.moreRecycler);
        toolbar = findViewById(R.id.toolbar);
        AppUtils.setupToolbar(this, toolbar, "More Apps", true);
        // A grid with span count 1 lays the items out as a single vertical column.
        layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The request is asynchronous. Its listeners run later on the main thread and only
        // delegate to appsCallback, which already exists because the constructor ran before
        // onCreate.
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                "http://files.example/more-apps.txt",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        appsCallback.handleMessage(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        appsCallback.handleError(error);
                    }
                }), "volley_req");
    }

    /**
     * Keeps the response handler for the app list that onCreate requests.
     */
    public MoreAppsActivity() {
        // response handler for the app list
        appsCallback = new ErrorListener() {
            @Override
            public void handleMessage(String msg) {
                // A new list is made on every response, so earlier results never carry over.
                apps = new ArrayList<>();
                JSONObject response = null;
                try {
                    response = new JSONObject(msg);
                    // Keys are matched exactly, including "IconURl". If the flag is anything but
                    // "true", the list stays empty and the empty text appears.
                    if (response.getString("response").equals("true")) {
                        showEmpty = false;
                        JSONArray appArray = response.getJSONArray("AppArr");
                        for (int i = 0; i < appArray.length(); i++) {
                            JSONObject appObject = appArray.getJSONObject(i);
                            String appName = appObject.getString("AppName");
                            String iconUrl = appObject.getString("IconURl");
                            String packageName = appObject.getString("pkg");
                            app = new AppItem(appName, iconUrl, packageName);
                            apps.add(app);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set even after a parse failure, so the list reflects whatever was
                // collected.
                MoreAppsAdapter adapter = new MoreAppsAdapter(context, apps);
                recyclerView.setAdapter(adapter);
                if (showEmpty) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleError(VolleyError error) {
                showNoInternetDialog();
            }
        };
    }

    //method to show up no internet
    public void showNoInternetDialog() {
        // Uses the stored context. setCancelable(false) means only the two buttons close it, and
        // each of them just dismisses the dialog.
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

                    }
                })
                .show();

    }
}
