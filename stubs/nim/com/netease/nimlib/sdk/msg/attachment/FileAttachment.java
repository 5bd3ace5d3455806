// Stand-in for the NetEase IM SDK: file attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String url;

    public FileAttachment() {
    }

    public FileAttachment(File file) {
        this.path = file.getPath();
        this.size = file.length();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson(boolean send) {
        // Writes only path and size, while the SDK's JSON also carries the url.
        return "{\"path\":\"" + path + "\",\"size\":" + size + "}";
    }
}
