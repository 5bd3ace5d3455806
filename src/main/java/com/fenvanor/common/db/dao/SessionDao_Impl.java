/*
 * Implements SessionDao on a RoomDatabase. Each write returns a Completable that runs its SQL
 * inside a transaction only when subscribed. The read returns an Observable that reruns the query
 * each time the session table changes. The insert and both delete statements are prepared once in
 * the constructor and reused on every call.
 */
package com.fenvanor.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvanor.common.db.entity.SessionEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl implements SessionDao {
    // Database used for every statement, transaction and change notification in this class.
    private final RoomDatabase __db;

    // Builds the INSERT OR REPLACE statement and binds one entity's four fields to it.
    private final EntityInsertionAdapter<SessionEntity> __insertionAdapterOfSessionEntity;

    // Reuses one compiled statement; each call acquires it, binds it, runs it and releases it.
    private final SharedSQLiteStatement __preparedStmtOfDelSession;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSession;

    public SessionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSessionEntity = new EntityInsertionAdapter<SessionEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key. A fresh
                // entity with mId 0 gets the next id, while mId 7 replaces row 7.
                return "INSERT OR REPLACE INTO `dt_session_tb` (`id`,`session_id`,`from_id`,`msg_uid`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SessionEntity entity) {
                // mId is a primitive int, so it is always bound as a number; 0 is the unset value
                // handled by nullif.
                stmt.bindLong(1, entity.mId);
                // Each nullable string column is bound as SQL NULL when its field is null, and as
                // text otherwise.
                if (entity.mSessionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.mSessionId);
                }
                if (entity.mFromUserId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.mFromUserId);
                }
                if (entity.mMsgUid == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.mMsgUid);
                }
            }
        };
        this.__preparedStmtOfDelSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dt_session_tb where msg_uid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM dt_session_tb";
                return _query;
            }
        };
    }

    @Override
    public Completable insertOrUpdateSession(final SessionEntity entity) {
        // fromCallable defers the insert until subscription, and an exception thrown inside
        // reaches the subscriber as onError. The subscriber's scheduler decides the thread.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // setTransactionSuccessful is reached only if the insert did not throw, so
                // endTransaction in finally commits on success and rolls back on failure.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSessionEntity.insert(entity);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delSession(final String msgUid) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is acquired before binding, and index 1 is the query's only
                // placeholder.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelSession.acquire();
                int _argIndex = 1;
                // A null msgUid binds NULL, and since msg_uid = NULL is never true in SQL, no rows
                // are deleted.
                if (msgUid == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, msgUid);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Released after the transaction ends, even on failure, so the shared
                    // statement can be used again.
                    __preparedStmtOfDelSession.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteAllSession() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement has no parameters, so it is run as acquired.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSession.acquire();
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllSession.release(_stmt);
                }
            }
        });
    }

    @Override
    public Observable<List<SessionEntity>> getAllSession() {
        final String _sql = "SELECT * FROM dt_session_tb";
        // Acquired once with 0 bind arguments, and reused by every run of the query for this
        // Observable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches dt_session_tb, so each committed insert or delete on that table makes the
        // callable run again and emit a new full list.
        return RxRoom.createObservable(__db, false, new String[]{"dt_session_tb"}, new Callable<List<SessionEntity>>() {
            @Override
            public List<SessionEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once per run, and a missing column throws
                    // instead of reading the wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
                    final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
                    final int _cursorIndexOfMsgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_uid");
                    // Sized to the row count so the list does not grow while rows are added.
                    final List<SessionEntity> _result = new ArrayList<SessionEntity>(_cursor.getCount());
                    // An empty table leaves the loop at once and emits an empty list, not null.
                    while (_cursor.moveToNext()) {
                        final SessionEntity _item;
                        _item = new SessionEntity();
                        _item.mId = _cursor.getInt(_cursorIndexOfId);
                        if (_cursor.isNull(_cursorIndexOfSessionId)) {
                            _item.mSessionId = null;
                        } else {
                            _item.mSessionId = _cursor.getString(_cursorIndexOfSessionId);
                        }
                        if (_cursor.isNull(_cursorIndexOfFromUserId)) {
                            _item.mFromUserId = null;
                        } else {
                            _item.mFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfMsgUid)) {
                            _item.mMsgUid = null;
                        } else {
                            _item.mMsgUid = _cursor.getString(_cursorIndexOfMsgUid);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is released even if mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Reports that no type converters are needed, since every column is an int or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
