/*
 * Builds one Room database for the whole process holding the session table and gives out its
 * session DAO. getInstance creates it lazily, with double-checked locking on the class, so every
 * caller shares one instance built from the application context.
 */
package com.fenvanor.common.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvanor.common.db.dao.SessionDao;
import com.fenvanor.common.db.entity.SessionEntity;

@Database(entities = {SessionEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "Dt.db";
    // Marked volatile so a thread that reads it outside the lock sees a fully built instance.
    private static volatile AppDatabase INSTANCE;

    public abstract SessionDao sessionDao();

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
