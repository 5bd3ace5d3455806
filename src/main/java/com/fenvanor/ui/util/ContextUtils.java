/*
 * Reports whether a context is still usable by checking the activity it is or directly wraps.
 */
package com.fenvanor.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtils {

    // Returns false only when the context is (or wraps) a finishing or destroyed activity.
    public static boolean isContextDead(Context context) {
        if (context instanceof Activity) {
            return !isActivityDead((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // Only one wrapper level is unwrapped; an activity wrapped deeper, like any
            // non-activity context, falls through to true.
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                return !isActivityDead((Activity) ((ContextWrapper) context).getBaseContext());
            }
        }
        return true;
    }

    private static boolean isActivityDead(Activity activity) {
        if (activity == null) {
            return true;
        }
        // Activity.isDestroyed requires API 17.
        return activity.isFinishing() || activity.isDestroyed();
    }
}
