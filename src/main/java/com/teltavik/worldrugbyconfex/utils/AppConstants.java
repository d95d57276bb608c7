/*
 * Holds app-wide static settings for a Parse backend, a push sender, a passcode and the
 * bundled-asset path. PARSE_SERVER_URL and both push strings are not final, so any code may
 * reassign them at run time.
 */
package com.teltavik.worldrugbyconfex.utils;

public class AppConstants {

    public final static String PARSE_APPLICATION_ID = "YOUR_PARSE_APPLICATION_ID";
    public final static String PARSE_CLIENT_KEY = "YOUR_PARSE_CLIENT_KEY";
    public static String PARSE_SERVER_URL = "http://localhost:1337/parse/";

    public final static String SENDER_ID = "YOUR_SENDER_ID";

    public final static String SERVER_NUMBER = "YOUR_SERVER_API_KEY";

    public static String EXTRA_GCM_MESSAGE = "message";
    public static String ACTION_NEW_GCM_EVENT = "new-push-event";

    public final static String PASSCODE = "YOUR_PASSCODE";

    /**
     * Prefix for a URL to a file in the app's assets folder; append the file's relative path.
     */
    public final static String ASSETS_PATH = "file:///android_asset/";

}
