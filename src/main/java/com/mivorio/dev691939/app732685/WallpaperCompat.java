package com.mivorio.dev691939.app732685;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class WallpaperCompat {

    /**
     * True where images go through the "Set as" (ATTACH_DATA) chooser: API 9 on. Older devices set
     * the wallpaper directly.
     */
    static boolean supportsAttachData() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * True where the device's own wallpaper picker should stand in when no app takes the image.
     * A standard device has none, so the screens set the wallpaper directly.
     */
    static boolean hasWallpaperFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
