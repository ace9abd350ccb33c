package com.mivorio.dev691939.app732685;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The actions behind the common options items.
 */
final class MenuActions {

    /**
     * Returns to the first screen of activity_000_classes, closing the screens above it.
     */
    static boolean goHome(AppCompatActivity activity) {
        String home = activity.getResources().getStringArray(R.array.activity_000_classes)[0];
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + home);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean showAbout(AppCompatActivity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always there.
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
        return true;
    }
}
