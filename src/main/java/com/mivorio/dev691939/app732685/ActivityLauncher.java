package com.mivorio.dev691939.app732685;

import android.content.Intent;

final class ActivityLauncher {

    /**
     * Starts the intent, behind an interstitial when the screen says one is due.
     */
    static void start(MivorioActivity activity, Intent intent) {
        StartActivityRunnable action = new StartActivityRunnable(activity, intent);
        if (activity.shouldShowInterstitial()) {
            InterstitialHelper helper = InterstitialHelper.getInstance();
            if (helper.showWithCallback(action)) {
                helper.showAd(activity);
            }
        } else {
            action.run();
        }
    }
}
