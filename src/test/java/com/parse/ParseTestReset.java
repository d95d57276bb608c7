package com.parse;

/**
 * Every Robolectric test starts a new application, whose onCreate initialises Parse again; this
 * lets the tests undo the previous initialisation (package-private in the SDK).
 */
public class ParseTestReset {
    public static void reset() {
        Parse.destroy();
    }
}
