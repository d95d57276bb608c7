// Stand-in for Twitter Kit's UserTimeline: a screen name's tweets, read over HTTP from API_BASE_URL.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class UserTimeline implements Timeline<Tweet> {

    private static final String TAG = "UserTimeline";

    /** Setting: the API base; tests and runs point it at a local server. */
    public static String API_BASE_URL = "https://api.twitter.com/";

    private final String screenName;

    UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public void next(final Callback<Tweet> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends no auth and no count or max_id paging, unlike Twitter Kit, which signs
                    // its timeline calls with guest auth.
                    URL url = new URL(API_BASE_URL + "1.1/statuses/user_timeline.json?screen_name="
                            + URLEncoder.encode(screenName, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    final List<Tweet> tweets;
                    try {
                        tweets = Arrays.asList(new Gson().fromJson(
                                new InputStreamReader(connection.getInputStream(), "UTF-8"), Tweet[].class));
                    } finally {
                        connection.disconnect();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(tweets);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Could not load the timeline of " + screenName, e);
                }
            }
        }).start();
    }

    /**
     * Only a screen name can be set; Twitter Kit's builder also takes userId, item count and reply
     * and retweet flags.
     */
    public static class Builder {

        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
