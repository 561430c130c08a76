package com.fendelor.metrotrains.dubaimetroguide.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class UtilSharedPreferences {
    public static final String FileName = "WM_DEV_AS";

    /**
     * Special for write the data to the preference
     */
    public static void writeToPreference(Context context, String key, String value){
        // Every helper here uses the same private file, WM_DEV_AS.
        SharedPreferences preferences = context.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static String getPreferenceValue(Context context, String key){
        SharedPreferences preferences = context.getSharedPreferences(FileName, Context.MODE_PRIVATE);
        // A missing key returns "" and never null.
        return preferences.getString(key, "");
    }

    /**
     * This method use for the first time application used, write values into WM_DEV_AS preference.
     * @param preferenceMap HashMap. Map objects/values to write into preferences.
     * @return boolean
     */
    public static boolean writeToPreferences(Context context, HashMap<String, String> preferenceMap) {

        SharedPreferences sharePreference = context.getSharedPreferences(FileName, Context.MODE_PRIVATE);

        // The "initialized" flag makes this a one-time write. Later calls change nothing, even
        // when the map differs.
        if (!sharePreference.contains("initialized"))
        {
            SharedPreferences.Editor editor = sharePreference.edit();
            editor.putBoolean("initialized", true);

            //Write data
            for (Map.Entry<String, String> entry : preferenceMap.entrySet())
            {
                // Keys and values are trimmed, so " key " and "key" land on the same entry.
                editor.putString(entry.getKey().toString().trim(), entry.getValue().toString().trim());

                // Save the changes
                editor.commit();
            }
        }
        // The method returns true whether or not anything was written.
        return true;
    }
}
