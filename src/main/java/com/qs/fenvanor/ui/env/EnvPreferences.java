/*
 * Holds one process-wide SharedPreferences for environment settings; initPrefs keeps the first
 * instance it creates, and putString needs an earlier init call because it dereferences prefs
 * directly.
 */
package com.qs.fenvanor.ui.env;

import android.content.Context;
import android.content.SharedPreferences;

public class EnvPreferences {
    public static SharedPreferences prefs;

    public static void init(Context context){
        EnvPreferences.initPrefs(context,"env_config");
    }

    public static void initPrefs(Context context, String name) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value){
        prefs.edit().putString(key, value).apply();
    }
}
