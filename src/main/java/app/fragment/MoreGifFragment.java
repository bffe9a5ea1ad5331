/*
 * Shows the whole GIF or image list in a two-column grid, in file order, picking the list by the
 * static MainActivity.selectedTab. loadGifs follows the same rules as in GifTabFragment. When a
 * refresh is due and a network is available, it sends a new request through
 * AppUtils.loadCachedData; otherwise a non-empty saved copy from Preferences goes straight to the
 * callback. The callback turns the JSON into a list of download links and builds a new adapter for
 * each response. A failed request opens a retry dialog.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreGifFragment extends Fragment {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private Context context;
    private Preferences prefs;
    /**
     * Kept in a field so Retry requests the list that loadGifs last chose.
     */
    private String url;
    private ArrayList<String> urls;
    private String savedData;

    private void loadGifs() {
        boolean isLoadFromNetwork;

        if (MainActivity.selectedTab == 0) {
            url = "http://files.example/gif-list.txt";
            // Tab 0 reads the GIF time key and any other tab reads the image one;
            // SystemUtils.isTimeBefore decides from it whether a fresh request is due.
            isLoadFromNetwork = SystemUtils.isTimeBefore(prefs.get("gifcurrent_time"), "16:19");
        } else {
            url = "http://files.example/image-list.txt";
            isLoadFromNetwork = SystemUtils.isTimeBefore(prefs.get("imgcurrent_time"), "16:19");
        }
        if (isLoadFromNetwork && SystemUtils.isNetworkAvailable(context)) {
            if (MainActivity.selectedTab == 0) {
                // Stores "" and reads it back, so the check below always sends a request in this
                // branch rather than using the saved copy.
                prefs.put("gifdatakey", "");
                savedData = prefs.get("gifdatakey");
            } else {
                prefs.put("imagedatakey", "");
                savedData = prefs.get("imagedatakey");
            }
            if (savedData.equals(""))
                AppUtils.loadCachedData(context, url, MainActivity.selectedTab, callback);
        } else {
            if (MainActivity.selectedTab == 0)
                savedData = prefs.get("gifdatakey");
            else
                savedData = prefs.get("imagedatakey");
            // An empty saved copy also falls back to a request, so a first run with no network
            // still tries the fetch.
            if (savedData.equals(""))
                AppUtils.loadCachedData(context, url, MainActivity.selectedTab, callback);
            else
                callback.handleMessage(savedData);
        }
    }
    public void showRetryDialog() {
        // The dialog cannot be cancelled, so only its buttons close it. Retry sends the same url
        // with the tab selected when it is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("check your internet connection!!").setCancelable(false)
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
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
            // The list is replaced before parsing starts. A JSONException partway through leaves
            // the previous adapter in place, while urls holds only the entries read so far.
            urls = new ArrayList<>();
            try {
                JSONArray array;
                JSONObject object = new JSONObject(response);
                array = object.getJSONObject("response").getJSONObject("folder_content").getJSONArray("files");
                // Nothing is capped or reversed here: 80 files give 80 cells in array order, and
                // an empty array gives an empty grid.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String downloadLink = jsonObject.getJSONObject("links").getString("normal_download");
                    urls.add(downloadLink);
                }
                // A new adapter per response, so nothing from an earlier response remains; the
                // grid has no adapter until the first response arrives.
                adapter = new GifGridAdapter(context,urls);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.more_gif_tab_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewMoreGif);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // No adapter is created beforehand, because the callback builds its own, whether it runs
        // at once from a saved copy or later from the network.
        loadGifs();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context and prefs are set only for a GifActivity or ImageActivity host, and loadGifs
        // needs prefs.
        if (context != null && context instanceof GifActivity) {
            this.context = context;
            prefs = new Preferences(this.context);

        } else if (context != null && context instanceof ImageActivity) {
            this.context = context;
            prefs = new Preferences(this.context);
        }
    }
}
