package app.core.http.request;

import androidx.lifecycle.LifecycleOwner;

/** A request bound to its owner's lifecycle (RequestCanceller.bindOwnerScope). */
public class OwnerScope extends HttpRequest {
    public OwnerScope(LifecycleOwner owner) {
        super(owner);
    }
}
