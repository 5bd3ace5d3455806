/*
 * Callback for two panel events: a chosen gift and a visibility change.
 */
package com.fenvanor.gifts;

import com.fenvanor.common.bean.GiftBean;

public interface GiftActionListener {
    void onGiftSelected(GiftBean gift);
    void onPanelVisibilityChanged(boolean visible);
}
