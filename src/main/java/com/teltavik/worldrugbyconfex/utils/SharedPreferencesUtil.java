/*
 * Saves, reads and checks for a QBUser in a private preferences file, serialising it to JSON with
 * Gson under one key.
 */
package com.teltavik.worldrugbyconfex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quickblox.users.model.QBUser;
import com.teltavik.worldrugbyconfex.WorldRugbyApplication;

/**
 * Keeps the one signed-in QuickBlox user, stored as JSON in the app's preferences.
 */
public class SharedPreferencesUtil {

    private static final String PREF_NAME = "RugbyPref";
    private static final String KEY_QB_USER = "qb_user";

    private static SharedPreferences getPreferences() {
        return WorldRugbyApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveQbUser(QBUser qbUser) {
        // commit() writes synchronously, so the user is stored when this returns. A new save
        // replaces the old one.
        getPreferences().edit().putString(KEY_QB_USER, new Gson().toJson(qbUser)).commit();
    }

    public static QBUser getQbUser() {
        String json = getPreferences().getString(KEY_QB_USER, null);
        // Null when nothing has been saved.
        return json == null ? null : new Gson().fromJson(json, QBUser.class);
    }

    public static boolean hasQbUser() {
        return getPreferences().contains(KEY_QB_USER);
    }
}
