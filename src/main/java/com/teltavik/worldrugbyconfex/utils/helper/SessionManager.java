/*
 * Stores in a shared preferences file whether the passcode has been entered, so the flag persists
 * between app runs.
 */
package com.teltavik.worldrugbyconfex.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {


    SharedPreferences pref;

    SharedPreferences.Editor editor;


    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "RugbyPref";

    private static String TAG = SessionManager.class.getSimpleName();

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // Private mode: only this app can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is created here and reused by every later write.
        editor = pref.edit();

    }

    public void setIsPasscodeEntered(boolean isPasscodeEntered) {
        editor.putBoolean("isPasscodeEntered", isPasscodeEntered);
        // commit writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    public boolean isPasscodeEntered() {
        // Returns false while the key has never been written, so the flag reads false until
        // setIsPasscodeEntered(true) is called.
        return pref.getBoolean("isPasscodeEntered", false);
    }
}
