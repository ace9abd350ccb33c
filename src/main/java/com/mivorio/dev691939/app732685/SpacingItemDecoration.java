/*
 * Gives every RecyclerView item 2dp of spacing on each side, converted to pixels, and pads the
 * RecyclerView itself by the same amount.
 */
package com.mivorio.dev691939.app732685;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;

    public SpacingItemDecoration(Context context) {
        spacing = DisplayUtils.dpToPx(context, 2.0f);
    }

    @Override public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int currentPadding = parent.getPaddingLeft();
        // Only the left padding is compared, and disabling clip-to-padding lets items scroll into
        // the padded edge.
        if (currentPadding != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
