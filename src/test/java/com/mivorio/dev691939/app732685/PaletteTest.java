/*
 * Tests the Glide pieces that make colour palettes. PaletteStreamDecoder reads either image data
 * or a stored palette from a stream, and PaletteEncoder writes a palette out.
 * PaletteSerializedDecoder turns away classes it does not accept, PaletteTarget hands a result to
 * a PaletteListener, and the manifest registers GlideConfiguration.
 */
package com.mivorio.dev691939.app732685;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.io.*;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The bitmap half is a real StreamBitmapDecoder over a BitmapPoolAdapter, which keeps no
     * bitmaps for reuse, and every decode asks for 100 by 100.
     */
    private static Palette decode(InputStream in) throws IOException {
        return new PaletteStreamDecoder(new PaletteSerializedDecoder(),
                new StreamBitmapDecoder(new BitmapPoolAdapter())).decode(in, 100, 100).get();
    }

    private Palette photo() throws IOException {
        return decode(context.getAssets().open("Gallery124075/gallery_732685_691939_124075/photo_1.jpg"));
    }

    @Test
    public void imageDataGivesSwatchesEvenWhenFiltersDropAll() throws IOException {
        assertFalse(photo().getSwatches().isEmpty());
        // Palette's default filter drops colours that close to white, so Palette.from on pure
        // white gives no swatches; the decoder must still give swatches for the same pixels sent
        // as a PNG.
        Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        assertTrue(Palette.from(white).generate().getSwatches().isEmpty());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertFalse(decode(new ByteArrayInputStream(png.toByteArray())).getSwatches().isEmpty());
    }

    @Test
    public void storedPaletteReadsBackTheSame() throws IOException {
        Palette p = photo();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteSerializedEncoder()).encode(new SimpleResource<>(p), out));
        // The stored form starts with a 0 byte, and the same decode call that takes image data
        // reads it back.
        assertEquals(0, out.toByteArray()[0]);
        Palette q = decode(new ByteArrayInputStream(out.toByteArray()));
        // The swatches, and the swatch picked for each target in order, must survive the round
        // trip.
        assertEquals(p.getSwatches(), q.getSwatches());
        assertEquals(p.getTargets().size(), q.getTargets().size());
        for (int i = 0; i < p.getTargets().size(); i++) {
            assertEquals(p.getSwatchForTarget(p.getTargets().get(i)), q.getSwatchForTarget(q.getTargets().get(i)));
        }
    }

    @Test
    public void foreignClassIsRefused() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A java.io.File is serializable but is not a class the decoder accepts; the refusal
        // surfaces as an IOException wrapping InvalidClassException.
        new ObjectOutputStream(out).writeObject(new File("x"));
        try {
            new PaletteSerializedDecoder().decode(new ByteArrayInputStream(out.toByteArray()), 0, 0);
            fail();
        } catch (IOException e) {
            assertTrue(e.getCause() instanceof InvalidClassException);
        }
    }

    @Test
    public void targetDeliversPaletteAtOriginalSize() {
        final Palette p = Palette.from(Collections.singletonList(new Palette.Swatch(Color.RED, 1)));
        final Palette[] got = new Palette[1];
        final int[] size = new int[2];
        PaletteTarget target = new PaletteTarget(new PaletteListener() {
            @Override
            public void onPaletteReady(Palette palette) {
                got[0] = palette;
            }
        });
        // The target passes the palette straight to the listener, here with no transition.
        target.onResourceReady(p, null);
        assertSame(p, got[0]);
        target.getSize(new SizeReadyCallback() {
            @Override
            public void onSizeReady(int w, int h) {
                size[0] = w;
                size[1] = h;
            }
        });
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the palette is asked for at the
        // source's own size and not at the size of a view.
        assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size);
    }

    @Test
    public void manifestRegistersGlideConfiguration() {
        // ManifestParser reads the GlideModule entries from the manifest's meta-data, and one of
        // them must be GlideConfiguration.
        boolean found = false;
        for (GlideModule m : new ManifestParser(context).parse()) {
            found |= m instanceof GlideConfiguration;
        }
        assertTrue(found);
    }
}
