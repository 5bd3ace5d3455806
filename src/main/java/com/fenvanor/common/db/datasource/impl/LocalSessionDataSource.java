/*
 * Implements SessionDataSource by passing each call unchanged to a SessionDao. The returned
 * Completables and Observable are the DAO's own, so the database work still starts only when
 * someone subscribes.
 */
package com.fenvanor.common.db.datasource.impl;

import com.fenvanor.common.db.dao.SessionDao;
import com.fenvanor.common.db.datasource.SessionDataSource;
import com.fenvanor.common.db.entity.SessionEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public class LocalSessionDataSource implements SessionDataSource {

    /**
     * Supplied by the caller and held for this object's lifetime; every operation goes through it.
     */
    private final SessionDao mSessionDao;

    public LocalSessionDataSource(SessionDao msgDao) {
        mSessionDao = msgDao;
    }

    @Override
    public Completable insertOrUpdateSession(SessionEntity msgEntity) {
        return mSessionDao.insertOrUpdateSession(msgEntity);
    }

    @Override
    public Completable delSession(String msgUid) {
        return mSessionDao.delSession(msgUid);
    }

    @Override
    public Completable deleteAllSession() {
        return mSessionDao.deleteAllSession();
    }

    @Override
    public Observable<List<SessionEntity>> getAllSession() {
        return mSessionDao.getAllSession();
    }

}
