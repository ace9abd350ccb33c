/*
 * Sets a loaded drawable on an ImageView only while the view is still reachable through its
 * SoftReference and its String tag equals this request's tag, ignoring case.
 */
package com.mivorio.dev691939.app732685;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback implements AssetImageLoader.BitmapLoadListener {

    private final SoftReference<ImageView> imageRef;
    private final String tag;

    public ImageViewCallback(ImageView image, String tag) {
        this.imageRef = new SoftReference<>(image);
        this.tag = tag;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable drawable) {
        ImageView image = imageRef.get();
        if (image != null) {
            Object imageTag = image.getTag();
            if (imageTag instanceof String) {
                String tagStr = (String) imageTag;
                if (tagStr.equalsIgnoreCase(tag)) {
                    image.setImageDrawable(drawable);
                    // Clearing the tag makes a later delivery with the same tag find no match and
                    // leave this drawable in place.
                    image.setTag(null);
                }
            }
        }
    }
}
