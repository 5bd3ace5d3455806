/*
 * Creates, checks and opens the single-table Room schema for dt_session_tb and hands out its one
 * DAO. Room uses the open delegate in a fixed way: on a fresh file it runs createAllTables, and on
 * every open it compares the stored identity hash and runs onValidateSchema before onOpen starts
 * invalidation tracking. The invalidation tracker, the clear call and onValidateSchema each name
 * the same table, so a schema change must be made in all of them. sessionDao lazily builds one
 * SessionDao_Impl per database instance.
 */
package com.fenvanor.common.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.fenvanor.common.db.dao.SessionDao;
import com.fenvanor.common.db.dao.SessionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase (table dt_session_tb of SessionEntity, version 1), in the
 * generated style of SessionDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Written into room_master_table by createAllTables and passed to the open delegate. Room
    // compares the stored value with this one on open, so a schema edit that keeps the same hash
    // would not be seen as a change.
    private static final String IDENTITY_HASH = "5f4a1c3e9b2d7a60c8e1f3b5d7a9c2e4";

    // Volatile so that the unlocked first read in sessionDao sees an instance that was fully
    // assigned inside the synchronized block.
    private volatile SessionDao _sessionDao;

    @NonNull
    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        // Schema version 1; the same hash is given as both the current and the legacy identity
        // hash.
        return new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            @Override
            public void createAllTables(@NonNull SQLiteConnection connection) {
                // id is a NOT NULL autoincrement primary key, and the three TEXT columns accept
                // null; onValidateSchema expects exactly this shape.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `dt_session_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT, `from_id` TEXT, `msg_uid` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running creation
                // again overwrites the hash instead of adding a second row.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SQLiteConnection connection) {
                // Only the entity table is dropped; room_master_table is left in place.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `dt_session_tb`");
            }

            @Override
            public void onCreate(@NonNull SQLiteConnection connection) {
            }

            @Override
            public void onOpen(@NonNull SQLiteConnection connection) {
                // Without this, writes to dt_session_tb would not notify the observers registered
                // through the tracker.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(@NonNull SQLiteConnection connection) {
                // Runs before any migration step touches the tables.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override
            public void onPostMigrate(@NonNull SQLiteConnection connection) {
            }

            @NonNull
            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
                final Map<String, TableInfo.Column> columns = new HashMap<>(4);
                // Arguments are name, type, notNull, primary-key position and default value: id is
                // key column 1 and NOT NULL, while the others use 0 (not a key) and false.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("from_id", new TableInfo.Column("from_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("msg_uid", new TableInfo.Column("msg_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets mean no foreign keys and no indices are expected; an index
                // added by hand would make validation fail.
                final TableInfo expected = new TableInfo("dt_session_tb", columns, new HashSet<>(0), new HashSet<>(0));
                final TableInfo existing = TableInfo.read(connection, "dt_session_tb");
                // Any difference in a column's name, type, nullability or key position fails the
                // open, and the message prints both the expected and the found table.
                if (!expected.equals(existing)) {
                    return new RoomOpenDelegate.ValidationResult(false, "dt_session_tb(com.fenvanor.common.db.entity.SessionEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final Map<String, String> shadowTablesMap = new HashMap<>(0);
        final Map<String, Set<String>> viewTables = new HashMap<>(0);
        // dt_session_tb is the only observed table; there are no shadow tables or views to map.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "dt_session_tb");
    }

    @Override
    public void clearAllTables() {
        // The false flag tells Room the schema has no foreign keys, so it does not need to switch
        // foreign-key checks off while clearing.
        super.performClear(false, "dt_session_tb");
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> result = new HashMap<>();
        // Tells Room which converter classes SessionDao_Impl needs, so that missing converters can
        // be detected when the database is built.
        result.put(SessionDao.class, SessionDao_Impl.getRequiredConverters());
        return result;
    }

    @Override
    public SessionDao sessionDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (_sessionDao != null) {
            return _sessionDao;
        }
        synchronized (this) {
            if (_sessionDao == null) {
                _sessionDao = new SessionDao_Impl(this);
            }
            return _sessionDao;
        }
    }
}
