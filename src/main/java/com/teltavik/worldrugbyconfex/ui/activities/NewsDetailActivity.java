/*
 * Shows one news item from intent extras: a title for the collapsing header, an optional image URL
 * loaded with Picasso, and a description rendered as HTML. onCreate reads the extras before
 * calling updateTitle, loadImage and setText, because all three read the fields.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.squareup.picasso.Picasso;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class NewsDetailActivity extends AppCompatActivity {

    private String title, newsImageLink, newsDescription;
    @Nullable
    private ImageView newsImagesView;
    private TextView description;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_news_detail);

        newsDescription = getIntent().getStringExtra("news_desc");
        newsImageLink = getIntent().getStringExtra("news_img_string");
        title = getIntent().getStringExtra("news_title");

        newsImagesView = (ImageView) findViewById(R.id.news_image);

        description = (TextView) findViewById(R.id.news_description);
        updateTitle();

        loadImage();
        setText();

    }

    private void updateTitle() {

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_bar);
        // The header may be absent from the layout; if so, both the title and its text style are
        // skipped.
        if (collapsingToolbarLayout!=null) {
            collapsingToolbarLayout.setTitle(title);
        }
        if (collapsingToolbarLayout!=null) {
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBar);
        }
    }

    private void loadImage() {
        // With no image link, nothing is loaded and the view keeps whatever the layout gives it.
        if (newsImageLink!=null) {
            Picasso.with(this)
                    .load(newsImageLink)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.event_1_btn)
                    .into(newsImagesView);
        }
    }

    private void setText(){
        // From Android N onward, the two-argument fromHtml is used in legacy mode; older versions
        // only offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description.setText(Html.fromHtml(newsDescription, Html.FROM_HTML_MODE_LEGACY));
        } else {
            description.setText(Html.fromHtml(newsDescription));
        }
    }
}
