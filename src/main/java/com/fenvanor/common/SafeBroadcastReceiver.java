/*
 * Abstract BroadcastReceiver base adding no members of its own.
 */
package com.fenvanor.common;

import android.content.BroadcastReceiver;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
}
