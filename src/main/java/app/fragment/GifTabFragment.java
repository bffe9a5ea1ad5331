/*
 * Shows a two-column grid of GIF or image links, picking the list by the static
 * MainActivity.selectedTab, where 0 means GIFs. onAttach stores the host context and a Preferences
 * object. onCreateView builds the grid and the adapter, then calls loadGifs. loadGifs either
 * passes a saved copy of the list straight to the callback or asks AppUtils.loadCachedData to
 * fetch it and report to the same callback. The callback parses the JSON and gives the adapter at
 * most 51 links in reversed order. A failed request opens a dialog whose Retry repeats the
 * request.
 */
package app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import app.adapter.GifGridAdapter;
import app.storage.Preferences;
import app.util.AppUtils;
import app.util.SystemUtils;

import com.zenlera.lovegif3dgif.R;
import com.zenlera.lovegif3dgif.activites.GifActivity;
import com.zenlera.lovegif3dgif.activites.ImageActivity;
import com.zenlera.lovegif3dgif.activites.MainActivity;
import com.zenlera.lovegif3dgif.app.ErrorListener;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifTabFragment extends Fragment {
   /**
    * Address chosen by the last loadGifs call; Retry in showRetryDialog requests it again.
    */
   String url;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private Context context;
    private Preferences prefs;
    private ArrayList<String> urls;
    private String savedData;

    private void loadGifs() {

        boolean isLoadFromNetwork;
        // The time key here and the saved-data keys below both depend on the tab, so the GIF and
        // image lists are timed and saved separately; SystemUtils.isTimeBefore judges the stored
        // time.
        if (MainActivity.selectedTab == 0) {
            url = "http://files.example/gif-list.txt";
            isLoadFromNetwork = SystemUtils.isTimeBefore(prefs.get("gifcurrent_time"), "16:19");
        } else {
            url = "http://files.example/image-list.txt";
            isLoadFromNetwork = SystemUtils.isTimeBefore(prefs.get("imgcurrent_time"), "16:19");
        }
        if (isLoadFromNetwork && SystemUtils.isNetworkAvailable(context)) {
            if (MainActivity.selectedTab == 0) {
                // Writes "" under the saved key and reads it back, so the check below sends a new
                // request instead of using the old copy.
                prefs.put("gifdatakey", "");
                savedData = prefs.get("gifdatakey");
            } else {
                prefs.put("imagedatakey", "");
                savedData = prefs.get("imagedatakey");
            }
            if (savedData.equals(""))
                AppUtils.loadCachedData(context, url, MainActivity.selectedTab, callback);
        } else {
            // With no refresh due, or no network, a non-empty saved copy is parsed directly and no
            // request is sent.
            if (MainActivity.selectedTab == 0)
                savedData = prefs.get("gifdatakey");
            else
                savedData = prefs.get("imagedatakey");
            if (savedData.equals(""))
                AppUtils.loadCachedData(context, url, MainActivity.selectedTab, callback);
            else
                callback.handleMessage(savedData);
        }
    }

    public void showRetryDialog() {
        // Because the dialog cannot be cancelled, it closes only through its buttons. Cancel
        // leaves the grid unchanged. Retry sends the same url for whichever tab is selected at
        // that moment.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage("check your internet connection!!").setCancelable(false).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppUtils.loadCachedData(context, url, MainActivity.selectedTab, callback);
            }
        });
        builder.show();
    }

    private ErrorListener callback = new ErrorListener() {
        @Override
        public void handleMessage(String response) {
            try {
                JSONArray array;
                urls = new ArrayList<>();
                JSONObject object = new JSONObject(response);
                // Expects response.folder_content.files to be an array whose items hold
                // links.normal_download; a missing key throws JSONException, which is only
                // printed.
                array = object.getJSONObject("response").getJSONObject("folder_content").getJSONArray("files");
                // With 80 files the loop stops at i = 50 holding indexes 0 to 50, and index 50
                // shows first. With 10 files it stops at i = 9 and shows all ten. An empty array
                // never enters the loop, so no adapter is set.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String downloadLink = jsonObject.getJSONObject("links").getString("normal_download");
                    urls.add(downloadLink);

                    // The list is shown in reversed order at the 51st entry or at the last one
                    if (i >= 50 || i == array.length() - 1) {
                        // Caps the list at 51 entries; the last entry kept is shown first.
                        Collections.reverse(urls);
                        adapter.setUrls(urls);
                        recyclerView.setAdapter(adapter);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleError(VolleyError error) {
            showRetryDialog();
        }
    };
    private GifGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gif_tab_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewGifTab);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before loadGifs, because a saved copy makes the callback run
        // right away and call adapter.setUrls; urls can still be null at this point.
        adapter = new GifGridAdapter(context,urls);
        loadGifs();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context and prefs are set only for a GifActivity or ImageActivity host, and loadGifs and
        // the dialog need both.
        if (context != null && context instanceof GifActivity) {
            this.context = context;
            prefs = new Preferences(this.context);

        } else if (context != null && context instanceof ImageActivity) {
            this.context = context;
            prefs = new Preferences(this.context);
        }
    }
}
