/*
 * Main screen built on a FragmentTabHost with five tabs (Home, Attendees, What's On, Social,
 * Gallery), each backed by a fragment class. The What's On tab uses its own indicator layout and a
 * background colour that changes while it is selected. Pressing back on any tab other than Home
 * first returns to Home. Permission results are passed on to every fragment the manager holds.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.ui.fragments.AttendeesFragment;
import com.teltavik.worldrugbyconfex.ui.fragments.GalleryFragment;
import com.teltavik.worldrugbyconfex.ui.fragments.HomeFragment;
import com.teltavik.worldrugbyconfex.ui.fragments.SocialFragment;
import com.teltavik.worldrugbyconfex.ui.fragments.WhatsOnFragment;

import java.util.List;

public class MainActivity extends BaseActivity {

    private FragmentTabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        // setup must run before any addTab call; the tab fragments are placed in the
        // real_tab_content container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        tabHost.getTabWidget().setBackgroundColor(ContextCompat.getColor(this, R.color.tab_bar_background));

        // The tag strings here are what onBackPressed and the tab-change listener match against,
        // so renaming a tag means changing those checks too.
        tabHost.addTab(tabHost.newTabSpec("Home")
                        .setIndicator(getTabIndicator(R.string.tab_home, R.drawable.tab_home, 0)),
                HomeFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("Attendees")
                        .setIndicator(getTabIndicator(R.string.tab_attendees, R.drawable.tab_attendees, 0)),
                AttendeesFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("What's On")
                        .setIndicator(getTabIndicator(R.string.tab_whats_on, R.drawable.tab_whats_on, 1)),
                WhatsOnFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("Social")
                        .setIndicator(getTabIndicator(R.string.tab_social, R.drawable.tab_social, 0)),
                SocialFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("Gallery")
                        .setIndicator(getTabIndicator(R.string.tab_gallery, R.drawable.tab_gallery, 0)),
                GalleryFragment.class, null);

        // Index 2 is the third tab added, What's On, so reordering the addTab calls would move
        // this colour to another tab. It starts with the unselected colour because the first tab,
        // Home, is current at start.
        tabHost.getTabWidget().getChildAt(2).setBackgroundColor(ContextCompat.getColor(this, R.color.whats_on_background));
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The check ignores case; switching to any other tab restores the What's On tab's
                // normal colour.
                if (tabId.equalsIgnoreCase("What's On")) {
                    tabHost.getTabWidget().getChildAt(2).setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whats_on_background_selected));
                } else {
                    tabHost.getTabWidget().getChildAt(2).setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.whats_on_background));
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // On any tab except Home, back switches to Home instead of closing. On Home, the default
        // back behaviour runs.
        if (!tabHost.getCurrentTabTag().equals("Home")) {
            tabHost.setCurrentTabByTag("Home");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a tab label. An isWhatsOn value of 0 selects the plain tab_item layout, and any other
     * value selects tab_item_whatson. The icon goes in the top slot, so it is drawn above the
     * text.
     */
    private View getTabIndicator(@StringRes int stringRes, @DrawableRes int drawableRes, int isWhatsOn) {
        TextView textView;

        if (isWhatsOn == 0) {
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_item, null, false);
        } else {
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_item_whatson, null, false);
        }

        textView.setText(stringRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        return textView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Main Activity", "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every fragment the manager holds gets the result, not only the one that asked, so each
        // fragment's handler must ignore request codes it does not own. getFragments can return
        // null, hence the check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
