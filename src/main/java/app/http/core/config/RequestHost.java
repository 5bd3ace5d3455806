package app.http.core.config;

/** A request that goes to its own host instead of the server's. */
public interface RequestHost {
    String getHost();
}
