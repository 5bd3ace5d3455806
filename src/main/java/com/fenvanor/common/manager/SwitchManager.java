/*
 * Holds six on/off switches in one process-wide instance. Each switch starts as true and changes
 * through its setter or directly, because the fields are public.
 */
package com.fenvanor.common.manager;

public class SwitchManager {


    public static SwitchManager getInstance() {
        return SwitchManagerHolder.INSTANCE;
    }

    public boolean popupEnabled = true;
    public boolean vibrateEnabled = true;
    public boolean soundEnabled = true;
    public boolean notifyEnabled = true;
    public boolean autoPlayEnabled = true;
    public boolean videoEnabled = true;

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's
     * class-initialisation locking creates the instance lazily and exactly once.
     */
    private static final class SwitchManagerHolder {
        static final SwitchManager INSTANCE = new SwitchManager();
    }
}
