package app.http.core.config;

import com.fenvanor.http.model.BodyType;

/** A request that chooses how its parameters are encoded. */
public interface RequestBodyType {
    BodyType getBodyType();
}
