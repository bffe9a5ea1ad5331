/*
 * Static helpers for HH:mm time strings, network state, storage permissions and a one-button
 * message dialog. getCurrentTime produces the stamps that AppUtils.loadCachedData saves, and
 * isTimeBefore compares two such strings by time of day only.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SystemUtils {

    /**
     * Both strings are parsed as HH:mm onto the same epoch day. For example, 09:30 against 10:00
     * returns true, while equal times, reversed order or an unparsable input return false.
     */
    public static boolean isTimeBefore(String time1,String time2) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

            try {
                Date date1 = sdf1.parse(time1);
                Date date2 = sdf2.parse(time2);
                if (date1.before(date2))
                    return true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
    }

    /**
     * Formats the current local time in 24-hour HH:mm, for example 14:05, dropping the seconds and
     * the date.
     */
    public static String getCurrentTime() {

        Date dateobj = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(dateobj);
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. A missing
     * ConnectivityManager, a null or empty array, or any exception during the scan gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null)
                return  false;
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        return isConnected;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * Requests only the missing read and write external-storage permissions, with request code 1,
     * and returns false; the user's answer arrives later through the activity's
     * onRequestPermissionsResult. Returns true only when both are already granted, and false for a
     * null activity.
     */
    public static boolean checkStoragePermissions(Activity activity) {
        if(activity != null) {
            int permission1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permission2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permission2 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Shows a modal dialog that only its OK button can close, because setCancelable(false) blocks
     * back presses and taps outside it.
     */
    public static void showMessageDialog(String info, AppCompatActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setMessage(info);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int bt) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
}
