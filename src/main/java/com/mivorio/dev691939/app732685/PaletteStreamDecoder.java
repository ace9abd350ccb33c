/*
 * Glide decoder that produces a Palette from a stream holding either a stored palette or image
 * data. It peeks at the first byte. A 0 marks a palette written by PaletteEncoder, which the
 * wrapped palette decoder reads after that byte is skipped. Any other byte means image data: the
 * wrapped bitmap decoder builds a bitmap, a palette with eight custom targets is generated from
 * it, and the bitmap resource is then recycled.
 */
package com.mivorio.dev691939.app732685;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {

    private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
            com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream inputStream, int width, int height) throws IOException {
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        // BufferedInputStream supports mark, so after wrapping this check passes; peeking depends
        // on mark and reset.
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading 0 byte marks a stored palette; anything else is image data.
        boolean isPalette;
        // mark(1) lets one byte be read and then rewound, so the bitmap decoder still starts at
        // the first byte of the image. On an empty stream read() returns -1, so the stream is
        // treated as image data.
        inputStream.mark(1);
        isPalette = inputStream.read() == 0;
        inputStream.reset();
        if (isPalette) {
            // Consumes the marker byte so the palette decoder starts at the serialized data.
            if (inputStream.read() != 0) {
                throw new IOException("Cannot read palette magic.");
            }
            return paletteDecoder.decode(inputStream, width, height);
        }

        com.bumptech.glide.load.engine.Resource<Bitmap> result = bitmapDecoder.decode(inputStream, width, height);
        try {
            // clearTargets drops the builder's default targets, leaving only these eight, which
            // are also registered in SerializablePalette's lookup.
            android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(result.get())
                    .clearTargets()
                    .addTarget(SwatchConstants.TARGET_ONE)
                    .addTarget(SwatchConstants.TARGET_TWO)
                    .addTarget(SwatchConstants.TARGET_THREE)
                    .addTarget(SwatchConstants.TARGET_FOUR)
                    .addTarget(SwatchConstants.TARGET_FIVE)
                    .addTarget(SwatchConstants.TARGET_SIX)
                    .addTarget(SwatchConstants.TARGET_SEVEN)
                    .addTarget(SwatchConstants.TARGET_EIGHT);
            android.support.v7.graphics.Palette palette = builder.generate();
            // An empty first result triggers one rebuild from the same builder, with its filters
            // cleared first.
            if (palette.getSwatches().isEmpty()) {
                builder.clearFilters();
                palette = builder.generate();
            }
            return new SimpleResource<>(palette);
        } finally {
            // result.recycle() runs whether or not building the palette throws.
            result.recycle();
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }
}
