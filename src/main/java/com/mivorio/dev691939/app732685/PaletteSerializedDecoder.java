/*
 * Glide decoder that reads a SerializablePalette through Java serialization and returns the
 * palette it holds. Class resolution is restricted: resolveClass admits only names that
 * isPaletteClass accepts, and resolveProxyClass rejects every proxy. A stream naming any other
 * type therefore fails before that class is loaded. Every failure, including a top-level object of
 * the wrong type, is rethrown as IOException.
 */
package com.mivorio.dev691939.app732685;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class PaletteSerializedDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {

    /**
     * Leading '[' marks are stripped to reach the array element type. A one-letter element is a
     * primitive array and passes, for example "[I" for int[]. An object array such as
     * "[Ljava.lang.String;" is unwrapped to java.lang.String and then checked like a plain name.
     */
    private static boolean isPaletteClass(String name) {
        int dims = 0;
        while (dims < name.length() && name.charAt(dims) == '[') {
            dims++;
        }
        String element = name.substring(dims);
        if (dims > 0) {
            if (element.length() == 1) {
                return true;
            }
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            } else {
                return false;
            }
        }
        String paletteClass = android.support.v7.graphics.Palette.class.getName();
        // The trailing dot is kept, so the prefix test matches classes inside the palette's
        // package and its subpackages, not packages that only share the name's start.
        String palettePackage = paletteClass.substring(0, paletteClass.lastIndexOf('.') + 1);
        return element.startsWith(SerializablePalette.class.getName())
                || element.startsWith(palettePackage)
                || element.startsWith("java.lang.")
                || element.startsWith("java.util.");
    }

    private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream istream = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isPaletteClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in palette data");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    throw new InvalidClassException("Unexpected proxy class in palette data");
                }
            };
            // A top-level object of any other allowed type throws ClassCastException here, and the
            // catch below wraps it as IOException.
            SerializablePalette serializable = (SerializablePalette) istream.readObject();
            return new SimpleResource<>(serializable.palette);
        } catch (Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
    }

    @Override
    public final com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String getId() {
        return PaletteSerializedDecoder.class.getSimpleName();
    }
}
