package com.mivorio.dev691939.app732685;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets that PaletteStreamDecoder asks for, one per step of lightness from
 * dark to light. They are not exclusive, so two targets may pick the same swatch.
 */
final class SwatchConstants {

    static final Target TARGET_ONE = lightnessTarget(0.1f);
    static final Target TARGET_TWO = lightnessTarget(0.2f);
    static final Target TARGET_THREE = lightnessTarget(0.3f);
    static final Target TARGET_FOUR = lightnessTarget(0.4f);
    static final Target TARGET_FIVE = lightnessTarget(0.6f);
    static final Target TARGET_SIX = lightnessTarget(0.7f);
    static final Target TARGET_SEVEN = lightnessTarget(0.8f);
    static final Target TARGET_EIGHT = lightnessTarget(0.9f);

    private static Target lightnessTarget(float lightness) {
        return new Target.Builder()
                .setTargetLightness(lightness)
                .setExclusive(false)
                .build();
    }
}
