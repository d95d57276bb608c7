/*
 * Routes the app's first screen. A SessionManager flag decides between the passcode screen and
 * opening a QuickBlox session. Once the session attempt ends, a stored QuickBlox user in
 * SharedPreferencesUtil decides between the main screen and registration. The passcode and
 * main-screen moves are posted on a shared main-looper Handler with a delay. Each destination
 * finishes this activity, so pressing back does not return to the splash.
 */
package com.teltavik.worldrugbyconfex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.teltavik.worldrugbyconfex.R;
import com.teltavik.worldrugbyconfex.utils.SharedPreferencesUtil;
import com.teltavik.worldrugbyconfex.utils.helper.SessionManager;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public class SplashActivity extends Activity {
    private static String TAG = SplashActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before the passcode or main screen opens.
     */
    private static final int SPLASH_DELAY = 2000;
    /**
     * Static, so all instances share one Handler, and the clear in onDestroy removes every
     * callback posted on it.
     */
    private static Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        sessionManager = new SessionManager(this);

        // Without an entered passcode, no QuickBlox session is requested at all.
        if (sessionManager.isPasscodeEntered()) {
            createQuickBloxSession();
        } else {
            jumpToPasscodeActivity();
        }
    }

    private void jumpToPasscodeActivity() {
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(SplashActivity.this, PasscodeActivity.class);
                startActivity(i);
                finish();
            }
        }, SPLASH_DELAY);
    }

    private void processToMainWithDelay() {
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, SPLASH_DELAY);
    }

    /**
     * Reached after the session attempt, whether it succeeded or failed. Registration opens at
     * once, while the main screen waits SPLASH_DELAY.
     */
    private void processToMain() {

        if (SharedPreferencesUtil.hasQbUser()) {
            Log.i(TAG, "processToMain: User Exists");
            processToMainWithDelay();
        } else {
            Log.i(TAG, "Going to Login, no User");
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void createQuickBloxSession() {
        // This runs asynchronously; routing continues from either result.
        QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {
                Log.i(TAG, "onSuccess: QB Sesh Created");
                processToMain();
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e(TAG, "onError: QB Sesh Error");
                processToMain();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen cancels the screen that was still to open.
        mainThreadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
