/*
 * Contract for getting an array of class-name strings for a given Context.
 */
package com.mivorio.dev691939.app732685;

import android.content.Context;

public interface ClassNamesProvider {

    String[] getClassNamesArray(Context context);
}
