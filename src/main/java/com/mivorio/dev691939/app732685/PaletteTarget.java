package com.mivorio.dev691939.app732685;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a {

    PaletteListener callback;

    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener callback) {
        this.callback = callback;
        // Both sizes are fixed at Integer.MIN_VALUE, so the check at the size callback alone
        // decides whether cb receives them.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    public final void a(com.bumptech.glide.f.b.g cb) {
        // When the check fails, the exception is thrown and cb is never called.
        if (!com.bumptech.glide.h.h.a(width, height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + width
                            + " and height: "
                            + height
                            + ", either provide dimensions in the constructor or call override()");
        }

        cb.a(width, height);
    }

    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    public final void a(Object resource, com.bumptech.glide.f.a.c transition) {
        // A resource of another type throws ClassCastException. A null callback drops the result
        // silently.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
