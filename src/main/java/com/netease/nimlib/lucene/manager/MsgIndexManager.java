/*
 * Singleton that owns a LuceneIndexStore at the current account's index path and a private
 * HandlerThread. Queries, counts and deleteByType run synchronously on the caller's thread. Sync
 * and the other deletions are posted as messages to IndexHandler and run one at a time, in order,
 * on the handler thread. destroy stops that thread before closing the store, and the next
 * getInstance builds a fresh manager.
 */
package com.netease.nimlib.lucene.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.log.facade.LogHelper;
import com.netease.nimlib.lucene.document.LuceneIndexStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.util.SearchKeyUtil;
import com.netease.nimlib.session.SessionClock;

import java.util.List;

public final class MsgIndexManager {

    /**
     * Read and written only inside the class-locked getInstance and destroy.
     */
    private static MsgIndexManager instance;

    /**
     * Volatile so the async request methods can read it without a lock; each copies it into a
     * local first, so a concurrent stopThread setting it to null cannot cause a
     * NullPointerException between the check and the send.
     */
    private volatile IndexHandler handler;
    private LuceneIndexStore luceneIndex;

    private MsgIndexManager() {
        // The index path is resolved once here from the current account; a different account only
        // takes effect after destroy and a new getInstance.
        luceneIndex = new LuceneIndexStore(SdkContext.getContext(), LuceneIndexPath.getIndexPath());
        startThread();
    }

    public static synchronized MsgIndexManager getInstance() {
        if (instance == null) {
            instance = new MsgIndexManager();
            LogHelper.info("LuceneIndexMsgManager", "create LuceneIndexMsgManager instance");
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            // release stops the thread, dropping queued messages, before the store is closed, so
            // no pending task runs against a closed store.
            instance.release();
            instance = null;
            LogHelper.info("LuceneIndexMsgManager", "destroy LuceneIndexMsgManager instance");
        }
    }


    private void release() {
        stopThread();
        luceneIndex.close();
    }

    public final List<NIMIndexRecord> queryRecords(String pkey, int topK) {
        // Runs on the caller's thread, not on the handler thread.
        return luceneIndex.queryTop(65536L, pkey, topK);
    }

    public final List<NIMIndexRecord> queryAllRecords(String pkey, SessionTypeEnum sessionType, String to) {
        return luceneIndex.querySession(65536L, pkey, SearchKeyUtil.getSessionKey(sessionType, to), -1);
    }

    public final List<NIMIndexRecord> queryPage(String pkey, SessionTypeEnum sessionType, String to, int pageNo, int pageSize) {
        return luceneIndex.queryPage(65536L, pkey, SearchKeyUtil.getSessionKey(sessionType, to), pageNo, pageSize);
    }

    public final List<NIMIndexRecord> queryBefore(String pkey, SessionTypeEnum sessionType, String to, NIMIndexRecord beforeDoc, int topK) {
        return luceneIndex.queryBefore(65536L, pkey, SearchKeyUtil.getSessionKey(sessionType, to), beforeDoc, topK);
    }

    /**
     * Returns at once; the delete runs later on the handler thread, and the request is silently
     * dropped after destroy.
     */
    public final void removeSeqId(long seqid) {
        IndexHandler h = handler;
        if(h == null){
            return;
        }
        h.sendSeqDelete(seqid);
    }

    public final void clearSession(SessionTypeEnum sessionType, String sessionId) {
        IndexHandler h = handler;
        if(h == null){
            return;
        }
        h.sendSessionDelete(SearchKeyUtil.getSessionKey(sessionType, sessionId));
    }

    public final void clearSessionRange(SessionTypeEnum sessionType, String sessionId, long startTime, long endTime) {
        IndexHandler h = handler;
        if (h == null) {
            return;
        }
        h.sendRangeDelete(SearchKeyUtil.getSessionKey(sessionType, sessionId), startTime, endTime);
    }

    /**
     * Debounced: each call cancels a pending sync and reschedules it one second later, so a burst
     * of calls yields one sync after the last call.
     */
    public final void scheduleSync() {
        IndexHandler h = handler;
        if(h == null){
            return;
        }
        h.sendSync();
    }

    public final void clearMsgTypeAsync(){
        IndexHandler h = handler;
        if(h == null){
            return;
        }
        h.sendMsgTypeDelete();
    }

    public final void clearAllAsync(){
        IndexHandler h = handler;
        if(h == null){
            return;
        }
        h.sendClearAll();
    }

    private boolean deleteSession(String key){
        return luceneIndex.deleteSession(65536L,key);
    }

    private boolean deleteSessionRange(String key, long startTime, long endTime) {
        return luceneIndex.deleteSessionRange(65536L, key, startTime, endTime);
    }

    private boolean deleteSeqId(long seqid){
        return luceneIndex.deleteSeqId(65536L,seqid);
    }

    private boolean deleteAll(){
        return luceneIndex.deleteAll();
    }

    private boolean deleteMsgType(){
        return luceneIndex.deleteType(65536L);
    }

    /**
     * Syncs from the store's last sync time up to the latest session timetag in chunks of at most
     * 1000, e.g. 2500 to 4700 runs 2500-3500, 3500-4500, 4500-4700. A -1 from either source means
     * nothing is done. The first failed chunk ends the run, leaving the rest for a later sync.
     * Exceptions are caught and logged, so the handler thread keeps running.
     */
    private void doSync() {
        try {
            long latestSessionTimetag = SessionClock.getLatestTimetag();
            if (latestSessionTimetag == -1) {
                return;
            }
            long timetag = luceneIndex.getLastSyncTime(65536L);
            if (timetag == -1) {
                return;
            }
            LogHelper.info("LuceneIndexMsgManager", "try sync from " + timetag + " to " + latestSessionTimetag);
            // sync in steps of at most 1000 time units
            while (timetag < latestSessionTimetag) {
                long nextTimetag;
                nextTimetag = timetag + 1000;
                // Clamps the last chunk so it never passes the latest session timetag.
                nextTimetag = nextTimetag > latestSessionTimetag ? latestSessionTimetag : nextTimetag;
                if (!luceneIndex.syncRecords(nextTimetag, SearchKeyUtil.recordsBetween(timetag, nextTimetag))) {
                    return;
                }
                LogHelper.info("LuceneIndexMsgManager", "done sync unit from " + timetag + " to " + nextTimetag);
                timetag = nextTimetag;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.warnWithThrowable("LuceneIndexMsgManager", "do sync error", e);
        }
    }

    /**
     * Idempotent; HandlerThread.getLooper blocks until the new thread's looper is ready, so the
     * handler is usable as soon as it is assigned.
     */
    private synchronized void startThread() {
        if(handler != null){
            return;
        }
        HandlerThread t = new HandlerThread("LuceneIndexMsgManager");
        t.start();
        handler = new IndexHandler(t.getLooper());
    }

    private synchronized void stopThread() {
        if(handler == null){
            return;
        }
        // Drops every queued message, including a delayed sync, before quitting, so none of them
        // runs after destroy.
        handler.removeCallbacksAndMessages(null);
        Looper looper = handler.getLooper();
        looper.quit();
        handler = null;
        // Waits for the thread to finish a message already running, but skips the join when called
        // on that thread itself, where joining would never return.
        if (looper.getThread() != Thread.currentThread()) {
            try {
                looper.getThread().join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 获取指定会话消息总数
     *
     * @return 返回消息总数
     */
    public int countRecords(String pkey, SessionTypeEnum sessionType, String to) {
        // Synchronous, unlike the queued deletions.
        return luceneIndex.count(65536L, pkey, SearchKeyUtil.getSessionKey(sessionType, to));
    }

    /**
     * 根据消息类型删除消息记录
     */
    public int deleteByType(String pkey, SessionTypeEnum sessionType, String to, int msgType) {
        // Runs synchronously on the caller's thread, unlike the deletions posted to the handler.
        return luceneIndex.deleteByType(65536L, pkey, SearchKeyUtil.getSessionKey(sessionType, to), msgType);
    }

    /**
     * Message codes: 1 is sync, 2 deletes a seq id (Long obj), 3 deletes a session (String key), 4
     * deletes the message type, 5 clears all, and 6 deletes a session time range (nested Pair
     * obj).
     */
    private class IndexHandler extends Handler {

        public IndexHandler(Looper looper) {
            super(looper);
        }

        void sendSync() {
            removeMessages(1);
            sendMessageDelayed(obtainMessage(1), 1000L);
        }

        void sendSeqDelete(long seqid) {
            // The seq id is boxed into msg.obj and unboxed in case 2.
            obtainMessage(2, Long.valueOf(seqid)).sendToTarget();
        }

        void sendSessionDelete(String key) {
            obtainMessage(3, key).sendToTarget();
        }

        void sendRangeDelete(String key, long startTime, long endTime) {
            // Packs the session key with a start and end time pair; case 6 unpacks it in the same
            // layout.
            obtainMessage(6, new Pair<String, Pair<Long, Long>>(key, new Pair<>(startTime, endTime))).sendToTarget();
        }

        void sendMsgTypeDelete() {
            obtainMessage(4).sendToTarget();
        }

        void sendClearAll() {
            obtainMessage(5).sendToTarget();
        }

        @Override
        public void handleMessage(Message msg) {
            // Stays null for sync and for unknown codes, so only the deletions are logged here;
            // doSync logs its own progress.
            String logStr = null;
            switch (msg.what) {
                case 1:
                    doSync();
                    break;
                case 2:
                    long seqid = (Long) msg.obj;
                    boolean ownerResult = deleteSeqId(seqid);
                    logStr = "delete seqId " + seqid + ", result=" + ownerResult;
                    break;
                case 3:
                    String key = (String) msg.obj;
                    boolean r = deleteSession(key);
                    logStr = "delete session " + key + ", result=" + r;
                    break;
                case 5:
                    // r is declared in case 3 but shares the switch block's scope, so each later
                    // case assigns it before use.
                    r = deleteAll();
                    logStr = "delete all, result=" + r;
                    break;
                case 4:
                    r = deleteMsgType();
                    logStr = "delete msg type, result=" + r;
                    break;
                case 6:
                    Pair<String, Pair<Long, Long>> pair = (Pair<String, Pair<Long, Long>>) msg.obj;
                    String sessionId = pair.first;
                    long startTime = pair.second.first;
                    long endTime = pair.second.second;
                    r = deleteSessionRange(sessionId, startTime, endTime);
                    logStr = "delete session range" + sessionId + " startTime=" + startTime + " endTime=" + endTime + ", result=" + r;
                    break;
            }

            if (logStr != null) {
                LogHelper.info("LuceneIndexMsgManager", logStr);
            }
        }
    }
}
