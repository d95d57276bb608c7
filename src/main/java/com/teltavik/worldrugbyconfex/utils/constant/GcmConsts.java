/*
 * Names the intent extra and broadcast action for push events, with values equal to those in
 * AppConstants.
 */
package com.teltavik.worldrugbyconfex.utils.constant;

public interface GcmConsts {

    public static String EXTRA_GCM_MESSAGE = "message";
    public static String ACTION_NEW_GCM_EVENT = "new-push-event";

}
