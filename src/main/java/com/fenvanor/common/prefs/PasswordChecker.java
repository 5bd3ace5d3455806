package com.fenvanor.common.prefs;

/**
 * Password rule of the sign-in screens: 6 to 16 characters with letters and digits.
 */
public final class PasswordChecker {

    private PasswordChecker() {
    }

    public static boolean isValid(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,16}$");
    }
}
