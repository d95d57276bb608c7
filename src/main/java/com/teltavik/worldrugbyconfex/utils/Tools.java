package com.teltavik.worldrugbyconfex.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Tools {

    private static String TAG = Tools.class.getSimpleName();

    /**
     * Resource id by name. The resource type is the class's simple name lowercased, so
     * Drawable.class looks in "drawable". Returns 0 when there is no such resource.
     */
    public static int getResId(Context context, String name, Class<?> type) {
        if (name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type.getSimpleName().toLowerCase(Locale.US), context.getPackageName());
    }

    /**
     * Reads a raw resource as UTF-8 text; null when it cannot be read.
     */
    public static String loadJsonFromRaw(Context context, int rawId) {
        try {
            InputStream is = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "loadJsonFromRaw: ", e);
            return null;
        }
    }
}
