/*
 * Sets a view to GONE when an animation ends. The view is held weakly so the listener does not
 * keep it alive, and nothing happens if the view has already been collected.
 */
package com.mivorio.dev691939.app732685;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int visibility;

    public VisibilityAnimationListener(View view) {
        viewRef = new WeakReference<>(view);
        visibility = View.GONE;
    }

    public final void onAnimationEnd(Animation anim) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void onAnimationRepeat(Animation anim) {
    }

    public final void onAnimationStart(Animation anim) {
    }
}
