/*
 * Builds a vertical fade drawable whose colour runs from fully transparent to translucent black
 * along a cubic curve. getFadeGradient looks up one fixed key in a small LRU cache shared across
 * the class. On a miss it builds the drawable through makeAlphaGradient and stores it. Later
 * callers get that same object until the cache evicts it.
 */
package com.mivorio.dev691939.app732685;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    private static final int DEFAULT_COLOR = 0xE5000000;

    private static final float DEFAULT_STOP_LOWER = 0.0f;
    private static final float DEFAULT_STOP_UPPER = 1.0f;

    public static Drawable getFadeGradient() {
        // cache key of the default fade gradient
        int key = -1526726204;
        // Callers that find the key share one Drawable object, so state set on it through one
        // caller is visible to the others.
        Drawable fade = cache.get(key);
        if (fade == null) {
            fade = makeAlphaGradient(false, DEFAULT_STOP_LOWER, DEFAULT_STOP_UPPER, DEFAULT_COLOR);
            cache.put(key, fade);
        }
        return fade;
    }

    /**
     * Builds twelve stops of the given RGB whose alpha rises as x cubed. Stop i has x = i/11, so
     * stop 0 is transparent, stop 11 has the full alpha, and stop 6 at x≈0.545 gets about 16% of
     * it.
     */
    private static Drawable makeAlphaGradient(boolean horizontal, float lowerStop, float upperStop, int color) {
        final int numStops = 12;
        final int[] gradientColors = new int[numStops];

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        for (int i = 0; i < numStops; i++) {
            float x = i * 1.0f / (numStops - 1);
            float opacity = Math.max(0.0f, Math.min(1.0f, (float) Math.pow(x, 3.0)));
            // Example with the default colour, alpha 229: stop 6 gets (int)(0.162 * 229) = 37.
            int newColor = Color.argb((int) (opacity * alpha), red, green, blue);
            gradientColors[i] = newColor;
        }

        // The stops are fractions of the shape's size, so for a vertical gradient only y varies,
        // from lowerStop to upperStop of the height.
        final float x0 = horizontal ? lowerStop : 0.0f;
        final float y0 = horizontal ? 0.0f : lowerStop;
        final float x1 = horizontal ? upperStop : 0.0f;
        final float y1 = horizontal ? 0.0f : upperStop;

        final ShapeDrawable gradient = new PaintDrawable();
        gradient.setShape(new RectShape());
        gradient.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            // Called with the drawable's current size, so the gradient always spans it after a
            // resize; CLAMP repeats the end colours beyond the endpoints.
            @Override public Shader resize(int width, int height) {
                return new LinearGradient(x0 * width, y0 * height, x1 * width, y1 * height, gradientColors, null, Shader.TileMode.CLAMP);
            }
        });
        return gradient;
    }
}
