/*
 * Stores and reads strings in one private SharedPreferences file through a single shared editor;
 * each put commits synchronously, and missing keys read back as an empty string.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public Preferences(Context cntx) {
        prefs = cntx.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void put(String key, String val) {
        editor.putString(key, val);
        editor.commit();
    }

}
