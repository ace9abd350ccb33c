/*
 * Callback that receives the Palette once a PaletteTarget's load finishes.
 */
package com.mivorio.dev691939.app732685;

public interface PaletteListener {

    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
