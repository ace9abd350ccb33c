// Stand-in for the ad network's manager: the ad network is not rebuilt here.
package com.mivorio.dev691939.app732685;

import android.content.Context;

public final class AdManager {

    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
