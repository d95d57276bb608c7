/*
 * BaseAdapter for a grid of GalleryImage items. Each cell is an ImageView, reused when the grid
 * passes one back, and Picasso loads the item's thumbnail URL into it with event_1_btn as both
 * placeholder and error image.
 */
package com.teltavik.worldrugbyconfex.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.GalleryImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells showing each gallery image's thumbnail.
 */
public class GalleryGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GalleryImage> images;

    public GalleryGridViewAdapter(Context context, ArrayList<GalleryImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes the root of grid_item_gallery is an ImageView, as the inflate below
        // also does.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.grid_item_gallery, parent, false);
        }

        // Loading into a reused view replaces any request still pending for it, so fast scrolling
        // does not leave a stale thumbnail in the cell.
        Picasso.with(context)
                .load(images.get(position).getThumbUrl())
                .placeholder(R.drawable.event_1_btn)
                .error(R.drawable.event_1_btn)
                .into(imageView);

        return imageView;
    }
}
