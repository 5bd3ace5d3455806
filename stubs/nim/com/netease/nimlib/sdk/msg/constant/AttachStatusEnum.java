// Stand-in for the NetEase IM SDK: attachment transfer states.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail, cancel
}
