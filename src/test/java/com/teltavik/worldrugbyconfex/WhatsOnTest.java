/*
 * Tests WhatsOnFragment, hosted in a plain AppCompatActivity, through its Conferences schedule,
 * the event and speaker details and the exhibitions page. schedule() builds the host and returns
 * the schedule list, and each test must call it first, since tap and the exhibitions test use the
 * host it stores. row scrolls a position into view before reading it. tap feeds real touch events
 * to the list, so clicks go through the same path as a finger.
 */
package com.teltavik.worldrugbyconfex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavik.worldrugbyconfex.ui.activities.ExhibitorDetailActivity;
import com.teltavik.worldrugbyconfex.ui.activities.SpeakerActivity;
import com.teltavik.worldrugbyconfex.ui.activities.WebViewActivity;
import com.teltavik.worldrugbyconfex.ui.activities.WhatsOnDetailActivity;
import com.teltavik.worldrugbyconfex.ui.fragments.WhatsOnFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WhatsOnTest extends AppTestCase {

    /**
     * Set by schedule() and null until then, so tap fails if it is called first.
     */
    private Activity host;

    @Test
    public void scheduleShowsDayHeadersEventsAndMeals() {
        RecyclerView list = schedule();
        // Fourteen items: two day headers at 0 and 7, and six event or meal rows under each day.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("Monday 14 November", text(row(list, 0), R.id.text_view_day));
        View event = row(list, 1);
        assertEquals("09:00", text(event, R.id.text_view_time));
        assertEquals("Welcome and Opening Address", text(event, R.id.text_view_title));
        // An event's subtitle is its description, a newline and its location; row 2, which has no
        // description, shows the location alone.
        assertEquals("Setting the scene for two days of rugby business\nMain Hall", text(event, R.id.text_view_subtitle));
        assertEquals("Main Hall", text(row(list, 2), R.id.text_view_subtitle));
        View meal = row(list, 4);
        assertEquals("Lunch", text(meal, R.id.text_view_title));
        assertEquals("Exhibition Hall", text(meal, R.id.text_view_subtitle));
        assertEquals("12:30", text(meal, R.id.text_view_time));
        assertEquals("Tuesday 15 November", text(row(list, 7), R.id.text_view_day));
        assertEquals("Keynote: Hosting Major Tournaments", text(row(list, 8), R.id.text_view_title));
    }

    @Test
    public void eventTapsOpenDetailOfEitherDayAndSpeakers() {
        RecyclerView list = schedule();
        // Day headers and meal rows start nothing when tapped.
        assertNull(tap(list, 0));
        assertNull(tap(list, 4));

        Activity detail = Robolectric.buildActivity(WhatsOnDetailActivity.class, tap(list, 3)).setup().get();
        assertEquals("Panel: Broadcasting and Digital Rights", text(detail, R.id.text_view_details_title));
        assertEquals("Who will watch rugby in ten years, and how?\nMain Hall", text(detail, R.id.text_view_details_subtitle));
        ListView speakers = (ListView) detail.findViewById(R.id.list_view_speakers);
        // A ListView's child count is its laid-out rows, here all three speakers.
        assertEquals(3, speakers.getChildCount());
        View tomas = speakers.getChildAt(1);
        assertEquals("Tomas Lindqvist", text(tomas, R.id.text_view_speaker_name));
        assertEquals("Digital Director", text(tomas, R.id.text_view_speaker_title));
        assertEquals("Fieldline Sports Agency", text(tomas, R.id.text_view_speaker_details));
        // Simulates a click on the second speaker, at position 1 with id 1, which starts
        // SpeakerActivity from the detail screen.
        speakers.performItemClick(tomas, 1, 1);
        Activity speaker = Robolectric.buildActivity(SpeakerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Tomas Lindqvist", text(speaker, R.id.text_view_speaker_name));
        assertEquals("Tomas builds digital products that bring fans closer to their teams.", text(speaker, R.id.bio_text));

        // Row 12 is a day-two workshop: its subtitle is the location alone and it has two
        // speakers.
        detail = Robolectric.buildActivity(WhatsOnDetailActivity.class, tap(list, 12)).setup().get();
        assertEquals("Workshop: The Business of Rugby Data", text(detail, R.id.text_view_details_title));
        assertEquals("Room 2", text(detail, R.id.text_view_details_subtitle));
        assertEquals(2, ((ListView) detail.findViewById(R.id.list_view_speakers)).getChildCount());
    }

    @Test
    public void exhibitionsListOpensExhibitorAndMorePage() {
        schedule();
        ((TabLayout) host.findViewById(R.id.tab_layout_whats_on)).getTabAt(1).select();
        // Selecting tab 1 turns the pager to its second page, the exhibitions list.
        assertEquals(1, ((ViewPager) host.findViewById(R.id.view_pager_whats_on)).getCurrentItem());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.exhib_list);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals("Lineout Analytics", text(row, R.id.exhibitor_name));

        row.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The exhibitor's image travels as a name string in the image extra.
        assertEquals("exhibitor_lineout", intent.getStringExtra("image"));
        Activity exhibitor = Robolectric.buildActivity(ExhibitorDetailActivity.class, intent).setup().get();
        assertEquals("Lineout Analytics", text(exhibitor, R.id.toolbar_title_text_view));
        assertEquals("Match and training data for coaches, with reports your board can read. Stand 2.",
                text(exhibitor, R.id.exhib_description));

        // The More button opens WebViewActivity, which loads the bundled exhibition.html asset.
        host.findViewById(R.id.button_more).performClick();
        Activity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/exhibition.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** Hosts WhatsOnFragment and returns the Conferences page's list. */
    private RecyclerView schedule() {
        // commitNow attaches the fragment synchronously; idling then runs any work posted to the
        // main looper, such as layout.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ((AppCompatActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new WhatsOnFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) host.findViewById(R.id.recycler_view_whats_on);
    }

    /**
     * Scrolling and idling first make the row laid out and bound; findViewHolderForAdapterPosition
     * returns null for a position that is not laid out, which would throw here.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Touches the row's centre, as a finger does, and returns the started intent (or null). */
    private Intent tap(RecyclerView list, int position) {
        // The centre is in the list's coordinates, since a child's left, top, right and bottom are
        // relative to its parent.
        View row = row(list, position);
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap that the list routes to the
        // child beneath it, unlike calling performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return shadowOf(host).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so it finds views in the toolbar as well as in the content.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
