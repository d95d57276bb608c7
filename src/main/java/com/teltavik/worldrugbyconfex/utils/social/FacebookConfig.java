/*
 * Static constants for the Facebook app id, the app secret and the page id.
 */
package com.teltavik.worldrugbyconfex.utils.social;

public class FacebookConfig {

    // FaceBook App
    public static final String FB_APP_ID = "YOUR_FACEBOOK_APP_ID";
    public static final String FB_APP_SECRET = "YOUR_FACEBOOK_APP_SECRET";

    public static final String FB_PAGE_ID = "268825638122";
 }
