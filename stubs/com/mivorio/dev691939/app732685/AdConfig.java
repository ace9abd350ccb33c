// Stand-in for the ad network's configuration: the ad network is not rebuilt here.
package com.mivorio.dev691939.app732685;

public final class AdConfig {

    /**
     * Where on a screen an ad goes.
     */
    public enum Location {
        CONTENT
    }
}
