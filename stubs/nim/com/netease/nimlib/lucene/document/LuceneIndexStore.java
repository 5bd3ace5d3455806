// Stand-in for the NetEase IM SDK: the Lucene message index behind message search.
package com.netease.nimlib.lucene.document;

import android.content.Context;

import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.segment.Tokenizer;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LuceneIndexStore {
    private final File syncFile;
    private IndexWriter writer;

    public LuceneIndexStore(Context context, String path) {
        File dir = new File(path);
        dir.mkdirs();
        syncFile = new File(dir.getParentFile(), "sync_time");
        try {
            writer = new IndexWriter(FSDirectory.open(dir.toPath()), new IndexWriterConfig(new SpaceAnalyzer()));
        } catch (IOException e) {
            writer = null;
        }
    }

    /** Splits on spaces: the content is tokenized by Tokenizer before it is indexed. */
    private static final class SpaceAnalyzer extends Analyzer {
        @Override
        protected TokenStreamComponents createComponents(String fieldName) {
            return new TokenStreamComponents(new SpaceTokenizer());
        }
    }

    private static final class SpaceTokenizer extends org.apache.lucene.analysis.Tokenizer {
        private final CharTermAttribute term = addAttribute(CharTermAttribute.class);

        @Override
        public boolean incrementToken() throws IOException {
            clearAttributes();
            int c;
            while ((c = input.read()) == ' ') {
                // skip separators
            }
            if (c == -1) {
                return false;
            }
            do {
                term.append((char) c);
            } while ((c = input.read()) != -1 && c != ' ');
            return true;
        }
    }

    private static Query query(long type, String pkey, String sessionKey) {
        BooleanQuery.Builder builder = new BooleanQuery.Builder();
        builder.add(new TermQuery(new Term(IndexFields.TYPE, Long.toString(type))), BooleanClause.Occur.MUST);
        if (sessionKey != null) {
            builder.add(new TermQuery(new Term(IndexFields.ID, sessionKey)), BooleanClause.Occur.MUST);
        }
        if (pkey != null) {
            for (String token : Tokenizer.getInstance().tokenize(pkey, true)) {
                builder.add(new TermQuery(new Term(IndexFields.TOKENS, token)), BooleanClause.Occur.MUST);
            }
        }
        return builder.build();
    }

    /** Hits newest first. */
    private synchronized List<NIMIndexRecord> search(Query query) {
        List<NIMIndexRecord> records = new ArrayList<>();
        if (writer == null) {
            return records;
        }
        try (DirectoryReader reader = DirectoryReader.open(writer, true)) {
            IndexSearcher searcher = new IndexSearcher(reader);
            int max = Math.max(1, reader.maxDoc());
            ScoreDoc[] docs = searcher.search(query, max, new Sort(new SortField(IndexFields.TIME, SortField.Type.LONG, true))).scoreDocs;
            for (ScoreDoc doc : docs) {
                records.add(IndexRecordMapper.fromScoredDocument(searcher.doc(doc.doc), doc));
            }
        } catch (IOException e) {
            records.clear();
        }
        return records;
    }

    private synchronized boolean delete(Query query) {
        if (writer == null) {
            return false;
        }
        try {
            writer.deleteDocuments(query);
            writer.commit();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The newest hit of each session, with the session's hit count, at most topK sessions. */
    public List<NIMIndexRecord> queryTop(long type, String pkey, int topK) {
        Map<String, NIMIndexRecord> sessions = new LinkedHashMap<>();
        for (NIMIndexRecord record : search(query(type, pkey, null))) {
            NIMIndexRecord first = sessions.get(record.id);
            if (first == null) {
                if (topK > 0 && sessions.size() >= topK) {
                    continue;
                }
                record.count = 0;
                sessions.put(record.id, first = record);
            }
            first.count++;
        }
        return new ArrayList<>(sessions.values());
    }

    public List<NIMIndexRecord> querySession(long type, String pkey, String sessionKey, int limit) {
        List<NIMIndexRecord> records = search(query(type, pkey, sessionKey));
        return limit < 0 || records.size() <= limit ? records : new ArrayList<>(records.subList(0, limit));
    }

    public List<NIMIndexRecord> queryPage(long type, String pkey, String sessionKey, int pageNo, int pageSize) {
        List<NIMIndexRecord> records = search(query(type, pkey, sessionKey));
        int from = Math.min(records.size(), pageNo * pageSize);
        return new ArrayList<>(records.subList(from, Math.min(records.size(), from + pageSize)));
    }

    public List<NIMIndexRecord> queryBefore(long type, String pkey, String sessionKey, NIMIndexRecord before, int topK) {
        List<NIMIndexRecord> result = new ArrayList<>();
        for (NIMIndexRecord record : search(query(type, pkey, sessionKey))) {
            if (before == null || record.time < before.time) {
                result.add(record);
                if (topK > 0 && result.size() >= topK) {
                    break;
                }
            }
        }
        return result;
    }

    public int count(long type, String pkey, String sessionKey) {
        return search(query(type, pkey, sessionKey)).size();
    }

    public boolean deleteSession(long type, String sessionKey) {
        return delete(query(type, null, sessionKey));
    }

    public boolean deleteSessionRange(long type, String sessionKey, long startTime, long endTime) {
        BooleanQuery.Builder builder = new BooleanQuery.Builder();
        builder.add(query(type, null, sessionKey), BooleanClause.Occur.MUST);
        builder.add(NumericRangeQuery.newLongRange(IndexFields.TIME, startTime, endTime, true, true), BooleanClause.Occur.MUST);
        return delete(builder.build());
    }

    public boolean deleteSeqId(long type, long seqId) {
        BooleanQuery.Builder builder = new BooleanQuery.Builder();
        builder.add(query(type, null, null), BooleanClause.Occur.MUST);
        builder.add(new TermQuery(new Term(IndexFields.DATA_ID, Long.toString(seqId))), BooleanClause.Occur.MUST);
        return delete(builder.build());
    }

    public boolean deleteType(long type) {
        return delete(query(type, null, null));
    }

    /** Deletes the session's hits of one message type; returns how many. */
    public int deleteByType(long type, String pkey, String sessionKey, int msgType) {
        int deleted = 0;
        for (NIMIndexRecord record : search(query(type, pkey, sessionKey))) {
            if (record.subtype == msgType && deleteSeqId(type, record.dataid)) {
                deleted++;
            }
        }
        return deleted;
    }

    public synchronized boolean deleteAll() {
        if (writer == null) {
            return false;
        }
        try {
            writer.deleteAll();
            writer.commit();
            syncFile.delete();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Order number up to which messages are indexed; 0 before the first sync. */
    public long getLastSyncTime(long type) {
        try {
            return syncFile.exists() ? Long.parseLong(new String(Files.readAllBytes(syncFile.toPath()), StandardCharsets.UTF_8).trim()) : 0;
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    public synchronized boolean syncRecords(long timetag, List<NIMIndexRecord> records) {
        if (writer == null) {
            return false;
        }
        try {
            for (NIMIndexRecord record : records) {
                Document doc = IndexRecordMapper.toDocument(record);
                writer.addDocument(doc);
            }
            writer.commit();
            Files.write(syncFile.toPath(), Long.toString(timetag).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // already closed
            }
            writer = null;
        }
    }
}
