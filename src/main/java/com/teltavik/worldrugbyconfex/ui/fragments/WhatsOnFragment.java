/*
 * Shows a two-tab screen whose swipeable pages each hold a list fragment, one for conferences and
 * one for exhibitions. The view and its child fragments are created once and cached. A tab
 * listener moves the pager and a page listener moves the selected tab, so each control keeps the
 * other in step.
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

import com.teltavik.worldrugbyconfex.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsOnFragment extends Fragment {

    private static String TAG = WhatsOnFragment.class.getSimpleName();

    // UI
    private View view;
    private TabLayout tabLayout;
    private ViewPager whatsOnPager;
    /**
     * Built once in onCreateView; the adapter reads it by position, so tab order and page order
     * both follow this list.
     */
    private List<WhatsOnListFragment> fragments;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_whatson, container, false);
            tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_whats_on);

            fragments = new ArrayList<>();

            // The type string given here also becomes the tab's title.
            fragments.add(WhatsOnListFragment.newInstance("Conferences"));
            fragments.add(WhatsOnListFragment.newInstance("Exhibitions"));

            // Add tabs to tabLayout
            for (int i = 0; i < fragments.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(fragments.get(i).type));
            }

            // Only selection moves the pager; unselecting or reselecting a tab does nothing.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    whatsOnPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            whatsOnPager = (ViewPager) view.findViewById(R.id.view_pager_whats_on);
            // Uses the child fragment manager because the pages are fragments nested inside this
            // one; the adapter hands out the pre-built instances instead of creating new ones.
            WhatsOnFragment.WhatsOnPagerAdapter pagerAdapter = new WhatsOnFragment.WhatsOnPagerAdapter(getChildFragmentManager());
            whatsOnPager.setAdapter(pagerAdapter);
            // Keep the selected tab in sync with the pager's page

            whatsOnPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        } else {
            // The cached view is detached from container so it can be returned and attached again.
            container.removeView(view);
        }

        return view;
    }

    /**
     * Inner class, so getItem and getCount read the outer fragments list directly; with the two
     * entries added above, the count is 2.
     */
    class WhatsOnPagerAdapter extends FragmentPagerAdapter {

        public WhatsOnPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public WhatsOnListFragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
