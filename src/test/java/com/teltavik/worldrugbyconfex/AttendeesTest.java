/*
 * Checks the attendee screen end to end. Two users are signed up with unique names, MainActivity's
 * second tab is opened, and the test waits for the list to load. It then types a prefix, taps the
 * clear button twice, and watches the filtered count and the button's visibility.
 */
package com.teltavik.worldrugbyconfex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TabHost;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.teltavik.worldrugbyconfex.ui.activities.MainActivity;
import com.teltavik.worldrugbyconfex.widgets.AutoSearchListAdapter;
import com.teltavik.worldrugbyconfex.widgets.iPassSearchBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AttendeesTest extends AppTestCase {

    private static void signUp(String fullName) {
        // The login is the name with spaces turned into dots plus an e-mail domain, so each full
        // name gets its own login.
        QBUser user = new QBUser(fullName.replace(' ', '.') + "@example.org", "password1");
        user.setFullName(fullName);
        QBUsers.signUp(user).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser result, Bundle bundle) {
            }

            @Override
            public void onError(QBResponseException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void listsAttendeesAndFiltersAsTyped() throws Exception {
        // The nanoTime suffix keeps these names apart from any users already on the server, so a
        // filter can match exactly one.
        final String ann = "Ann " + System.nanoTime(), bob = "Bob " + System.nanoTime();
        signUp(ann);
        signUp(bob);
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        idleUntil(() -> activity.findViewById(R.id.list_attendees) != null
                && ((ListView) activity.findViewById(R.id.list_attendees)).getAdapter() != null);
        final ListView list = (ListView) activity.findViewById(R.id.list_attendees);
        final iPassSearchBar bar = (iPassSearchBar) activity.findViewById(R.id.search_bar_attendees);
        final AutoSearchListAdapter names = (AutoSearchListAdapter) list.getAdapter();
        assertTrue(names.getPosition(ann) >= 0 && names.getPosition(bob) >= 0);
        final int all = names.getCount();
        Drawable clear = bar.getCompoundDrawables()[2];
        assertEquals(0, clear.getAlpha());

        // Dropping the last three digits still leaves text that only Ann's name matches.
        bar.setText(ann.substring(0, ann.length() - 3));
        idleUntil(() -> names.getCount() == 1);
        assertEquals(ann, names.getItem(0));
        assertEquals(255, clear.getAlpha());

        // A tap on the clear button, at the field's right edge.
        float x = bar.getWidth() - 13 - clear.getBounds().width() / 2f;
        // x is width - 13 - half the drawable width; for a 400 px field and a 48 px drawable that
        // is 363. y 0 is the field's top edge, and the clear action still fires there.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        assertEquals("", bar.getText().toString());
        assertEquals(0, clear.getAlpha());
        // And at the field's vertical middle, where the button is drawn.
        bar.setText(ann);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        assertEquals("", bar.getText().toString());
        // Filtering is asynchronous, so the full count returns only after the looper runs.
        idleUntil(() -> names.getCount() == all);
    }
}
