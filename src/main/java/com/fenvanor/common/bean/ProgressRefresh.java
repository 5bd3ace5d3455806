/*
 * Carries a single int progress value as a public field.
 */
package com.fenvanor.common.bean;

public class ProgressRefresh {
    public int progress;

    /**
     * Leaves progress at 0.
     */
    public ProgressRefresh() {
    }

    public ProgressRefresh(int progress) {
        this.progress = progress;
    }
}
