/*
 * Builds one card view per event for a ViewPager, all labelled with the single LocalDate passed to
 * the constructor. Each card shows the event's thumb drawable (found by name, with event_1_btn as
 * fallback), its title, the date, the start and end times through the whats_on_time_span string,
 * and the location. A tap starts WhatsOnDetailActivity with only the title, as the "event_title"
 * extra. Cards are added to and removed from the container directly, and the card view itself is
 * the page key.
 */
package com.teltavik.worldrugbyconfex.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.models.Event;
import com.teltavik.worldrugbyconfex.ui.activities.WhatsOnDetailActivity;
import com.teltavik.worldrugbyconfex.utils.Tools;

import org.joda.time.LocalDate;

import java.util.ArrayList;

/**
 * One card per event: thumb, title, day, time span and location. Tapping a card opens the event
 * in WhatsOnDetailActivity, which looks it up by title.
 */
public class WhatsOnPagerAdapter extends PagerAdapter {

    private ArrayList<Event> events;
    private Context context;
    /**
     * One date for the whole adapter; every card shows it, whichever event the card is for.
     */
    private LocalDate date;

    public WhatsOnPagerAdapter(ArrayList<Event> events, Context context, LocalDate date) {
        this.events = events;
        this.context = context;
        this.date = date;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View card = LayoutInflater.from(context).inflate(R.layout.pager_item_whats_on, container, false);

        final Event event = events.get(position);

        ImageView thumb = (ImageView) card.findViewById(R.id.whats_on_card_thumb);
        TextView title = (TextView) card.findViewById(R.id.whats_on_card_title);
        TextView day = (TextView) card.findViewById(R.id.whats_on_card_day);
        TextView time = (TextView) card.findViewById(R.id.whats_on_card_time);
        TextView location = (TextView) card.findViewById(R.id.whats_on_card_location);

        int resId = Tools.getResId(context, event.getThumb(), Drawable.class);
        // Any id above zero counts as found; otherwise the fallback keeps the card from showing an
        // empty thumb.
        if (resId > 0) {
            thumb.setImageResource(resId);
        } else {
            thumb.setImageResource(R.drawable.event_1_btn);
        }

        title.setText(event.getTitle());
        // The day is the one passed in, e.g. "Monday 14 November".
        day.setText(date.toString("EEEE d MMMM"));
        // Start and end are passed to the format string unchanged (for example, "09:00" and
        // "10:30"), so their format comes from the schedule data.
        time.setText(context.getString(R.string.whats_on_time_span, event.getStartTime(), event.getEndTime()));
        location.setText(event.getLocation());

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WhatsOnDetailActivity.class);
                // Only the title is passed, so the detail screen has to find the event again from
                // it.
                intent.putExtra("event_title", event.getTitle());
                context.startActivity(intent);
            }
        });

        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
