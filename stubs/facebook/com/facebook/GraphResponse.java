// Stand-in for the Facebook SDK (facebook-core/-login): the account comes from the Android account chooser, the identity is made from it; nothing is sent.
package com.facebook;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GraphResponse {
    private final FacebookRequestError error;

    GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    /** The answered request, as a connection that reports its status and does no I/O. */
    public HttpURLConnection getConnection() {
        final int status = error == null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_BAD_REQUEST;
        try {
            return new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
                @Override
                public int getResponseCode() {
                    return status;
                }

                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
