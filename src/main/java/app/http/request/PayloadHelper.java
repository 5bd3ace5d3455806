package app.http.request;

import app.json.gson.util.GsonProvider;

/** The JSON payload of a request object: its non-null fields. */
public final class PayloadHelper {
    private PayloadHelper() {
    }

    public static String buildPayload(Object request) {
        return GsonProvider.getGson().toJson(request);
    }
}
