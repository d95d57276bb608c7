/*
 * Fetches recent posts of a configured Facebook page from the Graph API with Volley and lists them
 * in a RecyclerView. onCreateView inflates the layout, sets up the list and starts the request,
 * all only on its first call, because the view is then cached. The response listener turns the
 * "data" array into FacebookPost objects and only then attaches FacebookListAdapter. A failed
 * request is only logged, so the list stays without an adapter.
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.WorldRugbyApplication;
import com.teltavik.worldrugbyconfex.entities.FacebookPost;
import com.teltavik.worldrugbyconfex.ui.adapter.socialAdapters.FacebookListAdapter;
import com.teltavik.worldrugbyconfex.ui.decor.DividerItemDecoration;
import com.teltavik.worldrugbyconfex.utils.social.Config;
import com.teltavik.worldrugbyconfex.utils.social.FacebookConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
This class lays out the fragment that displays posts from a Facebook page

 */
public class FacebookFragment extends Fragment {

    private String TAG = FacebookFragment.class.getSimpleName();

    private View view;

    private RecyclerView recyclerView;
    private FacebookListAdapter facebookListAdapter;
    private ArrayList<FacebookPost> facebookPosts;
    /**
     * The header view handed in by newInstance; it is kept only in this field, not in the
     * arguments bundle.
     */
    private TextView header;

    public TextView getHeader() {
        return header;
    }

    public void setHeader(TextView header) {
        this.header = header;
    }

    /**
     * The arguments bundle stays empty; the header is attached through the setter.
     */
    public static FacebookFragment newInstance(TextView header) {
        Bundle args = new Bundle();
        FacebookFragment fragment = new FacebookFragment();
        fragment.setArguments(args);
        fragment.setHeader(header);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list and the request are set up only while view is null, so returning to the
        // fragment reuses the posts already loaded without fetching them again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_facebook, container, false);


            //recyclerView set up
            recyclerView = (RecyclerView) view.findViewById(R.id.facebook_list);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

            //add data
            getFacebookPostsFromServer();

        } else {
            container.removeView(view);
        }
        return view;
    }

    /**
     * Starts the asynchronous GET; until its response arrives, the RecyclerView has no adapter.
     */
    private void getFacebookPostsFromServer() {
        String tag_json_obj = "json_obj_req";

        // A fresh list for each fetch, filled by the response listener.
        facebookPosts = new ArrayList<>();

        // Asks for the link, full picture, message and creation time of at most 20 posts.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                Config.FACEBOOK_GRAPH_BASE + FacebookConfig.FB_PAGE_ID + "/posts?fields=link,full_picture,message,created_time&limit=20&access_token=YOUR_APP_ID|YOUR_APP_SECRET", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());

                        JsonParser parser = new JsonParser();


                        try {
                            // The org.json array is serialised and reparsed with Gson so each post
                            // can be read through has/get. A response without "data" throws
                            // JSONException, and then no adapter is set.
                            JsonArray array = parser.parse(response.getJSONArray("data").toString()).getAsJsonArray();

                            for(JsonElement o : array){
                                JsonObject jsPost = o.getAsJsonObject();

                                // Declared per post, so a missing field keeps no earlier post's
                                // value; a missing picture is null, as Picasso refuses an empty path.
                                String link = "", full_picture = null, message = "", created_time = "", id = "";

                                if(jsPost.has("message")){
                                    message = jsPost.get("message").getAsString();
                                }

                                if(jsPost.has("link")){
                                    link = jsPost.get("link").getAsString();
                                }

                                if(jsPost.has("full_picture")){
                                    full_picture = jsPost.get("full_picture").getAsString();
                                }

                                if(jsPost.has("created_time")){
                                    created_time = jsPost.get("created_time").getAsString();
                                }

                                if(jsPost.has("id")){
                                    id = jsPost.get("id").getAsString();
                                }

                                // Constructor order: link, picture, message, created time, id.
                                FacebookPost p = new FacebookPost(link, full_picture, message, created_time, id);
                                facebookPosts.add(p);
                            }

                            //call facebookList adapter with the data;
                            facebookListAdapter = new FacebookListAdapter(facebookPosts, getActivity());
                            // The adapter is attached only after every post is parsed. Volley
                            // delivers responses on the main thread, so touching the view here is
                            // allowed.
                            recyclerView.setAdapter(facebookListAdapter);
                            Log.d(TAG, "onResponse: facebook posts: " + facebookPosts.size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; nothing is shown to the user.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        });

        // Adding request to request queue
        WorldRugbyApplication.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
