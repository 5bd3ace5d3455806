/*
 * Loads the properties asset chosen by ConfigManager's environment once per process and answers
 * build flags from it.
 */
package com.qs.fenvanor.ui.env;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class EnvConfigLoader {
    private static final Properties properties = new Properties();
    private static boolean loaded = false;
    private static final Object loadLock = new Object();

    /**
     * Double-checked under loadLock so concurrent callers read the asset once; on IOException,
     * loaded stays false and the next call tries again.
     */
    public static void load(Context context) {
        if (!loaded) {
            synchronized (loadLock) {
                if (!loaded) {
                    try {
                        ConfigManager.EnvironmentType environmentType = ConfigManager.getInstance().getEnvironmentType();
                        // The file name is configType plus ".properties", e.g. UAT opens
                        // configUat.properties.
                        try (InputStream configFile = context.getAssets().open(environmentType.configType + ".properties")) {
                            properties.load(configFile);
                        }
                        loaded = true;
                    } catch (IOException e) {
                        Log.e("PropertyUtils", "load config.properties error!", e);
                    }
                }
            }
        }
    }

    /**
     * Defaults to true when the key is absent or nothing was loaded; any other value, even "TRUE",
     * gives false.
     */
    public static boolean isOnline(){
        return properties.getProperty("isOnline","true").equals("true");
    }

    public static String getBuildName(){
        return  properties.getProperty("name","");
    }

    /**
     * Derives the type from the loaded "name" property, not from preferences: "uat" gives UAT,
     * while an empty or unknown name gives DEFAULT.
     */
    public static ConfigManager.EnvironmentType getEnvironmentType() {
        String name = getBuildName();
        switch (name) {
            case "dev":
                return ConfigManager.EnvironmentType.DEV;
            case "uat":
                return ConfigManager.EnvironmentType.UAT;
            case "test":
                return ConfigManager.EnvironmentType.TEST;
            case "release":
                return ConfigManager.EnvironmentType.PRODUCT;
            default:
                return ConfigManager.EnvironmentType.DEFAULT;
        }
    }
}
