// Stand-in for the NetEase IM SDK: video attachment.
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment extends FileAttachment {
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb.jpg";
    }
}
