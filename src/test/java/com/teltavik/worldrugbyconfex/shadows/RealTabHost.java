package com.teltavik.worldrugbyconfex.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's own TabHost shadow, so that TabHost runs its real code (tab indicators, tab changes). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
