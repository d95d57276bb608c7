/*
 * Builds the home screen: a welcome line, buttons that open the map and about screens, a news
 * carousel filled from a remote JSON feed, and a "what's on" pager filled from a schedule bundled
 * as a raw resource. onCreateView inflates the view once and caches it, then runs initUI and
 * initNewsPager, then getDates, whose result goes to initWhatsOnPager. The news request answers
 * asynchronously and builds the auto-advance runnable, which onResume and onPause post and cancel
 * on the shared handler. The date and time captured at first inflate decide which schedule entries
 * appear.
 */
package com.teltavik.worldrugbyconfex.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.WorldRugbyApplication;
import com.teltavik.worldrugbyconfex.entities.NewsItem;
import com.teltavik.worldrugbyconfex.models.Event;
import com.teltavik.worldrugbyconfex.models.EventsFeed;
import com.teltavik.worldrugbyconfex.ui.activities.AboutActivity;
import com.teltavik.worldrugbyconfex.ui.activities.MapActivity;
import com.teltavik.worldrugbyconfex.ui.adapter.NewsPagerAdapter;
import com.teltavik.worldrugbyconfex.ui.adapter.WhatsOnPagerAdapter;
import com.teltavik.worldrugbyconfex.utils.SharedPreferencesUtil;
import com.teltavik.worldrugbyconfex.utils.Tools;
import com.teltavik.worldrugbyconfex.utils.social.Config;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private static String TAG = HomeFragment.class.getSimpleName();

    //UI
    private View view;
    private ProgressBar progressBar;
    private ProgressBar whatsBar;
    private ViewPager newsViewPager;
    private ViewPager whatsOnPager;
    private CircleIndicator indicator;
    private CircleIndicator whatsOnIndicator;
    private NewsPagerAdapter newsAdapter;
    private WhatsOnPagerAdapter whatsOnPagerAdapter;

    /**
     * Auto-advance task for the news pager, created by animateNews once the feed has been parsed.
     */
    private Runnable runnable;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it;
     * onResume, onPause and the feed callback all share this one handler.
     */
    private Handler handler = new Handler();
    /**
     * Filled by the feed callback; its size decides when the auto-advance jumps back to the first
     * page.
     */
    private ArrayList<NewsItem> newsItems;
    /**
     * Events picked for the what's on pager; initWhatsOnPager creates a new list on each call.
     */
    private ArrayList<Event> eventItems;

    RelativeLayout placeholder;
    /**
     * Captured once, when the view is first inflated; getDates and the schedule matching both read
     * these values, so a reused view keeps its first choice.
     */
    private LocalDate localDate;
    private LocalTime localTime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built only once per fragment instance; later calls reuse it with its pagers,
        // adapters and loaded data, so the feed is not requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            placeholder = (RelativeLayout) view.findViewById(R.id.placeholder_view);
            localDate = new LocalDate();
            localTime = new LocalTime();
            progressBar = (ProgressBar) view.findViewById(R.id.progress_news);
            whatsBar = (ProgressBar) view.findViewById(R.id.progress_whats_on);
            newsViewPager = (ViewPager) view.findViewById(R.id.news_viewpager);
            whatsOnPager = (ViewPager) view.findViewById(R.id.whats_on_viewpager);
            indicator = (CircleIndicator) view.findViewById(R.id.indicator);
            whatsOnIndicator = (CircleIndicator) view.findViewById(R.id.whats_on_indicator);
            initUI();
            initNewsPager();
            // getDates needs localDate, which is set above, and its result picks the branch taken
            // in initWhatsOnPager.
            int tag = getDates();
            initWhatsOnPager(tag);
        } else {
            // The cached view is taken out of container so it can be returned and attached again.
            container.removeView(view);
        }

        return view;
    }

    /**
     * Compares localDate with two fixed consecutive dates, in this order: earlier than the first
     * gives BEFORE_MONDAY, equal to the first gives DURING, equal to the second gives
     * DURING_TUESDAY, and any later date gives AFTER.
     */
    private int getDates() {
        LocalDate before = new LocalDate(2016, 11, 14);
        LocalDate during1 = new LocalDate(2016, 11, 15);

        return (localDate.isBefore(before)) ?
                BEFORE_MONDAY : localDate.isEqual(before) ?
                DURING : localDate.isEqual(during1) ?
                DURING_TUESDAY : AFTER;
    }

    private void initUI() {
        // The user comes from shared preferences; with no stored user the greeting keeps its
        // layout text and a short toast is shown instead.
        if (SharedPreferencesUtil.getQbUser() != null) {
            TextView name = (TextView) view.findViewById(R.id.attendee_name);
            if (SharedPreferencesUtil.getQbUser().getFullName() != null) {
                name.setText("Welcome " + SharedPreferencesUtil.getQbUser().getFullName());
            } else {
                name.setText("Welcome Guest!");
            }
        } else {
            Toast.makeText(getActivity(), "User is Null", Toast.LENGTH_SHORT).show();
        }

        final ImageButton mapButton = (ImageButton) view.findViewById(R.id.button_map);
        ImageButton aboutButton = (ImageButton) view.findViewById(R.id.button_about);

        // Both buttons start their activity on top of the host activity without expecting a
        // result.
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: Opening Map");
                Intent intent = new Intent(getActivity(), MapActivity.class);
                startActivity(intent);
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: Opening About");
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends one GET for the news feed through the application's request queue and shows the
     * spinner until either listener runs; both listeners hide it.
     */
    private void initNewsPager() {
        progressBar.setVisibility(View.VISIBLE);
        String tag_json_obj = "json_obj_req";
        // Created before the request is sent, so the adapter and the runnable later see this same
        // list.
        newsItems = new ArrayList<>();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                Config.NEWS_FEED,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        progressBar.setVisibility(View.GONE);

                        JsonParser parser = new JsonParser();

                        try {
                            // The content array is converted to text and reparsed with Gson's
                            // parser. A response without content throws JSONException, which is
                            // only printed, so the pager stays empty with the spinner hidden.
                            JsonArray data = parser.parse(response.getJSONArray("content").toString()).getAsJsonArray();

                            for (JsonElement element : data) {
                                JsonObject jsonObject = element.getAsJsonObject();
                                // Declared per entry, so a missing key falls back to 0, an empty
                                // string or, for the image, null (Picasso refuses an empty path).
                                int id = 0;
                                String title = "";
                                String shortDescription = "";
                                String date = "";
                                String longDescription = "";
                                String subtitle = "";
                                String imageUrl = null;

                                if (jsonObject.has("id")) {
                                    id = jsonObject.get("id").getAsInt();
                                }

                                if (jsonObject.has("title")) {
                                    title = jsonObject.get("title").getAsString();
                                }
                                if (jsonObject.has("description")) {
                                    shortDescription = jsonObject.get("description").getAsString();
                                }
                                if (jsonObject.has("date")) {
                                    date = jsonObject.get("date").getAsString();
                                }
                                if (jsonObject.has("body")) {
                                    longDescription = jsonObject.get("body").getAsString();
                                }
                                if (jsonObject.has("subtitle")) {
                                    subtitle = jsonObject.get("subtitle").getAsString();
                                }
                                if (jsonObject.has("imageUrl")) {
                                    imageUrl = jsonObject.get("imageUrl").getAsString();
                                }

                                // Each feed element becomes one page, in feed order.
                                NewsItem item = new NewsItem(id, title, shortDescription, date, longDescription, subtitle, imageUrl);
                                newsItems.add(item);
                            }

                            // The adapter, pager and indicator are wired only after the whole
                            // array has been read.
                            newsAdapter = new NewsPagerAdapter(getContext(), newsItems);
                            newsViewPager.setAdapter(newsAdapter);
                            indicator.setViewPager(newsViewPager);
                            // Builds the runnable; onResume posts it, or it is posted here when
                            // the feed arrives after onResume.
                            animateNews();
                            if (isResumed()) {
                                handler.postDelayed(runnable, 7000);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: ", error);
                progressBar.setVisibility(View.GONE);
            }
        }

        );
        // Adding request to request queue
        WorldRugbyApplication.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Advances the news pager by one page every 7 seconds until the last page is reached,
     * then moves it back to the first page.
     */
    private void animateNews() {
        // Reads the current page and the item count on every run, so it also follows pages the
        // user swiped to. Example with 3 items: runs on pages 0 and 1 advance and post again; the
        // run on page 2 jumps to 0 and does not post again, so the cycle waits for the next post
        // from onResume or the feed callback.
        runnable = new Runnable() {
            public void run() {
                if (newsViewPager.getCurrentItem() >= newsItems.size() - 1) {
                    newsViewPager.setCurrentItem(0, true);
                } else {
                    newsViewPager.setCurrentItem((newsViewPager.getCurrentItem()) + 1, true);
                    handler.postDelayed(runnable, 7000);
                }
            }
        };
    }

    /**
     * Tags returned by getDates and switched on in initWhatsOnPager; only their being distinct
     * matters.
     */
    private final static int BEFORE_MONDAY= 0;
    private final static int DURING = 1;
    private final static int DURING_TUESDAY = 2;
    private final static int AFTER = 3;

    /**
     * Parses the whole schedule from the raw resource into an EventsFeed and reads getEvents index
     * 0 and 1 as the two days. It then either fills the pager or shows the placeholder message,
     * depending on tag; only DURING and DURING_TUESDAY can build an adapter.
     */
    private void initWhatsOnPager(final int tag) {
        whatsBar.setVisibility(View.VISIBLE);
        eventItems = new ArrayList<>();

        String jsonString = Tools.loadJsonFromRaw(getActivity(), R.raw.schedule);
        EventsFeed loadedData = new Gson().fromJson(jsonString, EventsFeed.class);

        switch (tag) {
            case BEFORE_MONDAY:
                // The parsed feed is not read for this tag; only the message is shown.
                placeholder.setVisibility(View.VISIBLE);
                TextView message = (TextView) view.findViewById(R.id.message_placeholder);
                message.setText(getString(R.string.before_monday));
                whatsBar.setVisibility(View.GONE);
                break;
            case DURING:
                placeholder.setVisibility(View.GONE);

                boolean shouldbreak = false;

                // Scans the first day's events in order and stops at the first one whose window
                // contains localTime, with both ends inclusive.
                if (loadedData.getEvents().get(0).size() > 0) {


                    for (int i = 0; i < loadedData.getEvents().get(0).size(); i++) {

                        Event event = loadedData.getEvents().get(0).get(i);
                        String startTime = event.getStartTime();
                        String endTime = event.getEndTime();
                        LocalTime start = new LocalTime(startTime);
                        LocalTime end = new LocalTime(endTime);
                        if ((localTime.isEqual(start) || localTime.isAfter(start))
                                && (localTime.isEqual(end) || localTime.isBefore(end))) {
                            eventItems.add(event);
                            // A match with at least two events after it adds those two as well,
                            // giving three pages. A match on the last event adds only itself. A
                            // match on the second-to-last event adds only itself and leaves the
                            // flag unset, so the loop goes on to test the last event. Example with
                            // five events and localTime inside index 1: indices 1, 2 and 3 are
                            // added.
                            if (i != loadedData.getEvents().get(0).size() - 1 && i != loadedData.getEvents().get(0).size() - 2) {
                                eventItems.add(loadedData.getEvents().get(0).get(i + 1));
                                eventItems.add(loadedData.getEvents().get(0).get(i + 2));
                                shouldbreak = true;
                            } else if (i == loadedData.getEvents().get(0).size() - 1) {

                                shouldbreak = true;

                            }


                        } else if (i == loadedData.getEvents().get(0).size() - 1 &&
                                localTime.isAfter(end)) {

                            // Day one is over, show the first event of day two
                            eventItems.add(loadedData.getEvents().get(1).get(0));
                            shouldbreak = true;
                        }

                        if (shouldbreak) {
                            break;
                        }

                    }
                }

                System.out.println(eventItems.size());
                // The adapter also receives localDate; when nothing matched, for example before
                // the first start time, it gets an empty list.
                whatsOnPagerAdapter = new WhatsOnPagerAdapter(eventItems, getContext(), localDate);
                whatsOnPager.setAdapter(whatsOnPagerAdapter);
                whatsOnIndicator.setViewPager(whatsOnPager);

                // Hide Progress bar
                whatsBar.setVisibility(View.GONE);
                break;

            case DURING_TUESDAY:
                placeholder.setVisibility(View.GONE);

                boolean shouldbreak2 = false;
                boolean showPlaceholder = false;
                // Same scan over the second day's list. The difference is at the end of the day:
                // when the last event has ended, nothing is added and the end-of-event message
                // replaces the pager.
                if (loadedData.getEvents().get(1).size() > 0) {


                    for (int i = 0; i < loadedData.getEvents().get(1).size(); i++) {

                        Event event = loadedData.getEvents().get(1).get(i);
                        String startTime = event.getStartTime();
                        String endTime = event.getEndTime();
                        LocalTime start = new LocalTime(startTime);
                        LocalTime end = new LocalTime(endTime);
                        if ((localTime.isEqual(start) || localTime.isAfter(start))
                                && (localTime.isEqual(end) || localTime.isBefore(end))) {
                            eventItems.add(event);
                            if (i != loadedData.getEvents().get(1).size() - 1 && i != loadedData.getEvents().get(1).size() - 2) {
                                eventItems.add(loadedData.getEvents().get(1).get(i + 1));
                                eventItems.add(loadedData.getEvents().get(1).get(i + 2));
                                shouldbreak2 = true;
                            } else if (i == loadedData.getEvents().get(1).size() - 1) {

                                shouldbreak2 = true;

                            }


                        } else if (i == loadedData.getEvents().get(1).size() - 1 &&
                                localTime.isAfter(end)) {

                            shouldbreak2 = true;
                            showPlaceholder = true;
                        }

                        if (shouldbreak2) {
                            break;
                        }

                    }
                }


                    // When showPlaceholder is false the pager is built even if no event matched,
                    // for example before the day's first start time.
                    if (showPlaceholder) {
                        placeholder.setVisibility(View.VISIBLE);
                        TextView message2 = (TextView) view.findViewById(R.id.message_placeholder);
                        message2.setText(getString(R.string.after_tuesday));
                    } else {
                        whatsOnPagerAdapter = new WhatsOnPagerAdapter(eventItems, getContext(), localDate);
                        whatsOnPager.setAdapter(whatsOnPagerAdapter);
                        whatsOnIndicator.setViewPager(whatsOnPager);
                    }


                // Hide Progress bar
                whatsBar.setVisibility(View.GONE);
                break;
            // AFTER and any unknown tag show the same message as the end of the second day.
            case AFTER:
            default:
                placeholder.setVisibility(View.VISIBLE);
                TextView message1 = (TextView) view.findViewById(R.id.message_placeholder);
                message1.setText(getString(R.string.after_tuesday));
                whatsBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pending auto-advance while the fragment is paused; removing a runnable that
        // has no pending post has no effect.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new 7 second delay, because onPause removed the earlier post.
        handler.postDelayed(runnable, 7000);
    }
}
