/*
 * LinearLayout that shows or hides itself along the bottom of a RelativeLayout parent, optionally
 * sliding over a duration taken from its styled attributes. setExpanded is the entry point.
 * Expanding pins the panel to the parent's bottom, makes it visible and slides it up from its own
 * height. Collapsing slides it down with the fade animation and hides it when that ends, or hides
 * it at once.
 */
package com.mivorio.dev691939.app732685;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int duration = 300;
    private boolean expanded = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Index 0 is the first attribute of the SlidingPanel styleable; 300 ms is used when it is
        // absent.
        duration = a.getInt(0, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void setExpanded(boolean e, boolean animate) {
        if (e != expanded) {
            // Taken before anything changes, so a collapse animates only when part of the panel is
            // on screen.
            boolean visible = getLocalVisibleRect(new Rect());
            Animation slideAnimation = null;
            AnimationSet set = new AnimationSet(true);
            expanded = e;
            if (expanded) {
                // Replacing the layout params assumes a RelativeLayout parent: full width, content
                // height, aligned to the bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                setLayoutParams(params);
                setVisibility(VISIBLE);
                if (animate) {
                    // Starts one panel height below and ends in place; if the panel has not been
                    // laid out, getHeight() is 0 and nothing visibly slides.
                    slideAnimation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                if (animate && visible) {
                    slideAnimation = new TranslateAnimation(0, 0, 0, getHeight());
                    // GONE is set only in onAnimationEnd, so the panel stays drawn while it slides
                    // and fades out.
                    slideAnimation.setAnimationListener(animationListener);
                    set.addAnimation(fadeAnimation);
                } else {
                    setVisibility(GONE);
                }
            }
            if (animate && slideAnimation != null) {
                set.addAnimation(slideAnimation);
                set.setDuration(duration);
                set.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(set);
            }
        }
    }

    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public final void onAnimationEnd(Animation anim) {
            setVisibility(GONE);
        }

        public final void onAnimationRepeat(Animation anim) {
        }

        public final void onAnimationStart(Animation anim) {
        }
    };

    /**
     * Carries one int after the superclass state; it is written and read in the same order.
     */
    static class SavedState extends BaseSavedState {
        int value;

        private SavedState(Parcel in) {
            super(in);
            value = in.readInt();
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
