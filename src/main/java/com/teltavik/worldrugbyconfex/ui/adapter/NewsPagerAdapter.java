/*
 * PagerAdapter that builds each page view itself. instantiateItem inflates pager_item_news, sets
 * the title, has Picasso fit and centre-crop the image URL into the picture, installs a tap
 * listener and adds the view to the container, returning that view as the page's key. destroyItem
 * removes the same view, and isViewFromObject matches by identity because the key is the view.
 */
package com.teltavik.worldrugbyconfex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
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

/**
 * One page per news item: the picture with the title over it. Tapping a page opens the item in
 * NewsDetailActivity.
 */
public class NewsPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<NewsItem> newsItems;

    public NewsPagerAdapter(Context context, ArrayList<NewsItem> newsItems) {
        this.context = context;
        this.newsItems = newsItems;
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.pager_item_news, container, false);

        // Final so the click listener captures this item; tapping page N always opens the item
        // that was bound when page N was built.
        final NewsItem item = newsItems.get(position);

        ImageView image = (ImageView) page.findViewById(R.id.news_pager_image);
        TextView title = (TextView) page.findViewById(R.id.news_pager_title);

        title.setText(item.getTitle());
        Picasso.with(context)
                .load(item.getImageUrl())
                .fit()
                .centerCrop()
                .error(R.drawable.event_1_btn)
                .into(image);

        // The extras use the same keys as NewsAdapter, so NewsDetailActivity receives the same
        // data from either list.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("news_title", item.getTitle());
                // The detail screen renders this as HTML.
                intent.putExtra("news_desc", item.getLongDescription());
                intent.putExtra("news_img_string", item.getImageUrl());
                context.startActivity(intent);
            }
        });

        // The page must be added here, because ViewPager only keeps the returned object and does
        // not add views itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
