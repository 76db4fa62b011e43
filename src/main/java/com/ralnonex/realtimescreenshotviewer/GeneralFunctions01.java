/*
 * Reads and writes string settings in the app's default shared preferences through the static
 * helpers in the nested Cfg class.
 */
package com.ralnonex.realtimescreenshotviewer;

import android.content.Context;
import android.preference.PreferenceManager;

public class GeneralFunctions01 {

    public static class Cfg
    {
        // Returns "" when nothing is stored under the key.
        public static String ReadSharedPreference(Context context, String key)
        {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        }

        public static void WriteSharedPreference(Context context, String key, String value)
        {
            // apply() writes to disk in the background, but the in-memory preferences already hold
            // the value for an immediate read.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
        }
    }
}
