package com.mivorio.dev691939.app732685;

import android.content.Context;

final class DisplayUtils {

    /**
     * Converts dp to whole pixels by the display density, rounded to the nearest pixel.
     */
    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
