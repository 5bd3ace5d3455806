/*
 * Fixed fallbacks for a server config that ignore the server passed in: form bodies,
 * CacheMode.DEFAULT and a cache time with no limit.
 */
package app.net.http.config;

import com.fenvanor.http.model.BodyType;
import com.fenvanor.http.model.CacheMode;

/** Defaults of a server config: form bodies, no cache. */
public final class ServerDefaults {
    private ServerDefaults() {
    }

    public static BodyType getBodyType(ServerConfig server) {
        return BodyType.FORM;
    }

    public static CacheMode getCacheMode(ServerConfig server) {
        return CacheMode.DEFAULT;
    }

    public static long getCacheTime(ServerConfig server) {
        // Long.MAX_VALUE means a cached result is never too old by age alone.
        return Long.MAX_VALUE;
    }
}
