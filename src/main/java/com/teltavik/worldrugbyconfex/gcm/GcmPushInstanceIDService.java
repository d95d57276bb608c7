/*
 * Subclasses CoreGcmPushInstanceIDService only to give it a sender id string through getSenderId.
 */
package com.teltavik.worldrugbyconfex.gcm;

import com.teltavik.worldrugbyconfex.gcm.helper.CoreGcmPushInstanceIDService;

public class GcmPushInstanceIDService extends CoreGcmPushInstanceIDService {
    @Override
    protected String getSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }
}
