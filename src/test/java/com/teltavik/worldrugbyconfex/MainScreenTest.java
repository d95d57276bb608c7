/*
 * Tests MainActivity's tab bar, the home screen's greeting, news carousel and What's On strip, and
 * the map screen. setUp serves a two-item news feed and points Config.NEWS_FEED at it. startAt
 * freezes the Joda clock at a chosen hour in November 2016 and only then builds MainActivity,
 * because the strip picks its events from the current time. tearDown puts the system clock back so
 * no frozen time leaks into later tests. Started screens are checked through the shadow activity's
 * queue of started intents, and some are then built from those intents to check what they show.
 */
package com.teltavik.worldrugbyconfex;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quickblox.users.model.QBUser;
import com.teltavik.worldrugbyconfex.ui.activities.AboutActivity;
import com.teltavik.worldrugbyconfex.ui.activities.MainActivity;
import com.teltavik.worldrugbyconfex.ui.activities.MapActivity;
import com.teltavik.worldrugbyconfex.ui.activities.NewsDetailActivity;
import com.teltavik.worldrugbyconfex.ui.activities.WhatsOnDetailActivity;
import com.teltavik.worldrugbyconfex.utils.SharedPreferencesUtil;
import com.teltavik.worldrugbyconfex.utils.social.Config;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    @Before
    public void setUp() throws Exception {
        // The first item has every field, an HTML body and an image; the second has only id, title
        // and body, and the carousel count of 2 shows that both items are kept.
        String base = serve("{\"content\":[{\"id\":1,\"title\":\"First news\",\"description\":\"d\",\"date\":\"2016\","
                + "\"body\":\"<p>Hello <b>rugby</b></p>\",\"subtitle\":\"s\",\"imageUrl\":\"news.png\"},"
                + "{\"id\":2,\"title\":\"Second news\",\"body\":\"x\"}]}");
        // NEWS_FEED is static, so it must be set before any test builds MainActivity; the base
        // returned by serve, with "news" appended, is the feed's URL.
        Config.NEWS_FEED = base + "news";
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * For example, startAt(14, 10) fixes the clock at 10:00 on 14 November 2016 in the default
     * zone (Joda months start at 1) and returns a resumed MainActivity built with setup().
     */
    private static MainActivity startAt(int day, int hour) {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2016, 11, day, hour, 0).getMillis());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String cardTitle(View card) {
        return ((TextView) card.findViewById(R.id.whats_on_card_title)).getText().toString();
    }

    @Test
    public void tabsWhatsOnColourAndBack() {
        MainActivity activity = startAt(14, 10);
        FragmentTabHost tabs = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        View whatsOn = tabs.getTabWidget().getChildAt(2);
        int normal = activity.getResources().getColor(R.color.whats_on_background);
        // The unselected What's On tab has a plain ColorDrawable background in the normal colour;
        // the cast would fail for any other kind of drawable.
        assertEquals(normal, ((ColorDrawable) whatsOn.getBackground()).getColor());

        whatsOn.performClick();
        assertEquals("What's On", tabs.getCurrentTabTag());
        assertEquals(activity.getResources().getColor(R.color.whats_on_background_selected),
                ((ColorDrawable) whatsOn.getBackground()).getColor());

        // The first back press from a tab other than Home returns to Home and restores the normal
        // colour instead of finishing; a second press, now on Home, finishes the activity.
        activity.onBackPressed();
        assertEquals("Home", tabs.getCurrentTabTag());
        assertEquals(normal, ((ColorDrawable) whatsOn.getBackground()).getColor());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Recreated after a visit, the What's On tab shows its pages again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tabs = (FragmentTabHost) controller.get().findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("What's On");
        // Idling runs the pending fragment transaction, so the What's On fragment is really
        // created before the tab switches away.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.setCurrentTabByTag("Home");
        // recreate destroys the activity and builds a new one from its saved state, which is the
        // case where the tab's pages must come back.
        controller.recreate();
        ((FragmentTabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag("What's On");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().findViewById(R.id.recycler_view_whats_on));
    }

    @Test
    public void homeShowsUserNewsWhatsOnAndOpensScreens() throws Exception {
        // A login suffixed with nanoTime keeps each run's user distinct; the stored full name is
        // what the home screen greets.
        QBUser user = new QBUser("home" + System.nanoTime(), "pw");
        user.setFullName("Ann Lee");
        SharedPreferencesUtil.saveQbUser(user);
        final MainActivity activity = startAt(14, 10);
        assertEquals("Welcome Ann Lee", text(activity, R.id.attendee_name));

        // News carousel: two pages; a tap opens the detail screen, which shows the title and the HTML as text.
        final ViewPager news = (ViewPager) activity.findViewById(R.id.news_viewpager);
        // The adapter appears only after the served feed is loaded, so the test waits for it and
        // for at least one page view before clicking.
        idleUntil(() -> news.getAdapter() != null && news.getChildCount() > 0);
        assertEquals(2, news.getAdapter().getCount());
        news.getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // screens started after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("First news", intent.getStringExtra("news_title"));
        assertEquals("news.png", intent.getStringExtra("news_img_string"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("First news", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapse_bar)).getTitle().toString());
        // The body's tags must be gone from the text; trim drops the whitespace around it so only
        // the words are compared.
        assertEquals("Hello rugby", ((TextView) detail.findViewById(R.id.news_description)).getText().toString().trim());
        // The feed came after the screen resumed; the carousel still turns after 7 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Seven seconds of main-looper time turn the carousel from page 0 to page 1.
        assertEquals(1, news.getCurrentItem());

        // What's on at 10:00 on day one: the keynote and the next two events; a card opens its detail.
        ViewPager whatsOn = (ViewPager) activity.findViewById(R.id.whats_on_viewpager);
        assertEquals(3, whatsOn.getAdapter().getCount());
        View card = whatsOn.getChildAt(0);
        assertEquals("Keynote: Growing the Game Commercially", cardTitle(card));
        card.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsOnDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Keynote: Growing the Game Commercially", intent.getStringExtra("event_title"));

        // The Map and About buttons each start their own screen; the About screen is then built to
        // check that its title matches the about_title string resource.
        activity.findViewById(R.id.button_map).performClick();
        assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_about).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.about_title),
                ((TextView) about.findViewById(R.id.about_title_text_view)).getText().toString());
    }

    @Test
    public void whatsOnOutsideTheEvents() {
        // 12:00 on 13 November is before the events and 12:00 on 16 November is after them; each
        // case shows its own placeholder message.
        MainActivity before = startAt(13, 12);
        assertEquals(before.getString(R.string.before_monday), text(before, R.id.message_placeholder));
        MainActivity after = startAt(16, 12);
        assertEquals(after.getString(R.string.after_tuesday), text(after, R.id.message_placeholder));

        // After day one's last event the strip shows day two's first event.
        MainActivity evening = startAt(14, 18);
        // A GONE placeholder means a card is shown instead of the message.
        assertEquals(View.GONE, evening.findViewById(R.id.placeholder_view).getVisibility());
        ViewPager whatsOn = (ViewPager) evening.findViewById(R.id.whats_on_viewpager);
        assertEquals(1, whatsOn.getAdapter().getCount());
        assertEquals("Keynote: Hosting Major Tournaments", cardTitle(whatsOn.getChildAt(0)));

        // In day two's last event only that event shows; after it, the placeholder.
        MainActivity closing = startAt(15, 16);
        whatsOn = (ViewPager) closing.findViewById(R.id.whats_on_viewpager);
        assertEquals(1, whatsOn.getAdapter().getCount());
        assertEquals("Closing Session and Awards", cardTitle(whatsOn.getChildAt(0)));
        MainActivity late = startAt(15, 18);
        assertEquals(View.VISIBLE, late.findViewById(R.id.placeholder_view).getVisibility());
        assertEquals(late.getString(R.string.after_tuesday), text(late, R.id.message_placeholder));
    }

    @Test
    public void mapShowsVenueAndSwitchesType() {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The map fragment's view here is a TextView that lists the map type, the camera and the
        // markers as text, which the assertions read.
        TextView map = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.map_frag).getView();
        assertTrue(map.getText().toString().contains("Camera: 51.519408, -0.169632 zoom 18.0"));
        assertTrue(map.getText().toString().contains("Marker: Hilton London Metropole at 51.519408, -0.169632"));
        TextView button = (TextView) activity.findViewById(R.id.button_switch_type);
        // Each click toggles the map type and relabels the button with the type it would switch to
        // next.
        button.performClick();
        assertTrue(map.getText().toString().startsWith("Map (satellite)"));
        assertEquals("Normal", button.getText().toString());
        button.performClick();
        assertTrue(map.getText().toString().startsWith("Map (normal)"));
        assertEquals("Satellite", button.getText().toString());

        // Directions: a toast without a maps app, the maps intent with one.
        activity.findViewById(R.id.button_directions).performClick();
        // No activity resolves the directions intent yet, so a toast shows and nothing is started.
        assertEquals("You need Google Maps for this feature", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The URI must equal the one the activity builds, including the space after the comma, for
        // the registered ResolveInfo to match it.
        Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=51.519408, -0.169632"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps";
        maps.activityInfo.name = "maps.Directions";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(directions, maps);
        activity.findViewById(R.id.button_directions).performClick();
        // filterEquals compares action, data, type, package, component and categories, but not
        // extras.
        assertTrue(directions.filterEquals(shadowOf(activity).getNextStartedActivity()));

        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
