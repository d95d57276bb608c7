/*
 * Shows the detail page of one schedule event, named by the "event_title" extra. The whole
 * schedule JSON is loaded from a raw resource and parsed with Gson into an EventsFeed. The event
 * is found by exact title match in the first day list, and in the second list only if the first
 * has none. Its image, subtitle, location, title and description fill the views. An inner adapter
 * lists the event's speakers, and tapping one sends that speaker as JSON to SpeakerActivity.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.models.Event;
import com.teltavik.worldrugbyconfex.models.EventsFeed;
import com.teltavik.worldrugbyconfex.models.Speaker;
import com.teltavik.worldrugbyconfex.utils.Tools;
import com.teltavik.worldrugbyconfex.widgets.NonScrollListView;

public class WhatsOnDetailActivity extends AppCompatActivity {

    /**
     * The matched event. Every later step in onCreate and every adapter call reads from it.
     */
    private Event currentEvent;

    private ScrollView mainScrollView;
    private LinearLayout mainLayout;
    private ImageView imageViewDetailsImage;
    private TextView textViewDetailsSubtitle;
    private TextView textViewDetailsTitle;
    private TextView textViewDetails;
    /**
     * Speaker list filled by SpeakerAdapter.
     */
    private NonScrollListView listViewSpeakers;

    private void findViews() {
        mainScrollView = (ScrollView) findViewById(R.id.details_scroll_view);
        imageViewDetailsImage = (ImageView) findViewById(R.id.image_view_details_image);
        textViewDetailsSubtitle = (TextView) findViewById(R.id.text_view_details_subtitle);
        textViewDetailsTitle = (TextView) findViewById(R.id.text_view_details_title);
        textViewDetails = (TextView) findViewById(R.id.text_view_details);
        listViewSpeakers = (NonScrollListView) findViewById(R.id.list_view_speakers);
        mainLayout = (LinearLayout) findViewById(R.id.ll_details_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as the window requires.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        setContentView(R.layout.activity_whats_on_detail);

        findViews();

        if (getIntent().hasExtra("event_title")) {

            String eventTitle = getIntent().getStringExtra("event_title");

            String jsonString = Tools.loadJsonFromRaw(this, R.raw.schedule);

            EventsFeed loadedData = new Gson().fromJson(jsonString, EventsFeed.class);

            // Look for the event in the first day's list, then the second
            if (loadedData.getEvents().get(0).size() > 0) {
                for (int i = 0; i < loadedData.getEvents().get(0).size(); i++) {
                    if (loadedData.getEvents().get(0).get(i).getTitle().equals(eventTitle)) {
                        currentEvent = loadedData.getEvents().get(0).get(i);
                        // Setting the index to the size ends the loop, so the first event with
                        // that title is kept.
                        i = loadedData.getEvents().get(0).size();
                    }
                }
            }

            // Searched only when the first list had no match. getEvents must hold at least two
            // lists for this index to exist.
            if (currentEvent == null && loadedData.getEvents().get(1).size() > 0) {
                for (int i = 0; i < loadedData.getEvents().get(1).size(); i++) {
                    if (loadedData.getEvents().get(1).get(i).getTitle().equals(eventTitle)) {
                        currentEvent = loadedData.getEvents().get(1).get(i);
                        i = loadedData.getEvents().get(1).size();
                    }
                }
            }

        }

        // The event's image field is a drawable resource name, resolved to an id by
        // Tools.getResId.
        int imageId = Tools.getResId(this, currentEvent.getImage(), Drawable.class);

        if (imageId >= 0) {
            imageViewDetailsImage.setImageResource(imageId);
        }

        // With a subtitle, the location goes on a second line; with an empty subtitle only the
        // location shows. Example: subtitle "Keynote" and location "Hall A" display as
        // "Keynote\nHall A".
        if (currentEvent.getSubtitle().length() > 0) {
            textViewDetailsSubtitle.setText(currentEvent.getSubtitle() + "\n" + currentEvent.getLocation());
        } else {
            textViewDetailsSubtitle.setText(currentEvent.getLocation());
        }

        textViewDetailsTitle.setText(currentEvent.getTitle());
        textViewDetails.setText(currentEvent.getDescription());


        // The adapter is created with no items. Its getCount and getView read currentEvent's
        // speaker list directly instead.
        listViewSpeakers.setAdapter(new SpeakerAdapter(this, R.layout.list_item_speaker));

        listViewSpeakers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same speaker list the adapter shows. The speaker
                // is sent as a Gson JSON string under the "speaker" key that SpeakerActivity
                // reads.
                Intent i = new Intent(WhatsOnDetailActivity.this, SpeakerActivity.class);
                Gson gson = new Gson();
                String jsonString = gson.toJson(currentEvent.getSpeakers().get(position));
                i.putExtra("speaker", jsonString);
                startActivity(i);
            }
        });


    }

    /**
     * An inner, non-static class, so it can read currentEvent and the activity's layout inflater.
     */
    class SpeakerAdapter extends ArrayAdapter<Speaker> {

        public SpeakerAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            Log.d("SPEAKERS LIST", "COUNT: " + currentEvent.getSpeakers().size());
            return currentEvent.getSpeakers().size();
        }


        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not reused.
            View newView = getLayoutInflater().inflate(R.layout.list_item_speaker, parent, false);

            Speaker tempSpeaker = currentEvent.getSpeakers().get(position);

            ImageView imageViewFeedImage = (ImageView) newView.findViewById(R.id.image_view_feed_image);
            TextView textViewSpeakerTitle = (TextView) newView.findViewById(R.id.text_view_speaker_title);
            TextView textViewSpeakerName = (TextView) newView.findViewById(R.id.text_view_speaker_name);
            TextView textViewSpeakerDetails = (TextView) newView.findViewById(R.id.text_view_speaker_details);

            // Same name-to-drawable rule as SpeakerActivity: "speaker_" plus the name, spaces
            // turned into underscores, lowercased, with the placeholder when no positive id comes
            // back.
            String speakerFile = "speaker_" + tempSpeaker.getName();
            speakerFile = speakerFile.replace(" ", "_").toLowerCase();

            int imageId = Tools.getResId(WhatsOnDetailActivity.this, speakerFile, Drawable.class);

            if (imageId > 0) {
                imageViewFeedImage.setImageResource(imageId);
            } else {
                imageViewFeedImage.setImageResource(R.drawable.speaker_place_holder);
            }

            textViewSpeakerName.setText(tempSpeaker.getName());
            textViewSpeakerTitle.setText(tempSpeaker.getTitle());
            textViewSpeakerDetails.setText(tempSpeaker.getPosition());

            return newView;
        }
    }


}
