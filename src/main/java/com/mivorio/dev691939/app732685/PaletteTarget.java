/*
 * Glide target that requests the source at its original size and passes the loaded result, cast to
 * Palette, to a PaletteListener. Load start and load failure only defer to BaseTarget, and a null
 * callback drops the result.
 */
package com.mivorio.dev691939.app732685;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

    PaletteListener callback;

    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener callback) {
        this.callback = callback;
        // Both sizes are fixed at SIZE_ORIGINAL, so the check at the size callback alone decides
        // whether cb receives them.
        width = SIZE_ORIGINAL;
        height = SIZE_ORIGINAL;
    }

    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + width
                            + " and height: "
                            + height
                            + ", either provide dimensions in the constructor or call override()");
        }

        // SIZE_ORIGINAL for both dimensions tells Glide to load without scaling to a view size.
        cb.onSizeReady(width, height);
    }

    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        // The cast needs the request to produce a Palette; any other resource type throws
        // ClassCastException here.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
