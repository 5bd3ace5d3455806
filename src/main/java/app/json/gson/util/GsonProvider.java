package app.json.gson.util;

import com.google.gson.Gson;

/** The one shared Gson instance. */
public final class GsonProvider {
    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
