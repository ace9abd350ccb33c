/*
 * Robolectric tests of each screen's theme, title and up-navigation, the index grid's binding and
 * tap-through, and the photo screen's options menu. The index is started through
 * TestSupport.startIndex, which idles until every bound thumbnail has its drawable. That wait
 * matters because images decode off the main thread, so the drawable checks here would otherwise
 * see empty cells.
 */
package com.mivorio.dev691939.app732685;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every screen's theme, title and navigation, and the photo index grid.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void indexBindsOneThumbnailPerEntryAndOpensTheTappedPhoto() {
        Gallery124075 index = TestSupport.startIndex();
        // The index uses the unpinned theme, while the photo screen uses the pinned one, as
        // checked further down.
        assertEquals(R.style.DetailOverrides_UnpinnedNoImage, index.getThemeResId());
        assertEquals(index.getString(R.string.Gallery124075_activity_title), index.getTitle().toString());
        // Masking with DISPLAY_HOME_AS_UP gives zero, so the index, as the top screen, shows no up
        // arrow.
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // The grid has one item per entry of the file list array. Equal child and item counts mean
        // every cell is bound at once on Robolectric's default screen size.
        int entries = index.getResources().getStringArray(R.array.Gallery124075_photo_index_files).length;
        assertEquals(entries, grid.getAdapter().getItemCount());
        assertEquals(entries, grid.getChildCount());
        for (int i = 0; i < entries; i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable());
        }

        // Tapping the third cell starts the photo screen with the cell's position, 2. The -1
        // default would expose a missing extra.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery124075_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void photoScreenIsPinnedAndNavigatesUpAndToAbout() {
        Gallery124075_Content photos = TestSupport.startPhotos(0);
        assertEquals(R.style.DetailOverrides_PinnedNoImage, photos.getThemeResId());
        assertEquals(photos.getString(R.string.Gallery124075_activity_title), photos.getTitle().toString());
        assertTrue((photos.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(shadowOf(photos).getOptionsMenu().findItem(R.id.about));

        // Home goes up to the index with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
        // index are cleared instead of stacking a new one.
        assertTrue(photos.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent home = shadowOf(photos).getNextStartedActivity();
        assertEquals(Gallery124075.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        assertTrue(photos.onOptionsItemSelected(new RoboMenuItem(R.id.about)));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        String message = ((TextView) about.findViewById(android.R.id.message)).getText().toString();
        // The about dialog's message must contain the version text "1.0". The message is passed as
        // the assertion text so a failure shows it.
        assertTrue(message, message.contains("1.0"));
        // An unknown item id returns false, leaving the item to default handling.
        assertFalse(photos.onOptionsItemSelected(new RoboMenuItem(12345)));
    }
}
