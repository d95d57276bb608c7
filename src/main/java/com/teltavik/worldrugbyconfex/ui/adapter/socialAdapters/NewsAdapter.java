/*
 * RecyclerView adapter that binds news items to rows from list_item_news. It fills in the title,
 * date and short description as text and has Picasso load the image URL, fitted and
 * centre-cropped, with event_1_btn on error. Each ViewHolder installs one click listener when it
 * is created; on a tap, the listener reads the item at the current layout position and starts
 * NewsDetailActivity with the title, long description and image URL under the same extra keys
 * NewsPagerAdapter uses.
 */
package com.teltavik.worldrugbyconfex.ui.adapter.socialAdapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.NewsItem;
import com.teltavik.worldrugbyconfex.ui.activities.NewsDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over news items; tapping a row opens the item in NewsDetailActivity.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Typed as List although the constructor takes an ArrayList; the reference is kept as given,
     * so changes the caller makes appear after a notify.
     */
    private List<NewsItem> newsItems;
    private Context context;

    public NewsAdapter(ArrayList<NewsItem> newsItems, Context context) {
        this.newsItems = newsItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final NewsItem item = newsItems.get(position);

        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDate());
        holder.shortDescription.setText(item.getShortDescription());

        // fit() delays the load until the thumb view has been measured, then centerCrop scales the
        // picture to fill it without distortion.
        Picasso.with(context).load(item.getImageUrl()).fit().centerCrop()
                .error(R.drawable.event_1_btn).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView date;
        public TextView shortDescription;
        public ImageView thumb;

        public ViewHolder(final View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reading the position at tap time means the listener, set once in the
                    // constructor, opens whichever item the holder shows now.
                    NewsItem item = newsItems.get(getLayoutPosition());

                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("news_title", item.getTitle());
                    // The detail screen renders this as HTML.
                    intent.putExtra("news_desc", item.getLongDescription());
                    intent.putExtra("news_img_string", item.getImageUrl());
                    context.startActivity(intent);
                }
            });

            this.title = (TextView) itemView.findViewById(R.id.news_row_title);
            this.date = (TextView) itemView.findViewById(R.id.news_row_date);
            this.shortDescription = (TextView) itemView.findViewById(R.id.news_row_description);
            this.thumb = (ImageView) itemView.findViewById(R.id.news_row_thumb);
        }
    }
}
