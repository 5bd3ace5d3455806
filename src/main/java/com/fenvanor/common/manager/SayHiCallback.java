/*
 * Reports whether a greeting to userId at a list position succeeded.
 */
package com.fenvanor.common.manager;

public interface SayHiCallback {
    void onSayHiFailed(String userId, int position);

    void onSayHiSucceeded(String userId, int position);
}
