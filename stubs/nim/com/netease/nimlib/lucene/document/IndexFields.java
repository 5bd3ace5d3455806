// Stand-in for the NetEase IM SDK: field names of the full-text index.
package com.netease.nimlib.lucene.document;

public final class IndexFields {
    public static final String TYPE = "type";
    public static final String SUBTYPE = "subtype";
    public static final String DATA_ID = "dataid";
    public static final String ID = "id";
    public static final String TIME = "time";
    public static final String TOKENS = "tokens";
    public static final String CONTENT = "content";
}
