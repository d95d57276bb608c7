/*
 * Builds a screen of three social pages under one header TextView, with a TabLayout and a
 * ViewPager that follow each other. onCreateView inflates the layout on its first call and keeps
 * the view, the tabs and the page fragments in fields, and later calls return that same view. The
 * inner adapter reads the page fragments from one list by position, so the list order, tab order
 * and page order must match. Tapping a tab moves the pager, and changing the page selects the
 * matching tab.
 */
package com.teltavik.worldrugbyconfex.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.ui.fragments.socialfragments.FacebookFragment;
import com.teltavik.worldrugbyconfex.ui.fragments.socialfragments.NewsFragment;
import com.teltavik.worldrugbyconfex.ui.fragments.socialfragments.TwitterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A header above three tabs (News, Twitter, Facebook) kept in step with a ViewPager.
 */
public class SocialFragment extends Fragment {

    private static String TAG = SocialFragment.class.getSimpleName();

    // UI
    private View view;
    private TextView header;
    private TabLayout tabLayout;
    private ViewPager socialPager;
    private List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is taken out of the container and returned, so the
        // pages, tabs and listeners are built only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_social, container, false);
            header = (TextView) view.findViewById(R.id.social_header);
            tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_social);

            // All three pages get the same header view, so they share the one TextView above the
            // tabs.
            fragments = new ArrayList<>();

            // List order is the page order; the tabs below are added in the same order.
            fragments.add(NewsFragment.newInstance(header));
            fragments.add(TwitterFragment.newInstance(header));
            fragments.add(FacebookFragment.newInstance(header));

            tabLayout.addTab(tabLayout.newTab().setText(R.string.social_tab_news));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.social_tab_twitter));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.social_tab_facebook));

            // The listener reads socialPager when a tab is selected, not when it is registered, so
            // the pager can be assigned further down; selecting tab 2 shows page 2, the
            // FacebookFragment.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    socialPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

            socialPager = (ViewPager) view.findViewById(R.id.view_pager_social);
            // The pages are nested fragments, so they belong to this fragment's child manager.
            SocialPagerAdapter pagerAdapter = new SocialPagerAdapter(getChildFragmentManager());
            socialPager.setAdapter(pagerAdapter);
            // Keep the selected tab in sync with the pager's page
            socialPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        } else {
            container.removeView(view);
        }

        return view;
    }

    class SocialPagerAdapter extends FragmentPagerAdapter {

        public SocialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only at a position that has no fragment yet
            // and gets back the instance already built; position 1 gives the TwitterFragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
