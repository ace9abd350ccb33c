/*
 * Applies one tint colour to a menu item's icon; a null item or icon is skipped.
 */
package com.mivorio.dev691939.app732685;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem menuItem, int color) {
        if (menuItem != null) {
            Drawable menuIcon = menuItem.getIcon();
            if (menuIcon != null) {
                menuIcon = DrawableCompat.wrap(menuIcon);
                // mutate() keeps the tint off other drawables that share this icon's constant
                // state.
                DrawableCompat.setTint(menuIcon.mutate(), color);
                menuItem.setIcon(menuIcon);
            }
        }
    }
}
