// Stand-in for the Facebook SDK (facebook-core/-login): the account comes from the Android account chooser, the identity is made from it; nothing is sent.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
