// Stand-in for the ad network's banner: the ad network is not rebuilt here, so no banner ever
// loads and the slot stays empty.
package com.mivorio.dev691939.app732685;

import android.view.View;
import android.widget.LinearLayout;

public final class BannerAd {

    /**
     * Fills the screen's banner slot. With no ad network there is no banner, so the slot is
     * emptied and gone, as it is on a screen whose isAdEnabled() is false.
     */
    public static void load(MivorioActivity activity, LinearLayout layout, AdConfig.Location location) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the shown banners; there are none.
     */
    public static void refresh() {
    }
}
