/*
 * Tests the onboarding screens: splash routing, the passcode check, registration, login by email
 * and the password update. Screens share state through SharedPreferences and SessionManager, which
 * persist across the activities a test builds, and through the accounts that registration creates.
 * Emails and logins carry nanoTime, so each run signs up new accounts. submit fills a field,
 * clicks a button and runs the main-looper tasks that are due; message reads the latest dialog;
 * next pops the next started screen.
 */
package com.teltavik.worldrugbyconfex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.teltavik.worldrugbyconfex.ui.activities.InitialLoginActivity;
import com.teltavik.worldrugbyconfex.ui.activities.MainActivity;
import com.teltavik.worldrugbyconfex.ui.activities.PasscodeActivity;
import com.teltavik.worldrugbyconfex.ui.activities.RegisterActivity;
import com.teltavik.worldrugbyconfex.ui.activities.SplashActivity;
import com.teltavik.worldrugbyconfex.ui.activities.UpdatePasswordActivity;
import com.teltavik.worldrugbyconfex.utils.SharedPreferencesUtil;
import com.teltavik.worldrugbyconfex.utils.helper.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnboardingTest extends AppTestCase {

    /**
     * Serves both as the passcode the passcode screen accepts and as the password a newly
     * registered user is stored with.
     */
    private static final String DEFAULT = "YOUR_APP_PASSCODE";

    @Test
    public void splashRoutesByPasscodeAndStoredUser() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 1900 ms nothing has started; the next 100 ms reach 2000 ms, when the splash opens the
        // passcode screen.
        advance(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(100);
        assertEquals(PasscodeActivity.class.getName(), next(splash));

        // With the passcode flag set and no stored user, the splash starts the register screen at
        // once, so advance(0) is enough.
        new SessionManager(RuntimeEnvironment.getApplication()).setIsPasscodeEntered(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(0);
        assertEquals(RegisterActivity.class.getName(), next(splash));

        SharedPreferencesUtil.saveQbUser(new QBUser("splash" + System.nanoTime(), DEFAULT));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(2000);
        assertEquals(MainActivity.class.getName(), next(splash));
    }

    @Test
    public void passcodeChecksCodeThenOpensLogin() {
        Activity a = Robolectric.buildActivity(PasscodeActivity.class).setup().get();
        SessionManager session = new SessionManager(a);
        // Empty and wrong codes each show a dialog, leave the flag unset and start no screen.
        submit(a, R.id.passcode_field, "", R.id.button_passcode);
        assertTrue(message().contains("enter a Passcode"));
        submit(a, R.id.passcode_field, "WRONG", R.id.button_passcode);
        assertTrue(message().contains("incorrect"));
        assertFalse(session.isPasscodeEntered());
        assertNull(shadowOf(a).getNextStartedActivity());

        submit(a, R.id.passcode_field, DEFAULT, R.id.button_passcode);
        assertTrue(session.isPasscodeEntered());
        assertEquals(InitialLoginActivity.class.getName(), next(a));
    }

    @Test
    public void registerSignsUpOnceAndStoresUser() {
        String email = "reg" + System.nanoTime() + "@x.org";
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.register_full_name_field)).setText("Ann Reg");
        // The name is set but the email is empty, so the dialog asks for both and no screen
        // starts.
        submit(a, R.id.register_email_field, "", R.id.register_submit_button);
        assertTrue(message().contains("full name and email"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // A successful sign-up opens the password update screen and stores the user with an id
        // from the sign-up and DEFAULT as the password.
        assertEquals(UpdatePasswordActivity.class.getName(), register("Ann Reg", email));
        QBUser stored = SharedPreferencesUtil.getQbUser();
        assertEquals(email, stored.getLogin());
        assertEquals("Ann Reg", stored.getFullName());
        assertTrue(stored.getId() != null);
        assertEquals(DEFAULT, stored.getPassword());

        // Signing up the same email again starts nothing and shows a message that it is taken.
        assertNull(register("Ann Again", email));
        assertTrue(message().contains("already been taken"));
    }

    @Test
    public void initialLoginSignsInRegisteredEmailOnly() {
        Activity a = Robolectric.buildActivity(InitialLoginActivity.class).setup().get();
        a.findViewById(R.id.button_register).performClick();
        assertEquals(RegisterActivity.class.getName(), next(a));

        // An email that has no account shows a dialog and starts nothing.
        submit(a, R.id.edit_email, "nobody" + System.nanoTime() + "@x.org", R.id.button_login);
        assertTrue(message().contains("cannot find this email"));
        assertNull(shadowOf(a).getNextStartedActivity());

        String email = "log" + System.nanoTime() + "@x.org";
        register("Bob Log", email);
        Integer id = SharedPreferencesUtil.getQbUser().getId();
        // Clearing the RugbyPref file removes the user saved by registration, so the user found
        // afterwards must come from the login itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("RugbyPref", 0).edit().clear().commit();
        submit(a, R.id.edit_email, email, R.id.button_login);
        QBUser stored = SharedPreferencesUtil.getQbUser();
        assertEquals(id, stored.getId());
        assertEquals("Bob Log", stored.getFullName());
        assertEquals(UpdatePasswordActivity.class.getName(), next(a));
    }

    @Test
    public void updatePasswordValidatesThenChangesAccount() {
        String email = "upd" + System.nanoTime() + "@x.org";
        register("Cy Upd", email);
        Activity a = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        submit(a, R.id.passcode_field, "", R.id.button_update);
        assertTrue(message().contains("enter a password"));
        // Seven characters is one short of the minimum of 8, so this password is rejected too.
        submit(a, R.id.passcode_field, "1234567", R.id.button_update);
        assertTrue(message().contains("minimum of 8"));
        assertNull(shadowOf(a).getNextStartedActivity());

        submit(a, R.id.passcode_field, "newpass99", R.id.button_update);
        assertEquals(MainActivity.class.getName(), next(a));
        // The new password is both stored locally and accepted by the fresh sign-in below.
        assertEquals("newpass99", SharedPreferencesUtil.getQbUser().getPassword());
        // A one-element array lets the anonymous callback hand its result back; onError leaves it
        // null.
        final QBUser[] signedIn = new QBUser[1];
        QBUsers.signIn(new QBUser(email, "newpass99")).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser user, Bundle params) {
                signedIn[0] = user;
            }

            @Override
            public void onError(QBResponseException e) {
            }
        });
        // Idling the main looper lets the sign-in callback run before its result is read.
        advance(0);
        assertEquals(email, signedIn[0].getLogin());

        // On a fresh screen the continue button skips the update, opening MainActivity and
        // finishing itself.
        a = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        a.findViewById(R.id.button_continue).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    /** Signs the attendee up through RegisterActivity; returns the screen it started (null if none). */
    private static String register(String name, String email) {
        Activity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.register_full_name_field)).setText(name);
        submit(a, R.id.register_email_field, email, R.id.register_submit_button);
        Intent started = shadowOf(a).getNextStartedActivity();
        // Null when the screen started nothing, as after a rejected sign-up.
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Runs only the tasks that are already due, so a dialog or a started screen from the click is
     * in place before the caller checks it.
     */
    private static void submit(Activity a, int field, String text, int button) {
        ((EditText) a.findViewById(field)).setText(text);
        a.findViewById(button).performClick();
        advance(0);
    }

    /**
     * idleFor moves the main looper's clock forward by millis and runs every task due by then; 0
     * runs only those already due.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Throws a NullPointerException when nothing was started, so tests that expect no start call
     * getNextStartedActivity directly.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Fails unless the latest dialog is still showing; android.R.id.message is the framework's id
     * for a dialog's message view.
     */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }
}
