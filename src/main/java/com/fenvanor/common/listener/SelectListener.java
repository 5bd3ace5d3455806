/*
 * Reports a chosen position, as an int, to the host.
 */
package com.fenvanor.common.listener;

public interface SelectListener {
    void onSelect(int position);
}
