/*
 * Callback that reports whether a session was created, as a single success flag.
 */
package com.teltavik.worldrugbyconfex.utils.qb;

public interface QbSessionStateCallback {

    public void onSessionCreated(boolean success);
}
