package com.parse;

/**
 * Every Robolectric test starts a new application, whose onCreate initialises Parse again; this
 * lets the tests undo the previous initialisation (package-private in the SDK).
 */
public class ParseTestReset {
    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // A command cache made without ACCESS_NETWORK_STATE granted has no notifier to remove;
            // destroy() had already dropped it, so finish the reset here.
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
