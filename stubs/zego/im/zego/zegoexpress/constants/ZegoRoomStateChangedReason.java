// Stand-in for Zego Express ZegoRoomStateChangedReason: why a room's connection state changed, with its number.
package im.zego.zegoexpress.constants;

public enum ZegoRoomStateChangedReason {
    LOGINED(1),
    LOGIN_FAILED(2),
    RECONNECTING(3),
    RECONNECTED(4),
    RECONNECT_FAILED(5),
    KICK_OUT(6),
    LOGOUT(7),
    LOGOUT_FAILED(8);

    private final int value;

    ZegoRoomStateChangedReason(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The reason with that number, or null. */
    public static ZegoRoomStateChangedReason getZegoRoomStateChangedReason(int value) {
        for (ZegoRoomStateChangedReason reason : values()) {
            if (reason.value == value) {
                return reason;
            }
        }
        return null;
    }
}
