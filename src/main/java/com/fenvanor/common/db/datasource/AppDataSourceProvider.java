/*
 * Connects the shared database's session DAO to a new LocalSessionDataSource; each call returns a
 * new wrapper over the same single database.
 */
package com.fenvanor.common.db.datasource;

import android.content.Context;

import com.fenvanor.common.db.AppDatabase;
import com.fenvanor.common.db.datasource.impl.LocalSessionDataSource;

public class AppDataSourceProvider {

    public static SessionDataSource provideSessionDataSource(Context context) {
        AppDatabase database = AppDatabase.getInstance(context);
        return new LocalSessionDataSource(database.sessionDao());
    }

}
