package com.mivorio.dev691939.app732685;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen: theme, layout, title, Up navigation and the common options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Says whether an interstitial is due under a frequency name.
     */
    static final class AdGate {
        /**
         * "none" never shows an interstitial; any other frequency does.
         */
        final boolean shouldShowAd(Context context, String frequency) {
            return !"none".equals(frequency);
        }
    }

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowInterstitial();

    protected abstract void setContentLayout();

    /**
     * The style applied before the window is built.
     */
    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window and action bar are made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the content and the title, and shows Up on every screen but the first.
     */
    protected final void initLayout() {
        setContentLayout();
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && NavigationHelper.getActivityIndex(this) != 0) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Adds the common items after the screen's own, and tints every icon in the action bar's text
     * colour so dark icons show on a dark bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_options_menu, menu);
        int color = getActionBarTextColor();
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintMenuIcon(menu.getItem(i), color);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (NavigationHelper.handleMenuItem(this, item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private int getActionBarTextColor() {
        TypedValue barTheme = new TypedValue();
        Context barContext = this;
        if (getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarTheme, barTheme, true)
                && barTheme.resourceId != 0) {
            barContext = new ContextThemeWrapper(this, barTheme.resourceId);
        }
        TypedArray a = barContext.obtainStyledAttributes(new int[] { android.R.attr.textColorPrimary });
        int color = a.getColor(0, Color.WHITE);
        a.recycle();
        return color;
    }
}
