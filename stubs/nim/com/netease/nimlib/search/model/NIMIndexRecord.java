// Stand-in for the NetEase IM SDK: a record of the full-text index.
package com.netease.nimlib.search.model;

import org.apache.lucene.search.ScoreDoc;

public class NIMIndexRecord {
    public long type;
    public long subtype;
    public long dataid;
    public String id;
    public long time;
    public String content;
    public int count;
    public ScoreDoc doc;
}
