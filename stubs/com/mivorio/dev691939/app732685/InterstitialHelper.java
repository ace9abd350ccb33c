// Stand-in for the ad network's interstitials: the ad network is not rebuilt here, so an ad is
// never ready and showWithCallback runs the pending action at once.
package com.mivorio.dev691939.app732685;

import android.app.Activity;

public final class InterstitialHelper extends InterstitialHelperBase {

    private static InterstitialHelper instance;

    public static synchronized InterstitialHelper getInstance() {
        if (instance == null) {
            instance = new InterstitialHelper();
        }
        return instance;
    }

    @Override
    protected final int getAdState() {
        return ActionTiming.ON_LOADED;
    }

    @Override
    protected final boolean isLoaded() {
        return false;
    }

    @Override
    protected final void loadAd() {
        onAdFailed();
    }

    @Override
    protected final boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }
}
