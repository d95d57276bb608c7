/*
 * Shows one page of the full-size gallery viewer. create() stores the page number, image URL and
 * comment in the fragment's arguments. onCreateView reads them back, shows the comment with a
 * "Comment: " prefix when it is not empty, and has Picasso load the URL into a ResizableImageView.
 * Like GalleryFragment, it caches its inflated view and reuses it.
 */
package com.teltavik.worldrugbyconfex.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.GalleryImage;
import com.teltavik.worldrugbyconfex.widgets.ResizableImageView;
import com.squareup.picasso.Picasso;

public class GalleryImageFragment extends Fragment {

    private View view;

    // Factory method
    public static GalleryImageFragment create(int pageNumber, GalleryImage image) {
        GalleryImageFragment detailFragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        args.putInt("page", pageNumber);
        args.putString("url", image.getUrl());
        args.putString("comment", image.getComment());
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_gallery_image, container, false);
            TextView textView = (TextView) view.findViewById(R.id.gallery_image_event_text_view);
            TextView comment = (TextView) view.findViewById(R.id.gallery_image_comment_text_view);
            // The comment must be non-null for equals to be called; an empty comment leaves the
            // comment view as the layout defines it.
            if (!getArguments().getString("comment").equals("")) {
                comment.setText("Comment: " + getArguments().getString("comment"));
            }

            String url = getArguments().getString("url");
            System.out.println(url);

            ResizableImageView image = (ResizableImageView) view.findViewById(R.id.gallery_image_image_view);

            // Picasso loads the image in the background and sets it on the view when it arrives.
            Picasso.with(getActivity()).load(url).into(image);
        } else {
            // The cached view is removed from container before it is returned, so that if it is
            // still attached there it can be added again.
            container.removeView(view);
        }
        return view;
    }
}
