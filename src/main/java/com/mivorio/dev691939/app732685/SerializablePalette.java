package com.mivorio.dev691939.app732685;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette. Its class name is on PaletteSerializedDecoder's list.
 */
final class SerializablePalette implements Serializable {

    /**
     * Swatches keyed by their field values. Two swatches with equal values share a key, and the
     * later put wins.
     */
    private static final Map<String, c> swatchLookup = new HashMap<>();

    static {
        swatchLookup.put(swatchKey(c.b), c.b);

        swatchLookup.put(swatchKey(c.a), c.a);

        swatchLookup.put(swatchKey(c.c), c.c);

        swatchLookup.put(swatchKey(c.e), c.e);

        swatchLookup.put(swatchKey(c.f), c.f);

        swatchLookup.put(swatchKey(c.d), c.d);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_ONE), SwatchConstants.TARGET_ONE);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_TWO), SwatchConstants.TARGET_TWO);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_THREE), SwatchConstants.TARGET_THREE);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_FOUR), SwatchConstants.TARGET_FOUR);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_FIVE), SwatchConstants.TARGET_FIVE);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_SIX), SwatchConstants.TARGET_SIX);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_SEVEN), SwatchConstants.TARGET_SEVEN);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_EIGHT), SwatchConstants.TARGET_EIGHT);
    }

    b palette;

    public SerializablePalette(b palette) {
        this.palette = palette;
    }

    private static String swatchKey(c swatch) {
        // Key order is j, i[2], i[1], h[0..2], i[0], g[0..2], joined by "_", for example
        // "a_b_c_d_e_f_g_h_i_j".
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);
        return sb.toString();
    }
}
