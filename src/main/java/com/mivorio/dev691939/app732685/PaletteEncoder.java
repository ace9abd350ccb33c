/*
 * Glide encoder that writes a single 0 byte and then hands the palette to a wrapped encoder.
 * PaletteStreamDecoder peeks at that byte to tell a stored palette from image data.
 */
package com.mivorio.dev691939.app732685;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {

    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        boolean success = false;
        try {
            // Leading 0 marks the stream as a stored palette.
            os.write(0);
            success = paletteEncoder.encode(data, os);
        } catch (IOException e) {
            success = false;
        }
        return success;
    }

    @Override
    public final boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        return encodePalette(data, os);
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }
}
