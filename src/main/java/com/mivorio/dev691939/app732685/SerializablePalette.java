/*
 * Makes a Palette storable through Java serialization by writing its swatches as colour and
 * population arrays and its targets as string keys built from their parameters. Reading rebuilds a
 * Palette from those swatches and maps each key back through swatchLookup to a Target. The lookup
 * holds the six standard targets and the eight SwatchConstants targets, so only targets whose keys
 * match one of these are restored.
 */
package com.mivorio.dev691939.app732685;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Keyed by swatchKey, so a target is recognised by its parameter values, not by identity; two
     * targets with identical parameters share one key, and the later put wins.
     */
    private static final Map<String, Target> swatchLookup = new HashMap<>();

    static {
        swatchLookup.put(swatchKey(Target.VIBRANT), Target.VIBRANT);

        swatchLookup.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);

        swatchLookup.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);

        swatchLookup.put(swatchKey(Target.MUTED), Target.MUTED);

        swatchLookup.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);

        swatchLookup.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_ONE), SwatchConstants.TARGET_ONE);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_TWO), SwatchConstants.TARGET_TWO);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_THREE), SwatchConstants.TARGET_THREE);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_FOUR), SwatchConstants.TARGET_FOUR);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_FIVE), SwatchConstants.TARGET_FIVE);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_SIX), SwatchConstants.TARGET_SIX);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_SEVEN), SwatchConstants.TARGET_SEVEN);

        swatchLookup.put(swatchKey(SwatchConstants.TARGET_EIGHT), SwatchConstants.TARGET_EIGHT);
    }

    // Palette is not Serializable: writeObject and readObject carry its swatches and targets.
    transient Palette palette;

    /**
     * The palette must be non-null by the time writeObject runs, since it is used there without a
     * check.
     */
    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private static String swatchKey(Target swatch) {
        // Key order is exclusive, population and lightness weights, lightness
        // min/target/max, saturation weight, saturation min/target/max, joined by "_", for example
        // "a_b_c_d_e_f_g_h_i_j".
        StringBuilder sb = new StringBuilder();
        // The floats use Java's default string form, so two keys are equal only when every
        // parameter prints identically.
        sb.append(swatch.isExclusive());
        sb.append("_").append(swatch.getPopulationWeight());
        sb.append("_").append(swatch.getLightnessWeight());
        sb.append("_").append(swatch.getMinimumLightness());
        sb.append("_").append(swatch.getTargetLightness());
        sb.append("_").append(swatch.getMaximumLightness());
        sb.append("_").append(swatch.getSaturationWeight());
        sb.append("_").append(swatch.getMinimumSaturation());
        sb.append("_").append(swatch.getTargetSaturation());
        sb.append("_").append(swatch.getMaximumSaturation());
        return sb.toString();
    }

    /**
     * Writes each swatch's colour and population, then the swatchKey of each of the palette's
     * targets.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Swatch i's colour and population share index i in the two arrays, and readObject relies
        // on that pairing.
        List<Palette.Swatch> swatches = palette.getSwatches();
        int[] colors = new int[swatches.size()];
        int[] populations = new int[swatches.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = swatches.get(i).getRgb();
            populations[i] = swatches.get(i).getPopulation();
        }
        List<Target> targets = palette.getTargets();
        String[] targetKeys = new String[targets.size()];
        for (int i = 0; i < targetKeys.length; i++) {
            targetKeys[i] = swatchKey(targets.get(i));
        }
        // These are written after defaultWriteObject in this order, so readObject must read
        // colours, populations and keys in the same order.
        out.writeObject(colors);
        out.writeObject(populations);
        out.writeObject(targetKeys);
    }

    /**
     * Rebuilds the palette from the stored swatches with the targets found through swatchLookup,
     * so each target picks the same swatch again. Unknown target keys are skipped.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int[] colors = (int[]) in.readObject();
        int[] populations = (int[]) in.readObject();
        String[] targetKeys = (String[]) in.readObject();
        List<Palette.Swatch> swatches = new ArrayList<>();
        // populations must be at least as long as colors, because index i is read from both.
        for (int i = 0; i < colors.length; i++) {
            swatches.add(new Palette.Swatch(colors[i], populations[i]));
        }
        // clearTargets removes the builder's default targets, so only targets named in the stream
        // take part when generate assigns swatches.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (String key : targetKeys) {
            Target target = swatchLookup.get(key);
            if (target != null) {
                builder.addTarget(target);
            }
        }
        palette = builder.generate();
    }
}
