/*
 * Robolectric tests that start the photo screen at an index position and check its pages, captions
 * and caption panels. Live page fragments are read through the pager adapter's per-position
 * references. The caption toggle is checked across an activity recreation to show that the hidden
 * state comes back. SlidingPanel is also built on its own to check when it animates. Between steps
 * the main looper is idled so that posted work and slide animations finish before views are read.
 */
package com.mivorio.dev691939.app732685;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The photo screen's pages and captions, and the caption panel's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    @Test
    public void opensAtTheIndexPositionWithItsTitleAndCaption() {
        // startPhotos idles the main looper after setup, so the pager's pages exist before page()
        // reads them.
        Gallery124075_Content photos = TestSupport.startPhotos(2);
        // The pager's current item equals the "index_position" extra passed in the intent.
        assertEquals(2, photos.photoPager.getCurrentItem());
        View page = page(photos, 2).getView();
        // The title and caption arrays are indexed by the same position as the page, so page 2
        // shows entry 2 of each.
        String[] titles = photos.getResources().getStringArray(R.array.Gallery124075_photo_titles);
        String[] captions = photos.getResources().getStringArray(R.array.Gallery124075_photo_captions);
        assertEquals(titles[2], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(captions[2], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, panel(photos, 2).getVisibility());

        // A long-press on the photo opens the screen's menu: wallpaper (group 1), share (group 3).
        ContextMenuBuilder menu = new ContextMenuBuilder(photos);
        // Building the context menu on the photo view collects whatever its registered listener
        // adds. The actions are told apart by group id, not item id.
        page.findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
    }

    @Test
    public void captionsItemTogglesEveryLivePageAndSurvivesRecreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery124075_Content.class)
                .putExtra("index_position", 2);
        ActivityController<Gallery124075_Content> controller =
                Robolectric.buildActivity(Gallery124075_Content.class, intent).setup();
        Gallery124075_Content photos = controller.get();

        // A single options item toggles the captions on every page the pager holds, not only the
        // current one.
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        // The current page slides out and hides when the slide ends; the others hide at once.
        assertEquals(View.VISIBLE, panel(photos, 2).getVisibility());
        // Pages 1 and 3 are the neighbours kept alive around page 2 and are not on screen, so they
        // hide without animating.
        assertEquals(View.GONE, panel(photos, 1).getVisibility());
        assertEquals(View.GONE, panel(photos, 3).getVisibility());
        // One second of looper time lets page 2's slide-out animation run to its end, which is
        // when the panel becomes GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel(photos, 2).getVisibility());

        // recreate rebuilds the activity from saved state, and the idle lets the pager restore its
        // pages before their panels are read.
        photos = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel(photos, 2).getVisibility());
        assertEquals(View.GONE, panel(photos, 3).getVisibility());

        // The second toggle expands again, and panels become VISIBLE at once, with no wait, on
        // both the current page and its neighbour.
        photos.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, panel(photos, 2).getVisibility());
        assertEquals(View.VISIBLE, panel(photos, 1).getVisibility());
    }

    @Test
    public void slidingPanelChangesOnlyOnANewStateAndHidesOffScreenAtOnce() {
        SlidingPanel panel = new SlidingPanel(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        // Asking for a state the panel already counts as having changes nothing, so a freshly
        // built panel stays VISIBLE after this collapse request.
        panel.setExpanded(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.setExpanded(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Never laid out, so not on screen: collapsing hides at once even when animated.
        panel.setExpanded(false, true);
        assertEquals(View.GONE, panel.getVisibility());
        // No animation was attached, which shows that the collapse skipped the slide entirely.
        assertNull(panel.getAnimation());
    }

    private static Fragment page(Gallery124075_Content photos, int position) {
        // Reads the fragment that the adapter keeps for a position. Only positions the pager has
        // created are usable, here the current page 2 and its neighbours 1 and 3.
        return photos.pagerAdapter.fragmentRefs.get(position).get();
    }

    private static View panel(Gallery124075_Content photos, int position) {
        // Each page view holds its own caption panel, so visibility is checked per page.
        return page(photos, position).getView().findViewById(R.id.caption_panel);
    }
}
