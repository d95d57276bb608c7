// Stand-in for Twitter Kit's TweetTimelineListAdapter: one tw__tweet_row per tweet of the timeline.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class TweetTimelineListAdapter extends BaseAdapter {

    private final Context context;
    private List<Tweet> tweets = new ArrayList<>();

    public TweetTimelineListAdapter(Context context, Timeline<Tweet> timeline) {
        this.context = context;
        // Loads a single batch once; Twitter Kit's adapter fetches further pages as the list
        // scrolls.
        timeline.next(new Timeline.Callback<Tweet>() {
            @Override
            public void success(List<Tweet> items) {
                tweets = items;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.tw__tweet_row, parent, false);
        }
        // createdAt is shown as received, where Twitter Kit shows a short relative time.
        Tweet tweet = tweets.get(position);
        ((TextView) view.findViewById(R.id.tw__tweet_author_full_name)).setText(tweet.user.name);
        ((TextView) view.findViewById(R.id.tw__tweet_author_screen_name)).setText("@" + tweet.user.screenName);
        ((TextView) view.findViewById(R.id.tw__tweet_timestamp)).setText(tweet.createdAt);
        ((TextView) view.findViewById(R.id.tw__tweet_text)).setText(tweet.text);
        return view;
    }
}
