package com.mivorio.dev691939.app732685;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of the photo screen: the photo, and a caption panel with its title and caption.
 */
public final class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_SHOW_CAPTION = "showCaption";

    private AdManager adManager;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean showCaption, AdManager adManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_SHOW_CAPTION, showCaption);
        fragment.setArguments(args);
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);

        String assetPath = args.getString(ARG_ASSET_PATH);
        PhotoView photo = (PhotoView) view.findViewById(R.id.photo);
        // The tag records which asset the view expects, as on the index screen.
        photo.setTag(assetPath);
        BitmapDrawable drawable = AssetImageLoader.getInstance(getActivity())
                .load(assetPath, new PhotoViewCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // A long-press opens the screen's menu (wallpaper, share).
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // Dark at the bottom, so the light text stays readable over the photo.
        captionPanel.setBackgroundDrawable(GradientDrawables.getFadeGradient());
        captionPanel.setExpanded(args.getBoolean(ARG_SHOW_CAPTION), false);
        return view;
    }

    /**
     * Expands or collapses the caption panel, animated when forceRefresh. Before the view exists
     * the state is kept and applied once the view is made.
     */
    public final void showCaption(boolean show, boolean forceRefresh) {
        getArguments().putBoolean(ARG_SHOW_CAPTION, show);
        if (captionPanel != null) {
            captionPanel.setExpanded(show, forceRefresh);
        }
    }
}
