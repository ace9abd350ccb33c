/*
 * Starts the app as a launcher would, by resolving the MAIN/LAUNCHER intent against the manifest.
 * It then runs the activity it finds through a full start, draws that activity's window into a
 * bitmap, and checks how many items the photo grid holds.
 */
package com.mivorio.dev691939.app732685;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher activity from the manifest, started as the launcher starts it. Saves a
 * picture of its window to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsThePhotoIndex() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry is expected, and the class to start comes from the manifest,
        // not from code.
        assertEquals(1, found.size());
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out and have a size to draw at.
        ActivityController<?> controller = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(android.app.Activity.class), launch).setup();
        android.app.Activity activity = controller.get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        TestSupport.awaitThumbnails(activity);
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the picture's size, and NATIVE graphics mode makes
        // the draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Launcher screen saved to " + png);
        // This is checked after the picture is saved, so a wrong count still leaves the image on
        // disk; the grid is expected to hold four items.
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}
