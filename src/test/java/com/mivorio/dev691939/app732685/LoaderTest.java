/*
 * Tests three things against one photo from the app's assets: AssetImageLoader's memory cache, the
 * tag check by which ImageViewCallback drops a result meant for a view that now expects another
 * path, and BitmapSampler's width and height caps.
 */
package com.mivorio.dev691939.app732685;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The asset image loader, its callbacks' tag rule and BitmapSampler's caps.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    private static final String PHOTO = "Gallery124075/gallery_732685_691939_124075/photo_1.jpg";

    @Test
    public void secondRequestForAPathIsServedFromTheCache() {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // ImageViewCallback sets the drawable only while the view's tag still names this path.
        view.setTag(PHOTO);
        AssetImageLoader loader = AssetImageLoader.getInstance(RuntimeEnvironment.getApplication());
        // The loader is a shared singleton, so an earlier test may already have cached the photo
        // and the drawable comes back at once; otherwise it arrives later on the main thread.
        BitmapDrawable first = loader.load(PHOTO, new ImageViewCallback(view, PHOTO));
        if (first == null) {
            TestSupport.idleUntil(new TestSupport.Check() {
                @Override
                public boolean done() {
                    return view.getDrawable() != null;
                }
            });
            first = (BitmapDrawable) view.getDrawable();
        }
        assertNotNull(first);
        // A cache hit returns before the listener is touched, so passing null is fine here and the
        // same instance comes back.
        assertSame(first, loader.load(PHOTO, null));
    }

    @Test
    public void lateResultForARecycledViewIsDropped() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // A tag naming another asset means the view now expects a different image, so the result
        // is dropped.
        view.setTag("other.jpg");
        new ImageViewCallback(view, PHOTO).onBitmapLoaded(drawable);
        assertNull(view.getDrawable());

        // The tag match ignores case, and a match sets the drawable and clears the tag.
        view.setTag(PHOTO.toUpperCase());
        new ImageViewCallback(view, PHOTO).onBitmapLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
        // The tag is cleared, so a second result for the same view is dropped too.
        new ImageViewCallback(view, PHOTO).onBitmapLoaded(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertSame(drawable, view.getDrawable());
    }

    @Test
    public void samplerHalvesUntilTheImageFitsTheCanvasCaps() throws Exception {
        try {
            // With no caps, the photo decodes at 480 pixels wide.
            assertEquals(480, decode().getWidth());
            // With a width cap of 200, 480x320 halves to 240x160, which is still too wide, then to
            // 120x80, which fits; the height cap of 1000 never comes into play.
            BitmapSampler.maxWidth = 200;
            BitmapSampler.maxHeight = 1000;
            Bitmap capped = decode();
            assertEquals(120, capped.getWidth());
            assertEquals(80, capped.getHeight());
        } finally {
            // The caps are static, so they are set back to 0 for later tests even when an
            // assertion fails.
            BitmapSampler.maxWidth = 0;
            BitmapSampler.maxHeight = 0;
        }
    }

    private static Bitmap decode() throws Exception {
        InputStream input = new BufferedInputStream(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));
        try {
            return BitmapSampler.decodeSampled(input);
        } finally {
            input.close();
        }
    }
}
