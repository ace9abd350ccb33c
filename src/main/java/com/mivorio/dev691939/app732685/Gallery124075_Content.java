/*
 * Shows a swipeable gallery of photos bundled as app assets, listed in three parallel string
 * arrays of file names, titles and captions, with a ViewPager whose adapter builds one
 * PhotoViewerFragment per index on demand. Caption visibility is a single activity-wide flag. It
 * is pushed into fragments on scroll, on page selection and from the options toggle, and is saved
 * across recreation under "CaptionState". Setting a wallpaper first passes a storage-permission
 * check. It then either streams the asset to WallpaperManager or copies it to the public Pictures
 * folder, finds or creates its MediaStore row and opens a "Set as" chooser. Sharing sends a
 * content URI for the asset through a chooser.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery124075_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one gate and its state are shared by every instance of this activity;
     * shouldShowInterstitial asks it with the tag "none".
     */
    private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();
    /**
     * Set to 2 before each request so the dialog's listener and onRequestPermissionsResult agree
     * on the code.
     */
    private int permissionRequestCode;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;
    int currentPosition = -1;
    /**
     * When true, onCreate opens on the page named by the launching intent's "index_position"
     * extra.
     */
    private boolean restoreStartIndex = true;
    /**
     * Computed once per instance; when false, the wallpaper menu items are removed and
     * setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceInfo.lacksWallpaperSupport();
    /**
     * Neither flag is reassigned in this class; captionsEnabled decides whether the Captions
     * options item is kept and is the starting value of captionsVisible.
     */
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED. It toasts only while a stream set by
     * this activity is pending, then clears the flag, so one change gives one toast and changes
     * made elsewhere give none.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery124075_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery124075_Content.this.wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperSetReceiver;
    /**
     * Set true just before WallpaperManager.setStream and back to false on IOException or after
     * the receiver's toast.
     */
    private boolean wallpaperPending;
    private boolean captionsVisible;
    /**
     * Null until onCreate; fragments receive it from getItem, which only runs once the pager has
     * its adapter, and that happens after this is set.
     */
    private AdManager adManager;

    /**
     * Fragments are created on demand by the state adapter. fragmentRefs keeps weak references by
     * index, so the caption toggle can reach live pages without holding destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            PhotoViewerFragment f = null;
            Resources res = Gallery124075_Content.this.getResources();
            if (res != null) {
                // The arrays are parallel: index position in each describes the same photo. Titles
                // and captions therefore need at least as many entries as files, whose length sets
                // getCount.
                String[] photoFiles = res.getStringArray(R.array.Gallery124075_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery124075_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery124075_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Captions start in the state captionsVisible holds at creation time; later
                    // changes reach the fragment through showCaption.
                    f = PhotoViewerFragment.newInstance("Gallery124075/gallery_732685_691939_124075/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery124075_Content.this.captionsVisible, Gallery124075_Content.this.adManager);
                }
            }
            return f;
        }

        @Override
        public final int getCount() {
            // The array is read again on each call, so the count always matches the files
            // resource.
            return Gallery124075_Content.this.getResources().getStringArray(R.array.Gallery124075_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base adapter returns the fragment it already holds for this index, or builds one
            // through getItem; updateFragment relies on this to reach existing pages.
            PhotoViewerFragment f = (PhotoViewerFragment) super.instantiateItem(container, position);
            if (f != null) {
                // The reference for this index is replaced, and the old one is cleared so that it
                // yields null from then on.
                WeakReference<Fragment> oldRef = this.fragmentRefs.get(position);
                if (oldRef != null) {
                    oldRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }
            return f;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays, but its cleared reference makes get() return null, so the
            // caption toggle skips pages that have been destroyed.
            super.destroyItem(container, position, object);
            WeakReference<Fragment> oldRef = this.fragmentRefs.get(position);
            if (oldRef != null) {
                oldRef.clear();
            }
        }
    }

    // Page scrolled: keep the captions of the visible pages in sync.
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page at position + 1 is the one sliding in from the right during a drag; on the last
        // page the index is out of range and updateFragment ignores it.
        updateFragment(position, captionsVisible, false);
        updateFragment(position + 1, captionsVisible, false);
    }

    // Page selected.
    @Override
    public final void onPageSelected(int position) {
        photoPager.activeView = null;
        updateFragment(position, captionsVisible, false);
    }

    // Scroll state changes need no handling.
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public Gallery124075_Content() {
        wallpaperSetReceiver = new WallpaperSetReceiver();
        wallpaperPending = false;
        // Field initializers run before this body, so captionsEnabled is already true here and
        // captions start visible.
        captionsVisible = captionsEnabled;
        adManager = null;
    }

    @Override
    protected final boolean shouldShowInterstitial() {
        return adGate.shouldShowAd(this, "none");
    }

    @Override
    protected final boolean isAdEnabled() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery124075_activity_title);
    }

    @Override
    protected final int getThemeStyle() {
        // Unpinned detail styles map to their pinned counterparts, for example UnpinnedNoImage
        // becomes PinnedNoImage; any other style is returned unchanged.
        int curThemeStyle = super.getThemeStyle();
        int res;
        if (curThemeStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            res = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (curThemeStyle == R.style.DetailOverrides_UnpinnedNoImage) {
            res = R.style.DetailOverrides_PinnedNoImage;
        } else {
            res = curThemeStyle;
        }
        return res;
    }

    private Uri copyImageToPictures(int position, boolean isWallpaper) {
        Uri imageUri = null;
        String photoPath = getPhotoPath(position);
        if (!"".equals(photoPath)) {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its dot: "beach.jpg" gives ".jpg".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    String tempFileName;
                    String tempFileExt;
                    if (fileName == null || "".equals(fileName)) {
                        tempFileExt = ".jpg";
                        tempFileName = "wallpaper";
                    } else {
                        tempFileExt = fileName.substring(fileName.lastIndexOf("."));
                        tempFileName = "wallpaper";
                    }
                    fileName = tempFileName;
                    fileExt = tempFileExt;
                } else if (fileName == null || "".equals(fileName)) {
                    fileExt = ".jpg";
                    fileName = "image";
                }
                File destinationFile = null;
                File outputDir;
                // API 8 and later use the system Pictures directory; older builds assemble the
                // same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Super Sonic Games Wallpaper");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Super Sonic Games Wallpaper");
                }
                if (!outputDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    outputDir.mkdirs();
                }
                String destinationFilePath = outputDir.getAbsolutePath();
                if (destinationFilePath != null) {
                    destinationFilePath = uniqueFileUri(destinationFilePath, fileName, fileExt);
                }
                if (destinationFilePath != null) {
                    Uri file = Uri.parse(destinationFilePath);
                    if (file != null) {
                        destinationFile = new File(file.getPath());
                    }
                    imageUri = file;
                }
                if (destinationFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), destinationFile);
                        // The scan is what lets setAsWallpaper find the copy in MediaStore; it can
                        // still be pending, which is why that method inserts a row when its query
                        // finds none.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    } catch (IOException ioEx) {
                        ioEx.printStackTrace();
                        // A partial copy is removed, so no MediaStore row is made for it.
                        destinationFile.delete();
                    }
                }
            }
        }
        return imageUri;
    }

    private void updateFragment(int position, boolean showCaptions, boolean forceRefresh) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment currentFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, position);
            if (currentFragment != null) {
                currentFragment.showCaption(showCaptions, forceRefresh);
            }
        }
    }

    private static String uniqueFileUri(String dirPath, String filePrefix, String fileExt) {
        String path = filePrefix + fileExt;
        int uniqueID = 0;
        for (File uniqueFile = new File(dirPath, path); uniqueFile.exists(); uniqueFile = new File(dirPath, path)) {
            uniqueID++;
            path = filePrefix + uniqueID + fileExt;
        }
        return "file://" + dirPath + File.separator + path;
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, input
     * first. Closing the buffered output writes its last chunk, so a failure there is also
     * rethrown for the caller to handle.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destinationFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(asset.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser around an ACTION_SEND whose stream extra is a content URI under the app's
     * provider authority followed by the asset path. It returns null when sharing is off or the
     * index has no photo.
     */
    private Intent createShareIntent(int position) {
        Intent intent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (!"".equals(photoPath)) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev691939.app732685.provider.FileAssetProvider/" + photoPath));
                } else {
                    shareIntent = null;
                }
                intent = shareIntent;
            }
            if (intent != null) {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Returns the asset path under the gallery folder, or an empty string for an index out of
     * range or an empty array entry; callers test for that empty string rather than for null.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery124075_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            photoPath = "Gallery124075/gallery_732685_691939_124075/" + photoFiles[position];
        }
        return photoPath;
    }

    /**
     * Request code 2 must match the case in onRequestPermissionsResult, which resumes the
     * wallpaper request for the current page.
     */
    private void checkPermissionThenSetWallpaper() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The system reports that the user has declined before, so the reason is shown first;
            // only the dialog's OK button goes on to ask.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String reason = getString(R.string.file_save_permission_request);
                final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int button) {
                        switch (button) {
                            // The negative button shares this listener and does nothing.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery124075_Content.this, permissions, Gallery124075_Content.this.permissionRequestCode);
                            default:
                        }
                    }
                };
                // Explain why storage access is needed before asking for it.
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(reason).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
                return;
            }
            // Same code as the field holds, so the result reaches the case 2 branch in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
        }
        // Permission is already held, so the wallpaper is set for the page now on screen.
        setAsWallpaper(photoPager.getCurrentItem());
    }

    /**
     * Below API 9, and without attach-data support, the asset is streamed straight to
     * WallpaperManager. Otherwise the image is copied to Pictures and given a MediaStore URI, and
     * the user picks an app through an ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperCompat.supportsAttachData()) {
            if (wallpaperEnabled) {
                String photoPath = getPhotoPath(position);
                if (!"".equals(photoPath)) {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // finds it and shows the success toast.
                        wallpaperPending = true;
                        InputStream photoStream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(photoStream);
                        photoStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (!"".equals(photoPath)) {
                Uri saveFileUri = copyImageToPictures(position, wallpaperEnabled);
                File saveFile = new File(saveFileUri.getPath());
                String fileName = saveFile.getAbsolutePath();
                Uri photoUri = null;
                // Looks up the row whose DATA column equals the copy's absolute path. If the scan
                // has not indexed it yet, the branch below inserts a row for it.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{fileName}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // Builds the row URI as the images collection URI followed by the row id.
                    photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (saveFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, fileName);
                    photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (photoUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    Intent activityIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(activityIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no app takes ATTACH_DATA, the WallpaperCompat fallback screen is
                        // tried first; failing that, the asset is streamed directly, as in the
                        // old-API branch.
                        if (WallpaperCompat.hasWallpaperFallback()) {
                            WallpaperCompat.openWallpaperFallback(this);
                            return;
                        }
                        try {
                            if (!"".equals(photoPath)) {
                                try {
                                    wallpaperPending = true;
                                    InputStream photoStream = getResources().getAssets().open(photoPath);
                                    WallpaperManager.getInstance(this).setStream(photoStream);
                                    photoStream.close();
                                } catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int position = photoPager.getCurrentItem();
        if (position != -1) {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
            // Group 2 is consumed without action, and other groups go to the superclass.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkPermissionThenSetWallpaper();
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    handled = true;
                    break;
                default:
                    break;
            }
        }
        if (!handled) {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denial or an empty result from a cancelled request does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(photoPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int pageIndex = -1;
        super.onCreate(savedInstanceState);
        initLayout();
        if (savedInstanceState != null) {
            // A saved state without the key shows captions.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }
        adManager = AdManager.getInstance(this);
        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(wallpaperSetReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = (PhotoViewPager) findViewById(R.id.pager);
        // The 16dp gap between pages becomes 32 px at density 2.0.
        photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        photoPager.setAdapter(pagerAdapter);
        // The pager then reports to onPageScrolled and onPageSelected above.
        photoPager.setOnPageChangeListener(this);
        if (restoreStartIndex) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                pageIndex = bundle.getInt("index_position", -1);
            }
            if (pageIndex != -1) {
                // An extra of -1, or no extra, keeps the first page; false jumps without the
                // smooth-scroll animation.
                photoPager.setCurrentItem(pageIndex, false);
            }
        }
        BannerAd.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Location.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Group ids 1 and 3 are what onContextItemSelected switches on; each item shares id 0 and
        // order 0.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Disabled features are removed from the inflated menu. Share is added in code
            // instead, always shown as a toolbar action.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperSetReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.captions:
                // The current page gets a forced refresh. Other pages still reachable through
                // their weak references get a plain update, and pages created later take
                // captionsVisible in getItem.
                captionsVisible = !captionsVisible;
                int currentPageIndex = photoPager.getCurrentItem();
                updateFragment(currentPageIndex, captionsVisible, true);
                int i = 0;
                while (i < pagerAdapter.getCount()) {
                    WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment frag = (PhotoViewerFragment) (fragRef != null ? fragRef.get() : null);
                    if (i != currentPageIndex && frag != null) {
                        frag.showCaption(captionsVisible, false);
                    }
                    i++;
                }
                break;
            case R.id.set_as_wallpaper:
                checkPermissionThenSetWallpaper();
                break;
            case R.id.share:
                // Shares the photo on the current page.
                startActivity(createShareIntent(photoPager.getCurrentItem()));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Same key and default as in onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under "CaptionState", which onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
