/*
 * Tests MainActivity's Social tab and the wording of post ages. openSocial serves one body and
 * points the news feed, the Facebook Graph base and the Twitter timeline base all at it, then
 * opens the tab. Each test therefore picks a body in the format that the tab it checks parses. The
 * default time zone is forced to UTC before each test and put back afterwards, since the last test
 * changes it.
 */
package com.teltavik.worldrugbyconfex;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.parsers.SocialUtil;
import com.teltavik.worldrugbyconfex.ui.activities.MainActivity;
import com.teltavik.worldrugbyconfex.ui.activities.NewsDetailActivity;
import com.teltavik.worldrugbyconfex.utils.social.Config;
import com.twitter.sdk.android.tweetui.UserTimeline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends AppTestCase {

    /**
     * JUnit makes a new instance for each test, so this holds the zone that was in effect before
     * the test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /** MainActivity's Social tab, with every feed pointed at one served body. */
    private Activity openSocial(String body) throws Exception {
        String base = serve(body);
        Config.NEWS_FEED = base + "news";
        // The JDK server answers 400 to the Graph path's raw '|': put the path after a '#', which is not sent.
        Config.FACEBOOK_GRAPH_BASE = base + "#";
        UserTimeline.API_BASE_URL = base;
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        idleUntil(() -> activity.findViewById(R.id.social_header) != null);
        return activity;
    }

    private static void clickSocialTab(Activity activity, int index) {
        // A TabLayout's first child is the strip of tab views, so the child at index is that tab;
        // the pager must then follow to the same page.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_social)).getChildAt(0);
        strip.getChildAt(index).performClick();
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.view_pager_social)).getCurrentItem());
    }

    /** The list, once it shows exactly this many rows. */
    private static ViewGroup list(final Activity activity, final int listId, final int rows) throws Exception {
        // Waits for exactly this row count, so a list that settles at another count never
        // satisfies the wait.
        idleUntil(() -> activity.findViewById(listId) != null && ((ViewGroup) activity.findViewById(listId)).getChildCount() == rows);
        return (ViewGroup) activity.findViewById(listId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Formats the instant the given number of seconds before now, in UTC with a numeric offset
     * such as +0000; for example, ago(600) is ten minutes before the current time.
     */
    private static String ago(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - seconds * 1000));
    }

    @Test
    public void newsTabListsTheFeedAndOpensAnItem() throws Exception {
        Activity activity = openSocial("{\"content\":[{\"id\":1,\"title\":\"Opening day\",\"description\":\"Doors open\","
                + "\"body\":\"<p>Full story</p>\",\"date\":\"14 Nov\",\"imageUrl\":\"http://127.0.0.1:1/a.jpg\"}]}");
        assertEquals("Social", ((TextView) activity.findViewById(R.id.social_header)).getText().toString());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout_social);
        // Tab order matters below: clickSocialTab(1) is Twitter and clickSocialTab(2) is Facebook.
        assertEquals("News Twitter Facebook", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        View row = list(activity, R.id.news_list, 1).getChildAt(0);
        assertEquals("Opening day", text(row, R.id.news_row_title));

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // news_desc carries the raw HTML body, not the description, and the image extra is the
        // feed's URL as given.
        assertEquals("Opening day|<p>Full story</p>|http://127.0.0.1:1/a.jpg", intent.getStringExtra("news_title") + "|"
                + intent.getStringExtra("news_desc") + "|" + intent.getStringExtra("news_img_string"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp") // room for both rows
    public void facebookTabListsPostsAndOpensTheLink() throws Exception {
        // A text-only post, then a picture without a message: each post keeps its own fields.
        Activity activity = openSocial("{\"data\":[{\"id\":\"1_2\",\"message\":\"See you there\",\"link\":\"http://example.org/p\","
                + "\"created_time\":\"" + ago(3 * 86400 + 600) + "\"},{\"id\":\"1_3\",\"link\":\"http://example.org/q\","
                + "\"full_picture\":\"http://127.0.0.1:1/p.jpg\",\"created_time\":\"" + ago(600) + "\"}]}");
        clickSocialTab(activity, 2);
        ViewGroup rows = list(activity, R.id.facebook_list, 2);
        View row = rows.getChildAt(0);
        // The second post has no message, so its text is empty rather than a copy of the first
        // post's.
        assertEquals("See you there|", text(row, R.id.fbMessageTextView) + "|" + text(rows.getChildAt(1), R.id.fbMessageTextView));
        // The first post is three days and ten minutes old, which reads as "3 days ago".
        assertEquals("3 days ago", text(row, R.id.fbDateTextView));

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.org/p", intent.getDataString());
    }

    @Test
    public void twitterTabShowsRestyledTweets() throws Exception {
        // The body is a JSON array holding one tweet, the shape the timeline request reads.
        Activity activity = openSocial("[{\"id\":7,\"created_at\":\"Mon Nov 14 10:00:00 +0000 2016\",\"text\":\"Kick-off at ten\","
                + "\"user\":{\"name\":\"World Rugby Conf\",\"screen_name\":\"WorldRugbyConf\"}}]");
        clickSocialTab(activity, 1);
        View row = list(activity, R.id.twitter_view, 1).getChildAt(0);
        assertEquals("Kick-off at ten", text(row, R.id.tw__tweet_text));
        // The tweet text is restyled white and the author's name convex_green; the checks compare
        // resolved colour values.
        assertEquals(ContextCompat.getColor(activity, R.color.white), ((TextView) row.findViewById(R.id.tw__tweet_text)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.convex_green),
                ((TextView) row.findViewById(R.id.tw__tweet_author_full_name)).getCurrentTextColor());
    }

    @Test
    public void postDateReadsAsTimeAgo() {
        long min = 60, hour = 3600, day = 86400;
        // Each age pairs with the wording at the same index: for example, 75 minutes reads "About
        // 1 hour ago", 30 hours "1 day ago", 40 days "About 1 month ago" and 800 days "About 2
        // years ago".
        long[] ago = {30, 5 * min + 30, 75 * min, 5 * hour + 30 * min, 30 * hour, 3 * day + hour, 40 * day, 100 * day, 800 * day};
        String[] expected = {"Less than 1 minute ago", "5 minutes ago", "About 1 hour ago", "About 5 hours ago", "1 day ago",
                "3 days ago", "About 1 month ago", "About 3 months ago", "About 2 years ago"};
        for (int i = 0; i < ago.length; i++) {
            assertEquals(expected[i], SocialUtil.processSocialPostDate(ago(ago[i])));
        }
        // The date's own offset makes it absolute: the device's zone changes nothing.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Five and a half minutes still reads as five minutes with the default zone set to Tokyo.
        assertEquals("5 minutes ago", SocialUtil.processSocialPostDate(ago(5 * min + 30)));
    }
}
