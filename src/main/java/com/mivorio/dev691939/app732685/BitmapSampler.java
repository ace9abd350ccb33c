package com.mivorio.dev691939.app732685;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {

    static int maxWidth = 0;
    static int maxHeight = 0;

    /**
     * Each limit is the smaller of the argument and the static cap, and a cap of 0 or less means
     * 1024. The size doubles until both sides fit: 3000x2000 against 1024x1024 gives 4, that is
     * 750x500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int reqWidth = 1024;
        if (BitmapSampler.maxWidth > 0) {
            reqWidth = BitmapSampler.maxWidth;
        }

        int reqHeight = 1024;
        if (BitmapSampler.maxHeight > 0) {
            reqHeight = BitmapSampler.maxHeight;
        }

        if (maxWidth > reqWidth) {
            maxWidth = reqWidth;
        }
        if (maxHeight > reqHeight) {
            maxHeight = reqHeight;
        }

        int inSampleSize = 1;

        while ((height / inSampleSize) > maxHeight || (width / inSampleSize) > maxWidth) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(InputStream input) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads bounds only. A mark set before it lets reset() take the second
        // decode back to the beginning; a stream without mark support is buffered for that.
        if (!input.markSupported()) {
            input = new BufferedInputStream(input);
        }
        input.mark(Integer.MAX_VALUE);
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            input.reset();
        } catch (IOException ignore) {
            // If the stream can't be reset, decode from where it is.
        }
        return BitmapFactory.decodeStream(input, null, options);
    }
}
