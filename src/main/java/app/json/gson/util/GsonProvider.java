package app.json.gson.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The one shared Gson instance. A String field or result takes numbers and booleans as their text and
 * skips an object or array (read as null), as callers of one endpoint type its data differently.
 */
public final class GsonProvider {
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(String.class, new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case STRING:
                case NUMBER:
                    return in.nextString();
                case BOOLEAN:
                    return Boolean.toString(in.nextBoolean());
                default:
                    in.skipValue();
                    return null;
            }
        }
    }).create();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
