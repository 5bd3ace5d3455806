/*
 * Starts an activity from an existing Activity and replaces the default window transition with the
 * push-left enter and exit animations. Both methods build an explicit Intent, and the extras
 * variant copies the Bundle into it before starting.
 */
package com.fenvanor.common.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvanor.config.R;

public class ActivityNavigator {

    /**
     * 无参数启动 Activity，带推动动画
     */
    public static void startActivityWithTransition(Activity activity, Class<?> targetActivity) {
        Intent intent = new Intent(activity, targetActivity);
        activity.startActivity(intent);
        // Android applies overridePendingTransition to the transition just requested, so it has to
        // follow startActivity.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 带参数启动 Activity，带推动动画
     */
    public static void startActivityWithExtras(Activity activity,
                                               Class<?> targetActivity,
                                               Bundle extras) {
        Intent intent = new Intent(activity, targetActivity);
        intent.putExtras(extras);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
