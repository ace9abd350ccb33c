/*
 * Activity helpers: one finds the calling activity's position in a class-name array resource, and
 * the other routes the home and about menu items to MenuActions.
 */
package com.mivorio.dev691939.app732685;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {

    static int getActivityIndex(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String thisClass = context.getClass().getName();
        String packageName = context.getPackageName() + ".";
        for (int index = 0, count = classNames.length; index < count; index++) {
            // The array entries are relative to the package, so the package name plus "." is
            // prefixed before comparing; -1 means no entry matched.
            if (thisClass.equals(packageName + classNames[index])) {
                return index;
            }
        }
        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                return MenuActions.goHome(activity);
            case R.id.about:
                return MenuActions.showAbout(activity);
        }
        return false;
    }
}
