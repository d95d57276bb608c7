package com.teltavik.worldrugbyconfex.gcm.helper;

import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.parse.ParseInstallation;

import java.io.IOException;

/**
 * Gets a new GCM token when the old one is refreshed and records the sender on the Parse
 * installation. Parse 1.13.1 keeps "deviceToken" and "pushType" read-only (put() throws and their
 * setters are not public); Parse's own GCM registration fills them.
 */
public abstract class CoreGcmPushInstanceIDService extends InstanceIDListenerService {

    private static String TAG = CoreGcmPushInstanceIDService.class.getSimpleName();

    protected abstract String getSenderId();

    @Override
    public void onTokenRefresh() {
        try {
            String token = InstanceID.getInstance(this).getToken(getSenderId(), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Log.i(TAG, "onTokenRefresh: got a new token (" + token.length() + " chars)");

            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            installation.put("GCMSenderId", getSenderId());
            installation.saveInBackground();
        } catch (IOException e) {
            Log.e(TAG, "onTokenRefresh: ", e);
        }
    }
}
