/*
 * Downloads a news feed as JSON with Volley and shows its entries in a RecyclerView. onCreateView
 * sets up the list and calls getNews only the first time; after that the cached view is returned.
 * getNews queues a GET to Config.NEWS_FEED, and its listener maps each object in the "content"
 * array to a NewsItem before NewsAdapter is attached.
 */
package com.teltavik.worldrugbyconfex.ui.fragments.socialfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.WorldRugbyApplication;
import com.teltavik.worldrugbyconfex.entities.NewsItem;
import com.teltavik.worldrugbyconfex.ui.adapter.socialAdapters.NewsAdapter;
import com.teltavik.worldrugbyconfex.ui.decor.DividerItemDecoration;
import com.teltavik.worldrugbyconfex.utils.social.Config;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
This class lays out the fragment that displays news articles

 */
public class NewsFragment extends Fragment {

    private View view;

    private static String TAG = NewsFragment.class.getSimpleName();
    private NewsAdapter newsAdapter;
    private RecyclerView newsList;
    private ArrayList<NewsItem> newsItems;
    /**
     * The header view given to newInstance; it is kept only in this field.
     */
    private TextView header;

    public TextView getHeader() {
        return header;
    }

    public void setHeader(TextView header) {
        this.header = header;
    }

    /**
     * The bundle is left empty; the header is passed through the setter rather than as an
     * argument.
     */
    public static NewsFragment newInstance(TextView header) {

        Bundle args = new Bundle();

        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        fragment.setHeader(header);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setup and the fetch run only while view is null, so the feed is requested once for each
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_news, container, false);

            //recyclerView set up
            newsList = (RecyclerView) view.findViewById(R.id.news_list);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            newsList.setLayoutManager(mLayoutManager);
            newsList.setItemAnimator(new DefaultItemAnimator());
            newsList.addItemDecoration(new DividerItemDecoration(getActivity()));

            //add data
            getNews();

        } else {
            container.removeView(view);
        }

        return view;
    }

    private void getNews() {
        String tag_json_obj = "json_obj_req";

        // A fresh list for each fetch; the response listener fills it before the adapter is built.
        newsItems = new ArrayList<>();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Config.NEWS_FEED, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());

                JsonParser parser = new JsonParser();
                try {
                    // A response without "content" throws JSONException, which is caught below and
                    // leaves the list without an adapter.
                    JsonArray array = parser.parse(response.getJSONArray("content").toString()).getAsJsonArray();
                    for (JsonElement o : array) {
                        JsonObject jsonObject = o.getAsJsonObject();

                        // Declared per entry, so a missing key keeps no earlier entry's value; a
                        // missing image is null, as Picasso refuses an empty path.
                        int id = 0;
                        String date = "";
                        String subtitle = "";
                        String title = "";
                        String imageUrl = null;
                        String shortDescription = "";
                        String longDescription ="";

                        if (jsonObject.has("id")) {
                            // getAsInt takes a numeric id or a string that holds one; without the
                            // key, the id stays 0.
                            id = jsonObject.get("id").getAsInt();
                        }

                        if (jsonObject.has("title")) {
                            title = jsonObject.get("title").getAsString();
                        }

                        // "description" supplies the short text and "body" the long text.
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

                        // The arguments go in a different order from the reads above: id, title,
                        // short text, date, long text, subtitle, image.
                        NewsItem item = new NewsItem(id, title, shortDescription, date, longDescription, subtitle, imageUrl);

                        newsItems.add(item);
                    }

                    newsAdapter = new NewsAdapter(newsItems, getContext());
                    // The adapter is set only after the whole array is parsed, on the main thread
                    // where Volley delivers responses.
                    newsList.setAdapter(newsAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged with its full throwable; the list simply stays empty.
                Log.e(TAG, "onErrorResponse: ", error);
            }
        });

        // Shares the application-wide request queue, tagged "json_obj_req" like the Facebook
        // request.
        WorldRugbyApplication.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }


}
