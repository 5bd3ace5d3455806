/*
 * Defines session storage as Rx operations: writes as Completables and the whole table as an
 * Observable list, with no Room types in the signatures.
 */
package com.fenvanor.common.db.datasource;

import com.fenvanor.common.db.entity.SessionEntity;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public interface SessionDataSource {

    Completable insertOrUpdateSession(SessionEntity msgEntity);

    Completable delSession(String msgUid);

    Completable deleteAllSession();

    Observable<List<SessionEntity>> getAllSession();

}
