/*
 * Lazy holder singleton: the JVM initialises the nested holder once, on the first getInstance
 * call, creating the only instance. language is a public mutable field and stays null until set.
 */
package com.fenvanor.home.support.settings;

public class LanguageSettings {
    public String language;

    private LanguageSettings() {
    }

    private static class InstanceHolder {
        private static final LanguageSettings instance = new LanguageSettings();
    }

    public static LanguageSettings getInstance() {
        return LanguageSettings.InstanceHolder.instance;
    }
}
