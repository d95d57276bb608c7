/*
 * Pages through the gallery images by building a GalleryImageFragment for each position from its
 * index and image. As a FragmentStatePagerAdapter, it lets off-screen fragments be destroyed with
 * their state saved and recreates them through getItem.
 */
package com.teltavik.worldrugbyconfex.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teltavik.worldrugbyconfex.entities.GalleryImage;
import com.teltavik.worldrugbyconfex.ui.fragments.GalleryImageFragment;

import java.util.ArrayList;

/**
 * One GalleryImageFragment per image.
 */
public class GalleryImageViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<GalleryImage> images;

    public GalleryImageViewPagerAdapter(FragmentManager fm, ArrayList<GalleryImage> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryImageFragment.create(position, images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
