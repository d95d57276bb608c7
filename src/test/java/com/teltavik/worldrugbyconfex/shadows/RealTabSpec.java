package com.teltavik.worldrugbyconfex.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** See RealTabHost. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
