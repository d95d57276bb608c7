/*
 * Static shared settings: three URL strings and two buffer sizing constants, where 64 * 1024 makes
 * each segment 65536 bytes.
 */
package com.teltavik.worldrugbyconfex.utils.social;

public class Config {

    public static String FACEBOOK_GRAPH_BASE = "https://graph.facebook.com/";
    public static String ANDROID_ASSETS_JSON = "file:///android_asset/";
    public static String NEWS_FEED = "http://cmsapi.pulselive.com/content/worldrugby/text/en/?pageSize=10&page=0&tagNames=Conference&client=pulse";

    public static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    public static final int BUFFER_SEGMENT_COUNT = 256;
}
