/*
 * Single-method callback that receives a PK result as a JSON string.
 */
package com.fenvanor.live.ui.module.listener;

public interface PkResultListener {
    void onResult(String json);
}
