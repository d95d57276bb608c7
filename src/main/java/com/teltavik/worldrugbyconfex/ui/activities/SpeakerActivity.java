/*
 * Shows one speaker's title, name, position and bio, read from a Gson JSON string in the "speaker"
 * intent extra. It also picks a photo drawable whose resource name is built from the speaker's
 * name, and shows a placeholder image when no such drawable is found.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.models.Speaker;
import com.teltavik.worldrugbyconfex.utils.Tools;

public class SpeakerActivity extends AppCompatActivity {

    private ImageView imageViewFeedImage;
    private TextView textViewSpeakerTitle;
    private TextView textViewSpeakerName;
    private TextView textViewSpeakerDetails;
    private TextView textViewBioText;

    private Speaker speaker;

    /**
     * Binds the view fields. It must run after setContentView, because before that findViewById
     * has no layout to search and returns null.
     */
    private void findViews() {
        imageViewFeedImage = (ImageView) findViewById(R.id.image_view_feed_image);
        textViewSpeakerTitle = (TextView) findViewById(R.id.text_view_speaker_title);
        textViewSpeakerName = (TextView) findViewById(R.id.text_view_speaker_name);
        textViewSpeakerDetails = (TextView) findViewById(R.id.text_view_speaker_details);
        textViewBioText = (TextView) findViewById(R.id.bio_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speaker);

        findViews();

        // Without the extra, the layout keeps its default text and image and speaker stays null.
        if (getIntent().hasExtra("speaker")) {

            String speakerString = getIntent().getStringExtra("speaker");
            speaker = new Gson().fromJson(speakerString, Speaker.class);

            textViewSpeakerTitle.setText(speaker.getTitle());
            textViewSpeakerName.setText(speaker.getName());
            textViewSpeakerDetails.setText(speaker.getPosition());
            textViewBioText.setText(speaker.getBio());

            // Example: the name "First Last" becomes "speaker_First Last", and then
            // "speaker_first_last" once spaces turn into underscores and the text is lowercased.
            // That is the drawable name looked up next.
            String speakerFile = "speaker_" + speaker.getName();
            speakerFile = speakerFile.replace(" ", "_").toLowerCase();

            int imageId = Tools.getResId(this, speakerFile, Drawable.class);

            // Only a positive id counts as a found drawable; any other result shows the
            // placeholder.
            if (imageId > 0) {
                imageViewFeedImage.setImageResource(imageId);
            } else {
                imageViewFeedImage.setImageResource(R.drawable.speaker_place_holder);
            }

        }

    }
}
