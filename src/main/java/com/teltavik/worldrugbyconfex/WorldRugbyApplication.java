/*
 * Application subclass that, at startup, stores itself in a static field and initialises the Parse
 * client from the AppConstants id, client key and server URL. It also holds one Volley request
 * queue for the whole app, which callers reach through getInstance().addToRequestQueue.
 */
package com.teltavik.worldrugbyconfex;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.parse.Parse;
import com.teltavik.worldrugbyconfex.utils.AppConstants;

public class WorldRugbyApplication extends Application {

    public static final String TAG = WorldRugbyApplication.class.getSimpleName();

    private static WorldRugbyApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Parse is initialised so getInstance() returns this object from then on;
        // before onCreate runs, the static field is still null.
        mInstance = this;

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(AppConstants.PARSE_APPLICATION_ID)
                .clientKey(AppConstants.PARSE_CLIENT_KEY)
                .server(AppConstants.PARSE_SERVER_URL)
                .build());
    }

    public static synchronized WorldRugbyApplication getInstance() {
        return mInstance;
    }

    // One queue for the whole app, made on first use.
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every request carries a tag; for example,
        // addToRequestQueue(req, "") tags it with the class's simple name.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
