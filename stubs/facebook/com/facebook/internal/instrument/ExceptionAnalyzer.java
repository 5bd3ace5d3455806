// Stand-in for the Facebook SDK (facebook-core): crash reports are written to the log (tag FacebookSDK), nothing is sent.
package com.facebook.internal.instrument;

import android.util.Log;

public final class ExceptionAnalyzer {
    private ExceptionAnalyzer() {
    }

    public static void execute(Throwable e) {
        Log.w("FacebookSDK", "exception analyzed", e);
    }
}
