package com.netease.nimlib.lucene.document;

import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.segment.Tokenizer;

import java.util.ArrayList;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexOptions;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

public class IndexRecordMapper {

    /**
     * Exact-match field type: indexed by document only, with no frequencies or positions, not
     * tokenized, and stored so the value can be read back.
     */
    private static final FieldType idFieldType = new FieldType();

    static {
        idFieldType.setIndexOptions(IndexOptions.DOCS);
        idFieldType.setTokenized(false);
        idFieldType.setStored(true);
    }

    public static final NIMIndexRecord fromDocument(Document doc, int count) {
        return fromDocumentWithScore(doc, count, null);
    }

    private static final NIMIndexRecord fromDocumentWithScore(Document doc, int count, ScoreDoc scoreDoc) {
        NIMIndexRecord record = new NIMIndexRecord();
        record.type = Long.parseLong(doc.get(IndexFields.TYPE));
        record.subtype = Long.parseLong(doc.get(IndexFields.SUBTYPE));
        record.dataid = Long.parseLong(doc.get(IndexFields.DATA_ID));
        record.id = doc.get(IndexFields.ID);
        record.time = Long.parseLong(doc.get(IndexFields.TIME));
        record.content = doc.get(IndexFields.CONTENT);
        record.count = count;
        // Null when reached through fromDocument; fromScoredDocument keeps the hit and fixes count
        // at 1.
        record.doc = scoreDoc;
        return record;
    }

    public static final NIMIndexRecord fromScoredDocument(Document doc, ScoreDoc scoreDoc) {
        return fromDocumentWithScore(doc, 1, scoreDoc);
    }

    public static final Document toDocument(NIMIndexRecord record) {
        Document doc = new Document();
        // Type and dataid are indexed as decimal strings, so an exact term lookup must use that
        // form, e.g. 7 as "7".
        Field type = new Field(IndexFields.TYPE, Long.valueOf(record.type).toString(), idFieldType);
        // Subtype is stored only, not indexed, so it can be read back but not searched.
        StoredField subtype = new StoredField(IndexFields.SUBTYPE, record.subtype);
        Field dataid = new Field(IndexFields.DATA_ID, Long.valueOf(record.dataid).toString(), idFieldType);
        Field id = new Field(IndexFields.ID, record.id, idFieldType);
        // The id is both an exact-match term and sorted doc values under the same name, allowing
        // lookup and sorting by id; getBytes uses the platform default charset.
        SortedDocValuesField docId = new SortedDocValuesField(IndexFields.ID, new BytesRef(record.id.getBytes()));
        // Time is added twice: LongField gives numeric range queries and stored retrieval,
        // NumericDocValuesField gives sorting by time.
        LongField timeIndex = new LongField(IndexFields.TIME, record.time, Field.Store.YES);
        NumericDocValuesField docTime = new NumericDocValuesField(IndexFields.TIME, record.time);
        // Tokens are indexed for full-text search but not stored, while content is stored but not
        // indexed, so matches come from tokens and the returned text from content.
        TextField tokens = new TextField(IndexFields.TOKENS, tokenizeContent(record), Field.Store.NO);
        StoredField content = new StoredField(IndexFields.CONTENT, record.content);
        doc.add(type);
        doc.add(subtype);
        doc.add(dataid);
        doc.add(id);
        doc.add(docId);
        doc.add(timeIndex);
        doc.add(docTime);
        doc.add(tokens);
        doc.add(content);
        return doc;
    }

    /**
     * Joins tokenizer output with single spaces and trims the trailing one, e.g. [ab, cd] gives
     * "ab cd"; an empty list gives an empty string.
     */
    private static final String tokenizeContent(NIMIndexRecord record){
        ArrayList<String> tokens = Tokenizer.getInstance().tokenize(record.content,true);
        StringBuilder sb = new StringBuilder();
        for(String token:tokens){
            sb.append(token).append(" ");
        }
        return sb.toString().trim();
    }
}
