/*
 * Declares the session-table operations for Room: an insert that replaces a conflicting row, a
 * delete by message uid, a delete of all rows, and a query that streams every row.
 */
package com.fenvanor.common.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvanor.common.db.entity.SessionEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

@Dao
public interface SessionDao {

    /**
     * REPLACE overwrites a row whose primary key id already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertOrUpdateSession(SessionEntity entity);

    @Query("DELETE FROM dt_session_tb where msg_uid=:msgUid")
    Completable delSession(String msgUid);

    @Query("DELETE FROM dt_session_tb")
    Completable deleteAllSession();

    @Query("SELECT * FROM dt_session_tb")
    Observable<List<SessionEntity>> getAllSession();

}
