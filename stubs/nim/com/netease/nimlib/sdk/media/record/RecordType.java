// Stand-in for the NetEase IM SDK: audio recording formats.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AMR, AAC;

    public String getFileSuffix() {
        return this == AAC ? ".aac" : ".amr";
    }
}
