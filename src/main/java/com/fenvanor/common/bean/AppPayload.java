/*
 * Holds two int codes; each constructor sets any code it does not receive to -1, so new
 * AppPayload(5) gives scenes 5 and busId -1.
 */
package com.fenvanor.common.bean;

public class AppPayload {
    public int scenes;
    public int busId;

    public AppPayload() {
        this.scenes = -1;
        this.busId = -1;
    }

    public AppPayload(int scenes) {
        this.scenes = scenes;
        this.busId = -1;
    }

    public AppPayload(int scenes, int busId) {
        this.scenes = scenes;
        this.busId = busId;
    }
}
