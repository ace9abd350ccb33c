package com.mivorio.dev691939.app732685;

/**
 * When InterstitialHelperBase runs the pending action of showWithCallback.
 */
final class ActionTiming {
    /** At once, before any ad. */
    static final int IMMEDIATE = 0;
    /** When an ad has loaded. */
    static final int ON_LOADED = 1;
    /** When an ad has loaded or failed to load. */
    static final int ON_LOADED_OR_FAILED = 2;
    /** At once, with the ad shown after it. */
    static final int AFTER_SHOW = 3;
}
