/*
 * Checks that a push token refresh saves the current Parse installation and stores the GCM sender
 * id string on it.
 */
package com.teltavik.worldrugbyconfex;

import com.parse.ParseInstallation;
import com.teltavik.worldrugbyconfex.gcm.GcmPushInstanceIDService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class GcmTest extends AppTestCase {

    @Test
    public void tokenRefreshSavesInstallationWithSender() throws Exception {
        final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        // The object id stays null until the installation is saved, so this proves no save
        // happened before the refresh.
        assertNull(installation.getObjectId());
        Robolectric.setupService(GcmPushInstanceIDService.class).onTokenRefresh();
        idleUntil(() -> installation.getObjectId() != null);
        assertEquals("YOUR_GCM_SENDER_ID", ParseInstallation.getCurrentInstallation().getString("GCMSenderId"));
    }
}
