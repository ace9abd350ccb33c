package com.mivorio.dev691939.app732685;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets: decoded off the main thread with BitmapSampler, kept in a
 * memory cache keyed by asset path, and handed to the listener on the main thread.
 */
public final class AssetImageLoader {

    public interface BitmapLoadListener {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private static AssetImageLoader instance;

    private final AssetManager assets;
    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor decoder = Executors.newSingleThreadExecutor();

    // An eighth of the heap, counted in bytes of bitmap data.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private AssetImageLoader(Context context) {
        assets = context.getAssets();
        resources = context.getResources();
    }

    public static synchronized AssetImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AssetImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once, or null; then the decoded drawable goes to the listener
     * on the main thread. An asset that can't be read gives no call.
     */
    public final BitmapDrawable load(final String assetPath, final BitmapLoadListener listener) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(assetPath);
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decode(String assetPath) {
        InputStream input = null;
        try {
            input = assets.open(assetPath);
            return BitmapSampler.decodeSampled(input);
        } catch (IOException e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignore) {
                    // Nothing left to read.
                }
            }
        }
    }
}
