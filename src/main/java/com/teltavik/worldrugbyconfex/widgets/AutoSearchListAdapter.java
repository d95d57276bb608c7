package com.teltavik.worldrugbyconfex.widgets;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per item; iPassSearchBar filters it through ArrayAdapter's own filter.
 */
public class AutoSearchListAdapter extends ArrayAdapter<String> {

    public AutoSearchListAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
