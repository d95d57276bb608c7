/*
 * Builds one of two screens, picked by the "type" argument: a two-day conference schedule, or an
 * exhibitor list with a button to a fuller exhibition page. For the schedule, conferencesActivate
 * reads a raw JSON file into an EventsFeed and flattens its two day lists into feedData, with a
 * DayHeader before each day. It then hands feedData to the inner adapter, which picks a row layout
 * for each item by checking whether it is a header or a meal. The exhibitor path parses a raw JSON
 * array by hand into Exhibitor objects for ExhibitorAdapter. The inflated view is kept in a field,
 * so either setup runs only on the first onCreateView.
 */
package com.teltavik.worldrugbyconfex.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.entities.Exhibitor;
import com.teltavik.worldrugbyconfex.models.DayHeader;
import com.teltavik.worldrugbyconfex.models.Event;
import com.teltavik.worldrugbyconfex.models.EventsFeed;
import com.teltavik.worldrugbyconfex.ui.activities.WebViewActivity;
import com.teltavik.worldrugbyconfex.ui.activities.WhatsOnDetailActivity;
import com.teltavik.worldrugbyconfex.ui.adapter.ExhibitorAdapter;
import com.teltavik.worldrugbyconfex.ui.decor.DividerItemDecoration;
import com.teltavik.worldrugbyconfex.utils.AppConstants;
import com.teltavik.worldrugbyconfex.utils.RecyclerItemClickListener;
import com.teltavik.worldrugbyconfex.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
This class lays out the fragment for both the schedule and exhibition

 */
public class WhatsOnListFragment extends Fragment{

    private static String TAG = WhatsOnListFragment.class.getSimpleName();
    /**
     * Root view kept across onCreateView calls; once it is non-null, the list setup is skipped and
     * this same view is returned.
     */
    private View view;



    /**
     * A mixed list of DayHeader and Event objects. The view type, the binding and the click
     * handler all cast by position, so any other item type fails at a cast.
     */
    public ArrayList<Object> feedData;
    /**
     * Set by newInstance and read again from the arguments in onCreateView; only "Conferences"
     * selects the schedule.
     */
    public String type;

    private WhatsOnRecyclerViewAdapter adapter;
    private ExhibitorAdapter exhibitorAdapter;

    private RecyclerView feedView;
    //Exhibition WebView
    private WebView webView;



    /**
     * Stores the title both in the field and in the arguments bundle under "type". onCreateView
     * reads the bundle copy, which the framework keeps when it recreates the fragment.
     */
    public static final WhatsOnListFragment newInstance(String title) {
        WhatsOnListFragment f = new WhatsOnListFragment();
        f.type = title;
        Bundle bundle = new Bundle(1);
        bundle.putString("type", title);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (view == null) {

            // getArguments() must be non-null here, so the fragment has to be created through
            // newInstance.
            type = getArguments().getString("type");

            // This is an exact, case-sensitive match; every other title, including an unknown one,
            // gets the exhibition layout.
            if(type.equals("Conferences")){
                view = inflater.inflate(R.layout.fragment_whats_on_list, container, false);
                conferencesActivate();
            }
            else {
                view = inflater.inflate(R.layout.fragment_exhibtion, container, false);
                webViewActivate();

            }


        } else {
            // On later calls the kept view is returned with its adapter and data already loaded,
            // instead of being rebuilt; it is first removed from the given container.
            container.removeView(view);
        }
        return view;
    }


    private void conferencesActivate(){
        String json = Tools.loadJsonFromRaw(getActivity(), R.raw.schedule);

        // The feed must hold at least two day lists. Indices 0 and 1 are read below, and a shorter
        // list throws IndexOutOfBoundsException.
        EventsFeed loadedData = new Gson().fromJson(json, EventsFeed.class);


        feedData = new ArrayList<Object>();

        // A header always comes before each day, even a day with no events.
        feedData.add(new DayHeader());
        if (loadedData.getEvents().get(0).size()>0){
            for (int j = 0; j < loadedData.getEvents().get(0).size(); j++) {
                feedData.add(loadedData.getEvents().get(0).get(j));
            }
        }
        // This is the index the second header will take. Example: day one has 5 events, so
        // feedData holds one header plus 5 events, its size is 6, and the second header lands at
        // 6.
        int secondPosition = feedData.size();
        feedData.add(new DayHeader());
        if (loadedData.getEvents().get(1).size()>0){
            for (int i = 0; i < loadedData.getEvents().get(1).size(); i++) {
                feedData.add(loadedData.getEvents().get(1).get(i));
            }
        }


        adapter = new WhatsOnRecyclerViewAdapter();
        adapter.secondHeaderPosition = secondPosition;
        feedView = (RecyclerView) view.findViewById(R.id.recycler_view_whats_on);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        feedView.setLayoutManager(llm);
        feedView.setAdapter(adapter);
        // Only rows of type 0 open the detail screen, so tapping a header or a meal row does
        // nothing.
        feedView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 0 = regular event row
                if(adapter.getItemViewType(position) == 0){
                    Intent intent = new Intent(getActivity(), WhatsOnDetailActivity.class);
                    // Only the event title is passed to the detail screen, under the key
                    // "event_title".
                    intent.putExtra("event_title", ((Event)feedData.get(position)).getTitle());
                    startActivity(intent);
                }
            }
        }));
    }

    /**
     * Exhibition-side state, set up only when the type is not "Conferences".
     */
    private RecyclerView recyclerView;
    private ArrayList<Exhibitor> exhibitors;
    private Button viewMore;

    /**
     * Builds the exhibitor list from a raw JSON array and wires the button that opens the full
     * exhibition page.
     */
    private void webViewActivate() {

        recyclerView = (RecyclerView) view.findViewById(R.id.exhib_list);

        exhibitors = new ArrayList<>();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));


        String json = Tools.loadJsonFromRaw(getActivity(), R.raw.exhibitors);

        try {

            JSONArray exhibitorArray = new JSONArray(json);

            // Every record needs "name", "details" and "image". getString throws on a missing key,
            // which jumps to the catch after the loop, so the adapter is never set and no
            // exhibitor shows, not even those already read.
            for (int i = 0; i < exhibitorArray.length(); ++i) {
                JSONObject rec = exhibitorArray.getJSONObject(i);
                String name = rec.getString("name");
                 String description = rec.getString("details");
                 String image = rec.getString("image");

                Exhibitor temp = new Exhibitor(name, description, image);
                exhibitors.add(temp);

            }
            exhibitorAdapter = new ExhibitorAdapter(exhibitors, getActivity());
            recyclerView.setAdapter(exhibitorAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        viewMore = (Button)view.findViewById(R.id.button_more);
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local HTML page under the assets path, passed to WebViewActivity through the
                // "url" extra.
                String uri = AppConstants.ASSETS_PATH + "exhibition.html";

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", uri);
                startActivity(intent);


            }
        });

    }

    /**
     * Holder for regular event rows: thumbnail, title, subtitle and start time.
     */
    class WhatsOnViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView;
        protected TextView textViewTitle;
        protected TextView textViewSubtitle;
        protected TextView textViewTime;

        public WhatsOnViewHolder(View v) {
            super(v);

            imageView = (ImageView)  v.findViewById(R.id.image_view_feed_image);
            textViewTitle = (TextView)  v.findViewById(R.id.text_view_title);
            textViewSubtitle = (TextView)  v.findViewById(R.id.text_view_subtitle);
            textViewTime = (TextView)  v.findViewById(R.id.text_view_time);
        }
    }

    /**
     * Holder for meal rows, which carry no image.
     */
    class MealViewHolder extends RecyclerView.ViewHolder {
        protected TextView textViewTitle;
        protected TextView textViewSubtitle;
        protected TextView textViewTime;

        public MealViewHolder(View v) {
            super(v);

            textViewTitle = (TextView)  v.findViewById(R.id.text_view_title);
            textViewSubtitle = (TextView)  v.findViewById(R.id.text_view_subtitle);
            textViewTime = (TextView)  v.findViewById(R.id.text_view_time);
        }
    }

    /**
     * Holder for day headers, with a single day label.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected TextView textViewDay;

        public HeaderViewHolder(View v) {
            super(v);
            textViewDay = (TextView)  v.findViewById(R.id.text_view_day);
        }
    }

    /**
     * Reads feedData straight from the enclosing fragment, so the list must be filled before
     * setAdapter is called.
     */
    class WhatsOnRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        public int secondHeaderPosition = 0;

        @Override
        public int getItemCount() {
            return feedData.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = null;
            RecyclerView.ViewHolder vh;
            // The layout follows the view type from getItemViewType: 1 gives a header, 2 a meal,
            // and any other value a regular event.
            if(viewType == 1){
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_header, null);
                vh = new HeaderViewHolder(v);
            }
            else if(viewType == 2){
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_whats_on_meal, null);
                vh = new MealViewHolder(v);
            }
            else {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_whats_on, null);
                vh = new WhatsOnViewHolder(v);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            // The type is recomputed from the item, so the cast below matches the holder that
            // onCreateViewHolder built for that type.
            int type = getItemViewType(i);

            if(type == 0){
                WhatsOnViewHolder customViewHolder = (WhatsOnViewHolder) viewHolder;

                Event tempEvent = (Event)feedData.get(i);

                // The thumb name is resolved to a drawable id at bind time. When resId is
                // negative, the image view is left as it was.
                int resId = Tools.getResId(getActivity(), tempEvent.getThumb(), Drawable.class);
                if(resId >= 0) {
                    customViewHolder.imageView.setImageResource(resId);

                }


                customViewHolder.textViewTitle.setText(tempEvent.getTitle());

                // The subtitle must be non-null. A non-empty one goes above the location, so
                // "Panel" and "Hall A" show as two lines; an empty one shows only the location.
                if(tempEvent.getSubtitle().length() > 0)
                    customViewHolder.textViewSubtitle.setText(tempEvent.getSubtitle() + "\n" + tempEvent.getLocation());
                else
                    customViewHolder.textViewSubtitle.setText(tempEvent.getLocation());

                customViewHolder.textViewTime.setText(tempEvent.getStartTime());
            }
            else if(type == 2){
                MealViewHolder customViewHolder = (MealViewHolder) viewHolder;

                Event tempEvent = (Event)feedData.get(i);
                customViewHolder.textViewTitle.setText(tempEvent.getTitle());
                customViewHolder.textViewSubtitle.setText(tempEvent.getLocation());
                customViewHolder.textViewTime.setText(tempEvent.getStartTime());
            }
            else {
                HeaderViewHolder customViewHolder = (HeaderViewHolder) viewHolder;

                // Only the header at position 0 gets the day-one text; every other header is
                // labelled day two.
                if(i == 0){
                    customViewHolder.textViewDay.setText(R.string.day_one_text);
                }
                else {
                    customViewHolder.textViewDay.setText(R.string.day_two_text);
                }

            }
        }

        // 1 = day header, 2 = meal, 0 = regular event
        @Override
        public int getItemViewType(int position) {
            // Any item that is not a DayHeader is cast to Event, and its isMeal flag chooses 2
            // over 0.
            return feedData.get(position) instanceof DayHeader ? 1 : ((Event)feedData.get(position)).isMeal() ? 2 : 0;
        }
    }
}
