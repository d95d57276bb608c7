/*
 * Shows one exhibitor's detail screen from three intent extras: a title, a description and an
 * image name. onCreate reads the extras into fields first, because updateTitle, loadImage and
 * setText all read those fields. The image arrives as a drawable resource name, which
 * Tools.getResId turns into an id, rather than as a URL.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.utils.Tools;
import com.squareup.picasso.Picasso;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ExhibitorDetailActivity extends AppCompatActivity {

    private TextView descriptionView;
    private ImageView imageView;
    private Toolbar toolbar;
    @Nullable
    private String title, description, image;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is requested and then hidden at once. The layout's toolbar and collapsing
        // header show the title instead.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_exhib_detail);

        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("desc");
        image = getIntent().getStringExtra("image");

        imageView = (ImageView) findViewById(R.id.news_image);
        descriptionView = (TextView) findViewById(R.id.exhib_description);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title goes into the toolbar's own text view here, and into the collapsing header
        // through updateTitle.
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title_text_view);
        titleView.setText(title);

        updateTitle();

        loadImage();
        setText();
    }

    private void loadImage() {

        // If loading fails, Picasso shows event_1_btn instead. fit() makes Picasso wait until the
        // view has been measured before it sizes the image.
        int imageResId = Tools.getResId(this, image, Drawable.class);
        Picasso.with(this)
                .load(imageResId)
                .fit()
                .centerCrop()
                .error(R.drawable.event_1_btn)
                .into(imageView);
    }

    private void updateTitle() {

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_bar);
        // The header is looked up by id and may be absent from the layout, so each call on it is
        // guarded by a null check.
        if (collapsingToolbarLayout!=null) {
            collapsingToolbarLayout.setTitle(title);
        }
        if (collapsingToolbarLayout!=null) {
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.CollapsedAppBar);
        }
    }

    private void setText(){
        descriptionView.setText(description);
    }
}
