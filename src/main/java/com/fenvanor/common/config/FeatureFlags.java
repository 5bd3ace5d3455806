package com.fenvanor.common.config;

/** Build switches, set once by the Application before anything else runs. */
public final class FeatureFlags {
    /** Test builds: domestic sign-in, recharge and login screens, the "taoban" App-Id. */
    public static boolean testModeEnabled;
    /** Debug builds: logging and the "FenvanorLite" App-Id. */
    public static boolean debugLogEnabled;

    private FeatureFlags() {
    }
}
