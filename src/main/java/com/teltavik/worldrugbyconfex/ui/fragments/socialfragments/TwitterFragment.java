/*
 * Shows the tweet timeline of one fixed account in a ListView. It builds a UserTimeline from the
 * Twitter kit and wraps it in DhTweetTimelineListAdapter. The view is built once, and later
 * onCreateView calls return the kept view.
 */
package com.teltavik.worldrugbyconfex.ui.fragments.socialfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.ui.adapter.socialAdapters.DhTweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

/*
This class lays out the fragment that displays the timeline of the conference's
Twitter account

 */
public class TwitterFragment extends Fragment {

    private View view;

    private ListView listView;
    private TextView header;

    public TextView getHeader() {
        return header;
    }

    public void setHeader(TextView header) {
        this.header = header;
    }

    /**
     * Arguments stay empty; the header is stored by the setter only.
     */
    public static TwitterFragment newInstance(TextView header) {

        Bundle args = new Bundle();

        TwitterFragment fragment = new TwitterFragment();
        fragment.setArguments(args);
        fragment.setHeader(header);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The timeline and adapter are created only on the first call; later calls reuse the same
        // list.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_twitter, container, false);
            listView = (ListView) view.findViewById(R.id.twitter_view);
            // The timeline is tied to a hard-coded screen name.
            final UserTimeline userTimeline = new UserTimeline.Builder().screenName("WorldRugbyConf").build();
            final DhTweetTimelineListAdapter adapter = new DhTweetTimelineListAdapter(getActivity(), userTimeline);
            listView.setAdapter(adapter);
            // The divider comes from the line_divider drawable and is 2 pixels tall;
            // setBackgroundResource(0) clears the list's background.
            listView.setDivider(ContextCompat.getDrawable(getContext(),R.drawable.line_divider));
            listView.setDividerHeight(2);
            listView.setBackgroundResource(0);

        } else {
            container.removeView(view);
        }
        return view;
    }

}
