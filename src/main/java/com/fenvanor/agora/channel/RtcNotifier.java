/*
 * Static notification methods that take an RtcEventCallback and a value but have empty bodies, so
 * calling any of them has no effect on the callback.
 */
package com.fenvanor.agora.channel;

/**
 * RtcEventCallback 回调的空实现
 */
public final class RtcNotifier {
    
    public static void notifyStatus(RtcEventCallback callback, 
                                    String status) {
    }
    
    public static void notifyCode(RtcEventCallback callback, 
                                 int errCode) {
    }
    
    public static void notifyMessage(RtcEventCallback callback, 
                                    String message) {
    }
    
    public static void notifyWarning(RtcEventCallback callback, 
                                    String warn) {
    }
    
    public static void notifyReset(RtcEventCallback callback) {
    }
    
    /**
     * The flag and source arguments go unused, like every parameter in this class.
     */
    public static void notifyFlag(RtcEventCallback callback, 
                                 boolean flag, 
                                 String source) {
    }
}
