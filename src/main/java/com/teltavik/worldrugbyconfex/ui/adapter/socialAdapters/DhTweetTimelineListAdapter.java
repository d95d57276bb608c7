/*
 * Restyles each row of a Twitter timeline list. The Twitter library builds or recycles the row,
 * and then the backgrounds are cleared, the tweet text is set to white and the author's full name
 * to green.
 */
package com.teltavik.worldrugbyconfex.ui.adapter.socialAdapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.Timeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

public class DhTweetTimelineListAdapter extends TweetTimelineListAdapter {

    /**
     * Kept so that getView can resolve colour resources for every row.
     */
    private Context context;

    public DhTweetTimelineListAdapter(Context context, Timeline<Tweet> timeline) {
        super(context, timeline);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The library inflates or recycles the row and binds the tweet first, so the styling below
        // overrides its defaults on every call, including for recycled rows.
        View view = super.getView(position, convertView, parent);

        // Resource id 0 removes the background drawable, which lets whatever is behind the list
        // show through.
        view.setBackgroundResource(0);

        final View tweetview = view.findViewById(R.id.tw__tweet_view);
        // Each child lookup is null-checked, so a row layout without that id is simply left
        // unstyled.
        if (tweetview != null) {
            tweetview.setBackgroundResource(0);
        }

        final TextView tweetText = (TextView) view.findViewById(R.id.tw__tweet_text);
        if (tweetText != null) {
            tweetText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        final TextView userName = (TextView) view.findViewById(R.id.tw__tweet_author_full_name);
        if (userName != null) {
            userName.setTextColor(ContextCompat.getColor(context, R.color.convex_green));
        }

        return view;

    }
}
