// Stand-in for the Facebook SDK (facebook-core): crash reports are written to the log (tag FacebookSDK), nothing is sent.
package com.facebook.internal.instrument;

import android.util.Log;

public final class InstrumentData {
    public enum Type {
        CrashShield
    }

    private final Throwable throwable;
    private final Type type;

    private InstrumentData(Throwable throwable, Type type) {
        this.throwable = throwable;
        this.type = type;
    }

    public void save() {
        Log.w("FacebookSDK", "instrument data " + type, throwable);
    }

    public static final class Builder {
        private Builder() {
        }

        public static InstrumentData build(Throwable throwable, Type type) {
            return new InstrumentData(throwable, type);
        }
    }
}
