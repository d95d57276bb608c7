/*
 * Full-screen image pager. It reads a list of GalleryImage items and a start position from the
 * intent, builds a GalleryImageViewPagerAdapter over them and opens the pager at that position.
 * Without the list extra, the pager is never looked up and no adapter is set.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.GalleryImage;
import com.teltavik.worldrugbyconfex.ui.adapter.GalleryImageViewPagerAdapter;

import java.util.ArrayList;

public class GalleryImageActivity extends AppCompatActivity {

    private ViewPager pager;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_gallery_image);

        // The position defaults to 0, the first image, when the caller passes none.
        int position = getIntent().getIntExtra("position", 0);
        ArrayList<GalleryImage> imageList = getIntent().getParcelableArrayListExtra("images");
        if (imageList != null) {
            pager = (ViewPager) findViewById(R.id.gallery_view_pager);
            // Keeps one page alive on each side of the current one, so neighbouring images are
            // ready when the user swipes.
            pager.setOffscreenPageLimit(1);
            GalleryImageViewPagerAdapter adapter = new GalleryImageViewPagerAdapter(getSupportFragmentManager(), imageList);
            pager.setAdapter(adapter);
            pager.setCurrentItem(position);
        }


    }
}
