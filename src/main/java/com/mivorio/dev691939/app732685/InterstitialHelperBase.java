/*
 * Base for an interstitial ad wrapper that holds a caller's action until the point named by
 * getAdState: at once, after show, once loaded, or once loaded or failed. Subclasses report
 * readiness and call onAdLoaded or onAdFailed from their ad callbacks; each of these may run the
 * stored action, then refresh the banner.
 */
package com.mivorio.dev691939.app732685;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext;
    static boolean audioPaused;
    static AudioItem currentAudioItem;
    private Runnable pendingAction;
    boolean enabled = true;
    static AudioServiceReceiver audioReceiver;

    protected abstract int getAdState();

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    protected abstract boolean showAd(Activity activity);

    protected void onAdClosed() {
    }

    protected abstract boolean isReady();

    /**
     * Clearing after the run makes each stored action fire once; later triggers find null and do
     * nothing.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected final void onAdLoaded() {
        if (getAdState() == ActionTiming.ON_LOADED || getAdState() == ActionTiming.ON_LOADED_OR_FAILED) {
            runPendingAction();
        }
        BannerAd.refresh();
    }

    protected final void onAdFailed() {
        if (getAdState() == ActionTiming.ON_LOADED_OR_FAILED) {
            runPendingAction();
        }
        BannerAd.refresh();
    }

    /**
     * Stores the action and may run it at once. With IMMEDIATE it runs first, and the second check
     * then finds it null. An ad that is not ready runs it too; otherwise it waits for a load
     * callback.
     */
    public final boolean showWithCallback(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (getAdState() == ActionTiming.IMMEDIATE) {
            runPendingAction();
            BannerAd.refresh();
        }
        boolean adReady = isReady();
        if (!adReady || getAdState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            BannerAd.refresh();
        }
        return adReady;
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                switch (AudioService.Type.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        // Only the first Paused broadcast after audioPaused is set stores the
                        // item; clearing the flag makes later ones no-ops.
                        if (audioPaused) {
                            currentAudioItem = intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                }
            }
        }
    }
}
