package com.mivorio.dev691939.app732685;

import android.os.Build;

final class DeviceInfo {

    /**
     * True where the platform has no WallpaperManager, which arrived in API 5.
     */
    static boolean lacksWallpaperSupport() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
