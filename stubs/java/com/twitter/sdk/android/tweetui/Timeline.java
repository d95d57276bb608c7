// Stand-in for Twitter Kit's Timeline interface (a source of timeline items).
package com.twitter.sdk.android.tweetui;

import java.util.List;

public interface Timeline<T> {

    /** Loads the items and hands them to the callback on the main looper; nothing is delivered on failure. */
    void next(Callback<T> callback);

    interface Callback<T> {
        void success(List<T> items);
    }
}
