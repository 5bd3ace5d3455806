// Stand-in for the Facebook SDK (facebook-core/-login): the account comes from the Android account chooser, the identity is made from it; nothing is sent.
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
