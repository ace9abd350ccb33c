package com.mivorio.dev691939.app732685;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either a stored palette or raw image data from the same stream. A leading 0 byte, which
 * PaletteEncoder writes, selects the stored form.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {

    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
            com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream inputStream, int width, int height) throws IOException {
        // Peeking needs mark/reset, so a stream without it is wrapped in a buffer.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading 0 byte marks a stored palette; anything else is image data.
        boolean isPalette;
        inputStream.mark(1);
        // An empty stream reads -1, so it goes to the bitmap decoder.
        isPalette = inputStream.read() == 0;
        inputStream.reset();
        if (isPalette) {
            // Consumes the marker byte so paletteDecoder sees only the payload.
            if (inputStream.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.a(inputStream, width, height);
        }

        com.bumptech.glide.load.b.l<Bitmap> result = bitmapDecoder.a(inputStream, width, height);
        try {
            android.support.v7.d.b palette = new android.support.v7.d.b.a(result.a())
                    .a()
                    .a(SwatchConstants.TARGET_ONE)
                    .a(SwatchConstants.TARGET_TWO)
                    .a(SwatchConstants.TARGET_THREE)
                    .a(SwatchConstants.TARGET_FOUR)
                    .a(SwatchConstants.TARGET_FIVE)
                    .a(SwatchConstants.TARGET_SIX)
                    .a(SwatchConstants.TARGET_SEVEN)
                    .a(SwatchConstants.TARGET_EIGHT)
                    .b();
            // An empty first result triggers one rebuild with the same targets and the builder's a
            // collection cleared first.
            if (Collections.unmodifiableList(palette.a).isEmpty()) {
                android.support.v7.d.b.a builder = new android.support.v7.d.b.a(result.a())
                        .a()
                        .a(SwatchConstants.TARGET_ONE)
                        .a(SwatchConstants.TARGET_TWO)
                        .a(SwatchConstants.TARGET_THREE)
                        .a(SwatchConstants.TARGET_FOUR)
                        .a(SwatchConstants.TARGET_FIVE)
                        .a(SwatchConstants.TARGET_SIX)
                        .a(SwatchConstants.TARGET_SEVEN)
                        .a(SwatchConstants.TARGET_EIGHT);
                builder.a.clear();
                palette = builder.b();
            }
            return new c_2<>(palette);
        } finally {
            // result.c() runs whether or not building the palette throws.
            result.c();
        }
    }

    @Override
    public final com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
