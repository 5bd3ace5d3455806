package com.fenvanor.common.prefs;

/**
 * The password rule of the set-password screens: 6 to 16 characters, at least one letter and one
 * digit, no spaces.
 */
public final class PasswordChecker {

    private PasswordChecker() {
    }

    public static boolean isValid(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)\\S{6,16}");
    }
}
