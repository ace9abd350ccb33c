/*
 * ImageView that colours its image with a tint read from its own styled attribute and applied as
 * an SRC_IN colour filter. The tint is loaded once in the constructor. It is applied again on each
 * drawable-state change when the colour list is stateful, so states such as pressed or selected
 * get their own colours.
 */
package com.mivorio.dev691939.app732685;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorStateList tintList = null;

    public TintableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        loadTintAttributes(context, attributeSet, 0);
    }

    public TintableImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        loadTintAttributes(context, attributeSet, defStyleAttr);
    }

    private void applyTint() {
        if (tintList != null) {
            // Picks the colour for the current drawable state, falling back to 0, which is
            // transparent, when no state matches.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    private void loadTintAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        try {
            if (context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attributeSet, R.styleable.TintableImageView, defStyle, 0);

                // Attribute 0 may be a colour resource or an inline colour. A resource id goes
                // through AppCompatResources; otherwise the value is read directly as a colour
                // list, which is null when the attribute is unset.
                int tintId = a.getResourceId(0, 0);
                if (tintId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, tintId);
                } else {
                    tintList = a.getColorStateList(0);
                }

                a.recycle();

                applyTint();
            }
        } catch (Resources.NotFoundException nex) {
            // Just ignore this.
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
