/*
 * Robolectric tests of wallpaper and share, started from the index's long-press menu (group 1
 * wallpaper, group 3 share) and from the photo screen's options. Wallpaper first needs storage
 * permission. It then copies the chosen asset into a pictures folder under a free name, records
 * the copy with a MediaStore insert, and opens a "Set as" chooser. When no activity can take that
 * chooser, the wallpaper is instead set directly, and one toast follows the next change broadcast.
 * Share sends a content URI, and reading that URI back through the resolver must yield the asset's
 * exact bytes.
 */
package com.mivorio.dev691939.app732685;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Wallpaper and share, from the photo index and the photo screen. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    /**
     * The storage permission that gates wallpaper copies: tests either grant it up front or check
     * the request flow.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The asset subfolder, used both to read expected bytes from src/main/assets and as the path
     * part of shared URIs.
     */
    private static final String PHOTOS = "Gallery124075/gallery_732685_691939_124075/";
    /**
     * A system property Robolectric reads. It is set to false before the class and cleared after,
     * so other test classes keep the default media provider.
     */
    private static final String MEDIA = "robolectric.installFakeMediaProvider";

    /** FakeMediaProvider refuses _data (scoped storage); at targetSdk 28 the platform takes it. */
    @BeforeClass
    public static void legacyMediaStore() {
        // With the fake provider off, inserts that carry the DATA column are recorded, which
        // inserted() relies on.
        System.setProperty(MEDIA, "false");
    }

    @AfterClass
    public static void restore() {
        System.clearProperty(MEDIA);
    }

    /** Robolectric's WallpaperManager shadow needs an API 36 class the SDK 35 jar lacks. */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read what the last setStream call received: the whole stream's
         * bytes.
         */
        static byte[] set;

        @Implementation
        protected int setStream(InputStream data, Rect hint, boolean backup, int which) throws Exception {
            // Captures the full stream and returns 1 as the set result, without touching any real
            // wallpaper.
            set = readAll(data);
            return 1;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder where wallpaper copies land; copy() reads the files back from here.
     */
    private final File dir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Super Sonic Games Wallpaper");

    /** The index's long-press menu for a grid cell: its item of a group. */
    private static MenuItem longPress(Gallery124075 index, int position, int group) {
        // Builds the cell's context menu and returns the first item of the wanted group. If there
        // is none, an AssertionError fails the test.
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no group " + group);
    }

    private static MenuItem option(Activity activity, int id) {
        // A fresh menu is filled by the activity's own onCreateOptionsMenu. findItem returns null
        // for an id it did not add.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }

    static byte[] readAll(InputStream in) throws Exception {
        try {
            // Reads the stream to its end, and the finally block closes it even when reading
            // fails.
            return ByteStreams.toByteArray(in);
        } finally {
            in.close();
        }
    }

    private static byte[] photo(String name) throws Exception {
        // The relative path resolves against the working directory, so tests must run from the
        // module root.
        return Files.readAllBytes(Paths.get("src/main/assets", PHOTOS + name));
    }

    private byte[] copy(String name) throws Exception {
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    /** Next started: a "Set as" chooser for a MediaStore image. */
    private static void assertSetAsChooser(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT. Its data must be a row under the
        // external images URI, which is what the MediaStore insert returns.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    /** Next started: a SEND chooser whose stream the app's provider serves. */
    private void assertShares(Activity activity, String name) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority followed by the asset path, e.g. PHOTOS +
        // "photo_3.jpg".
        assertEquals("content://com.mivorio.dev691939.app732685.provider.FileAssetProvider/" + PHOTOS + name,
                String.valueOf(stream));
        // Opening the URI through the content resolver runs the app's provider, whose bytes must
        // equal the asset file.
        assertArrayEquals(photo(name), readAll(app.getContentResolver().openInputStream(stream)));
    }

    private String inserted(int i) {
        // The shadow resolver records inserts in order; the DATA value is the absolute path of the
        // copy.
        return shadowOf(app.getContentResolver()).getInsertStatements().get(i)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA);
    }

    @Test
    public void indexWallpaperCopiesUnderNewNameAndOffersSetAs() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery124075 index = TestSupport.startIndex();

        // Cell 1 maps to photo_2.jpg. Asking twice shows that an existing wallpaper.jpg pushes the
        // second copy to wallpaper1.jpg, recorded as insert 1.
        index.onContextItemSelected(longPress(index, 1, 1));
        assertSetAsChooser(index);
        index.onContextItemSelected(longPress(index, 1, 1));
        assertSetAsChooser(index);

        assertArrayEquals(photo("photo_2.jpg"), copy("wallpaper.jpg"));
        assertArrayEquals(photo("photo_2.jpg"), copy("wallpaper1.jpg"));
        assertEquals(new File(dir, "wallpaper.jpg").getAbsolutePath(), inserted(0));
        assertEquals(new File(dir, "wallpaper1.jpg").getAbsolutePath(), inserted(1));
    }

    @Test
    public void indexWallpaperAsksForStorageAndActsOnlyOnGrant() throws Exception {
        Gallery124075 index = TestSupport.startIndex();
        // Without the grant, the wallpaper action for cell 3 asks for permission with request code
        // 2, which starts the platform's permission activity.
        index.onContextItemSelected(longPress(index, 3, 1));

        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(index).getNextStartedActivity().getAction());

        // A result of -1 (denied) starts nothing and writes no file.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {-1});
        assertNull(shadowOf(index).getNextStartedActivity());
        assertFalse(new File(dir, "wallpaper.jpg").exists());

        // A result of 0 (granted) runs the pending action for cell 3, so photo_4.jpg is copied.
        index.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {0});
        assertSetAsChooser(index);
        assertArrayEquals(photo("photo_4.jpg"), copy("wallpaper.jpg"));
    }

    @Test
    public void indexShareSendsProviderUriThatServesThePhoto() throws Exception {
        Gallery124075 index = TestSupport.startIndex();
        index.onContextItemSelected(longPress(index, 2, 3));
        assertShares(index, "photo_3.jpg");
    }

    @Test
    public void photoScreenOptionsActOnCurrentPage() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery124075_Content photos = TestSupport.startPhotos(2);

        // The options act on the current page 2, so both wallpaper and share use photo_3.jpg.
        photos.onOptionsItemSelected(option(photos, R.id.set_as_wallpaper));
        assertSetAsChooser(photos);
        assertArrayEquals(photo("photo_3.jpg"), copy("wallpaper.jpg"));

        photos.onOptionsItemSelected(option(photos, R.id.share));
        assertShares(photos, "photo_3.jpg");
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void wallpaperChangedToastsOnceOnlyAfterDirectSet() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery124075 index = TestSupport.startIndex();
        // The chooser resolves here because Robolectric does not check activities by default. The
        // change broadcast that follows shows no toast.
        index.onContextItemSelected(longPress(index, 1, 1));
        assertNotNull(shadowOf(index).getNextStartedActivity());
        wallpaperChanged();
        assertEquals(0, ShadowToast.shownToastCount());

        // With activity checking on, the chooser has nothing to resolve it, so the wallpaper is
        // set directly through WallpaperManager and nothing is started.
        shadowOf(app).checkActivities(true);
        index.onContextItemSelected(longPress(index, 1, 1));
        assertNull(shadowOf(index).getNextStartedActivity());
        assertArrayEquals(photo("photo_2.jpg"), WallpaperShadow.set);

        wallpaperChanged();
        // One toast appears after the direct set, and the next broadcast adds none, so each direct
        // set yields a single toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        wallpaperChanged();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void wallpaperChanged() {
        // Idling after sending lets the main looper deliver the broadcast to the app's receiver
        // before the toast count is read.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
