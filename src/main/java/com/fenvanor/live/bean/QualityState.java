/*
 * Mutable pair of a double video size and an int count, with getters and setters. toString labels
 * the pair as StreamQuality with size and count, so text from it shows that name and not
 * QualityState.
 */
package com.fenvanor.live.bean;

public final class QualityState {
    private double recVideoSize;
    private int count;

    public QualityState(double recVideoSize, int count) {
        this.recVideoSize = recVideoSize;
        this.count = count;
    }

    public final int getCount() {
        return this.count;
    }

    public final double getRecVideoSize() {
        return this.recVideoSize;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setRecVideoSize(double recVideoSize) {
        this.recVideoSize = recVideoSize;
    }

    @Override
    public String toString() {
        return "StreamQuality(size=" + this.recVideoSize + ", count=" + this.count + ')';
    }
}
