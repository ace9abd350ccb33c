/*
 * Glide encoder that wraps the palette in SerializablePalette and writes it through Java
 * serialization, returning false instead of throwing on IOException.
 */
package com.mivorio.dev691939.app732685;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializedEncoder implements com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> {

    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        SerializablePalette swp = new SerializablePalette(data.get());
        boolean success = false;
        try {
            ObjectOutputStream ostream = new ObjectOutputStream(os);
            ostream.writeObject(swp);
            // flush() pushes the object stream's buffered bytes into os before success is
            // reported; the stream is not closed, so os stays open.
            ostream.flush();
            success = true;
        } catch (IOException ex) {
            success = false;
        }
        return success;
    }

    @Override
    public final boolean encode(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> data, OutputStream os) {
        return writePalette(data, os);
    }

    @Override
    public final String getId() {
        return PaletteSerializedEncoder.class.getSimpleName();
    }
}
