/*
 * Shows a grid or list of bundled asset images and lets the user open one, set it as wallpaper or
 * share it from a long-press menu. PhotoAdapter reads thumbnail file names from one string array
 * and binds them through AssetImageLoader, while wallpaper and share actions resolve paths from a
 * second array via getAssetPath. A context-menu pick stores the chosen position in selectedItemId,
 * asks for external-storage write permission if needed, and onRequestPermissionsResult resumes
 * with applyWallpaper. applyWallpaper copies the asset into the public Pictures folder and hands
 * it to a "set as" chooser, or streams it straight to WallpaperManager. A receiver registered in
 * onCreate and removed in onDestroy shows a success toast when a wallpaper change follows a direct
 * set.
 */
package com.mivorio.dev691939.app732685;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery124075 extends MivorioActivity {

    /**
     * Static, so a single gate is shared by every instance of this screen; shouldShowInterstitial
     * asks it with the tag "none".
     */
    private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();

	/**
	 * Backs the RecyclerView with one cell per entry of the index array. Each cell loads its image
	 * from assets under the gallery folder.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

        private AssetImageLoader imageLoader = null;

        private Context context;

		/**
		 * Array of thumbnail file names; its length sets the item count, so an empty array shows
		 * an empty grid.
		 */
		int resourceArrayId = R.array.Gallery124075_photo_index_files;

		Resources resources = null;

		String[] fileNames = null;

        private final LayoutInflater inflater;

		/**
		 * Reads the name array and gets the shared loader once, so binding never touches resources
		 * again.
		 */
		public PhotoAdapter(Context context) {
			super();
			this.context = context;
			resources = getResources();
			fileNames = resources.getStringArray(resourceArrayId);

            inflater = LayoutInflater.from(context);

            this.imageLoader = AssetImageLoader.getInstance(context);
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder ivh = (PhotoViewHolder) holder;
			if (ivh != null && ivh.thumbnail != null) {
				
				// Builds the asset-relative path from the folder prefix and the bound position's
				// file name.
				String assetFileName = "Gallery124075/" + "gallery_732685_691939_124075" + "/" + fileNames[position];
								
				ImageViewCallback callback = new ImageViewCallback(ivh.thumbnail, assetFileName);
				// The tag marks which asset this recycled view is waiting for while the load runs
				// through the callback.
				ivh.thumbnail.setTag(assetFileName);
				BitmapDrawable bitmapDrawable = imageLoader.load(assetFileName, callback);
				// A non-null drawable comes back at once, so it is shown directly and the pending
				// tag is cleared.
				if (bitmapDrawable != null) {
					ivh.thumbnail.setImageDrawable(bitmapDrawable);
					ivh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
		}
		
		/**
		 * Holds a cell's thumbnail and turns taps into opening the detail screen and long presses
		 * into the photo menu.
		 */
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView) {
				super(itemView);
                itemView.setOnClickListener(this);

                // The context menu is attached only when at least one of its actions can be
                // offered, so a long press otherwise shows nothing.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square cell of the size worked out in onCreate, so every column is
                    // the same width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }

			}

            /**
             * Opens the detail activity at the tapped position, passed as the "index_position"
             * extra.
             */
            @Override
            public final void onClick(View v) {
                int position = getAdapterPosition();

                try {
                    // The target class is looked up by name; if it is absent the exception is
                    // swallowed and the tap does nothing.
                    Class<?> c = Class.forName("com.mivorio.dev691939.app732685.Gallery124075_Content");
                    Intent intent = new Intent(Gallery124075.this, c);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery124075.this, intent);
                } catch (ClassNotFoundException e) {
                }

            }

            /**
             * Encodes the action in the group id (1 for wallpaper, 3 for share) and the adapter
             * position in the item id; onContextItemSelected decodes both.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }

            }

        }
	}

	PhotoAdapter adapter = null;
	private int pendingIndex = -1;
    /**
     * Decided once per instance from the device check; it gates the menu item and both wallpaper
     * paths.
     */
    private boolean canSetWallpaper = !DeviceInfo.lacksWallpaperSupport();
    private boolean canShare = true;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    private boolean wallpaperPending = false;

    /**
     * Registered for wallpaper-changed broadcasts. It toasts only while wallpaperPending is true,
     * which only the direct setStream paths set, so a change made through the chooser shows no
     * toast here.
     */
    private final class WallpaperResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
    private int columnCount = 0;
    private int thumbnailSize = 0;

    // 0 = list, 1 = grid
    private int layoutType = 1;

    @Override
    protected final boolean isAdEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return this.getString(R.string.Gallery124075_activity_title);
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        return adGate.shouldShowAd(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Both request paths below use the value 2, the only code onRequestPermissionsResult handles
     * itself.
     */
    int permissionRequestCode;

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}


    /**
     * Dispatches the long-press menu: group id picks the action and item id is the photo position.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The holder gets NO_POSITION when it is no longer bound; there is no photo to act on.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
                // Set Wallpaper
                if (canSetWallpaper) {
                    // The position is stored before any permission prompt, because the result
                    // callback only gets the request code and reads selectedItemId to know which
                    // photo to apply.
                    permissionRequestCode = 2;
                    selectedItemId = itemId;
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // True when the user refused before, so a dialog explains the need and OK
                        // repeats the request; Cancel leaves the wallpaper unset.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery124075.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            // Cancel button clicked
                                            break;
                                    }
                                }
                            };

                            AlertDialog dialog = new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create();

                            dialog.show();
                        } else {
                            // No explanation needed, we can request the permission.

                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is applied at once.
                        applyWallpaper(selectedItemId);
                    }
                }

                return true;

            case 2:
                // Save
                return true;

            case 3:
                // Share
                if (canShare) {
                    Intent shareIntent = null;
                    if (canShare) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // An empty path means the array entry is blank; no share intent is then
                        // started.
                        String assetPath = getAssetPath(itemId);
                        if (!"".equals(assetPath)) {
                            // The stream URI points at the app's file provider with the asset path
                            // appended, and a chooser lets the user pick the target app.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev691939.app732685.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    } else {
                        shareIntent = null;
                    }

                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * -1 means not yet resolved; onCreate fills it from NavigationHelper only on the first pass.
     */
    int themeId = -1;

    @Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the unregister in onDestroy; leaving it out would leak the
        // receiver with the activity.
        this.registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = NavigationHelper.getActivityIndex(this);
        }
        initLayout();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {

            // Sizes cells so whole columns fill the screen width. Example at 1920x1080: min(640,
            // 360) = 360, 1920/360 = 5, 5 < 5.33 so 6 columns, then 1920/6 = 320 px per cell.
            Display dm =  ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            thumbnailSize = Math.min(dm.getWidth() / 3, dm.getHeight() / 3);
            columnCount = (dm.getWidth() / thumbnailSize);
            // Integer division drops the remainder; one extra column makes the cells shrink to
            // fill the width rather than leave a gap.
            if (columnCount < (double)dm.getWidth() / (double)thumbnailSize) {
                columnCount += 1;
            }
            thumbnailSize = dm.getWidth()/columnCount;

            recyclerView.setHasFixedSize(true);

            // Only the grid uses columnCount; any value other than 1 falls back to a single-column
            // list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this);

            // Spacing is added only in grid mode, matching the layout chosen above.
            if (layoutType == 1) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // Add the ad view.
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The banner is loaded even when the recycler is missing from the layout.
        BannerAd.load(this, contentAdLayout, AdConfig.Location.CONTENT);
    }

    private int selectedItemId;

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
        this.unregisterReceiver(wallpaperReceiver);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

    @Override
	protected void onPause() {
		super.onPause();
	}

    /**
     * Request 2 is the wallpaper permission; an empty result array means the prompt was cancelled,
     * so nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(selectedItemId);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

    @Override
	protected void onStart() {
		super.onStart();
	}

    @Override
	protected void onStop() {
		super.onStop();
	}

    /**
     * Copies the asset at a position into the public Pictures subfolder and returns its file URI.
     * For a wallpaper the base name becomes "wallpaper" but keeps the original extension;
     * otherwise the original name is kept. uniqueFileUri adds a number instead of overwriting, so
     * repeated calls produce new files.
     */
    private Uri copyAssetToPictures(int position, boolean forWallpaper) {
        Uri resultUri = null;
        File file = null;

        String assetPath = getAssetPath(position);
        if (!"".equals(assetPath)) {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String extension = "";
                String rawName = "";
                rawName = assetUri.getLastPathSegment();
                extension = rawName.substring(rawName.lastIndexOf("."));

                if (forWallpaper) {
                    if (rawName == null || "".equals(rawName)) {
                        rawName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = rawName.substring(rawName.lastIndexOf("."));
                        rawName = "wallpaper";
                    }
                } else {
                    if (rawName == null || "".equals(rawName)) {
                        rawName = "image";
                        extension = ".jpg";
                    }
                }

                File assetFile = null;
                // Before Froyo there is no public-directory API, so the Pictures folder is built
                // from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    assetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Super Sonic Games Wallpaper");
                } else {
                    assetFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Super Sonic Games Wallpaper");
                }
                if (!assetFile.exists()) {
                    assetFile.mkdirs();
                }
                String rawUri = assetFile.getAbsolutePath();
                if (rawUri != null) {
                    rawUri = uniqueFileUri(rawUri, rawName, extension);
                }

                if (rawUri != null) {
                    resultUri = Uri.parse(rawUri);
                    if (resultUri != null) {
                        file = new File(resultUri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd throws IOException for an asset it cannot open as a descriptor,
                        // which lands in the catch below.
                        copyAssetToFile(
                                getResources().getAssets().openFd(assetPath),
                                file);

                        // Asks the media scanner to index the new file so gallery apps and
                        // MediaStore can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no MediaStore row is made for it.
                        file.delete();
                    }
                }
            }
        }

        // The URI is returned even when the copy failed and the file was deleted, so callers check
        // that the file exists.
        return resultUri;
    }

    /**
     * Sets the image at index as wallpaper by one of two routes. Old platforms without attach
     * support get the asset streamed straight into WallpaperManager. Otherwise the file is copied
     * out, given a MediaStore row, and offered through a "set as" chooser.
     */
    private void applyWallpaper(int index) {
        Uri imageUri = null;

        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsAttachData()) {
                String assetFilePath = getAssetPath(index);
                if (!"".equals(assetFilePath)) {
                    try {
                        // Set before the call so the wallpaper-changed broadcast triggered by
                        // setStream shows the success toast; reset on failure.
                        wallpaperPending = true;
                        InputStream assetStream = getResources().getAssets().open(assetFilePath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(assetStream);
                        assetStream.close();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (canSetWallpaper) {
                String assetFileName = getAssetPath(index);
                if (!"".equals(assetFileName)) {
                    Uri assetFileUri = copyAssetToPictures(index, canSetWallpaper);
                    File assetFile = new File(assetFileUri.getPath());

                    String assetFilePath = assetFile.getAbsolutePath();

                    // Looks for an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path, so a row is reused rather than added twice.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] { assetFilePath }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri =  Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (assetFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, assetFilePath);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (imageUri != null) {
                        Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setIntent.setDataAndType(imageUri, "image/*");
                        setIntent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
                        // NEW_TASK is added to the chooser before it is started.
                        chooserIntent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles ATTACH_DATA: the compat fallback screen is tried
                            // first, then a direct stream into WallpaperManager as in the
                            // old-platform branch.
                            if (WallpaperCompat.hasWallpaperFallback()) {
                                WallpaperCompat.openWallpaperFallback(this);
                            } else {
                                try {
                                    if (!"".equals(assetFileName)) {
                                        try {
                                            wallpaperPending = true;
                                            InputStream assetStream = getResources().getAssets().open(assetFileName);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(assetStream);
                                            assetStream.close();
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException ex) {
                                    // Ignored.
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a position to an asset path using a separate array from the thumbnail names, so both
     * arrays must list photos in the same order. A blank entry yields "", which every caller
     * treats as "no image"; an index outside the array throws.
     */
    private String getAssetPath(int index) {
        String assetFileName = "";
        String assetFilePath = "";

        String[] fileNames = null;
        Resources resources = getResources();
        int resourceArrayId = R.array.Gallery124075_photo_files;
        fileNames = resources.getStringArray(resourceArrayId);

        assetFileName = fileNames[index];
        if (!"".equals(assetFileName)) {
            assetFilePath = "Gallery124075/" + "gallery_732685_691939_124075" + "/" + assetFileName;
        }

        return assetFilePath;
    }

    private static String uniqueFileUri(String folder, String rawName, String extension) {
        String result = rawName + extension;

        File file = new File(folder, result);

        int count = 0;
        while (file.exists()) {
            count += 1;
            result = rawName + count + extension;
            file = new File(folder, result);
        }
        return "file://" + folder + File.separator + result;
    }

    /**
     * Streams the asset into outputFile in 8 KB chunks. Read and write errors are printed and
     * rethrown, so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            byte[] buffer = new byte[8192];
            int count;
            bis = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outputFile));

            while ((count = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) bis.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }

    }
}
