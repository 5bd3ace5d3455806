/*
 * Holds the selected runtime environment as a process-wide singleton, created lazily through the
 * holder class, and persists it in EnvPreferences under the key "appEnv" as the enum's configType
 * string.
 */
package com.qs.fenvanor.ui.env;

import android.text.TextUtils;

public class ConfigManager {

    private ConfigManager() {
    }

    private static class SingletonHolder {
        static ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Filled on the first getEnvironmentType call and never reset; setEnvironmentType does not
     * touch it, so a newly stored type is only read back after the process restarts.
     */
    private EnvironmentType currentType;

    /**
     * Lazily caches the type stored under "appEnv" (DEFAULT when none) on the first call; later
     * calls return the cached value.
     */
    public EnvironmentType getEnvironmentType() {
        if (currentType == null) {
            String stored = EnvPreferences.prefs == null ? null : EnvPreferences.prefs.getString("appEnv", null);
            currentType = EnvironmentType.fromConfigType(stored);
        }
        return currentType;
    }

    public void setEnvironmentType(EnvironmentType type) {
        EnvPreferences.putString("appEnv",type.configType);
    }

    public enum EnvironmentType {
        DEFAULT("config"),
        DEV("configDev"),
        TEST("configTest"),
        UAT("configUat"),
        PRODUCT("configRelease");

        EnvironmentType(String configType) {
            this.configType = configType;
        }

        /**
         * Also names the asset file EnvConfigLoader opens, e.g. DEV loads configDev.properties.
         */
        String configType;

        /**
         * Null or unknown input, and "config" itself, fall through to DEFAULT; "configUat" gives
         * UAT.
         */
        public static EnvironmentType fromConfigType(String configType) {
            if (TextUtils.equals(DEV.configType, configType)) {
                return DEV;
            }
            if (TextUtils.equals(TEST.configType, configType)) {
                return TEST;
            }
            if (TextUtils.equals(UAT.configType, configType)) {
                return UAT;
            }
            if (TextUtils.equals(PRODUCT.configType, configType)) {
                return PRODUCT;
            }
            return DEFAULT;
        }
    }
}
