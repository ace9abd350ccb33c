package com.mivorio.dev691939.app732685;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up for the screen tests.
 */
final class TestSupport {

    interface Check {
        boolean done();
    }

    /**
     * Runs the main looper until the check holds: images decode on a background thread and
     * arrive through the main looper. Gives up after about five seconds.
     */
    static boolean idleUntil(Check check) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.done()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Starts the photo index and waits until every bound thumbnail has its image. */
    static Gallery124075 startIndex() {
        Gallery124075 activity = Robolectric.buildActivity(Gallery124075.class).setup().get();
        awaitThumbnails(activity);
        return activity;
    }

    /** Runs the main looper until every thumbnail bound on the index has its image. */
    static void awaitThumbnails(Activity index) {
        final RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        idleUntil(new Check() {
            @Override
            public boolean done() {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                        return false;
                    }
                }
                return grid.getChildCount() > 0;
            }
        });
    }

    /** Starts the photo screen at a position, as a tap on the index does. */
    static Gallery124075_Content startPhotos(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery124075_Content.class)
                .putExtra("index_position", position);
        Gallery124075_Content activity = Robolectric.buildActivity(Gallery124075_Content.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
