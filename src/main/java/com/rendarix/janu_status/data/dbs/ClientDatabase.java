/*
 * Room database whose only data access point is the drafts DAO, implemented by
 * ClientDatabase_Impl.
 */
package com.rendarix.janu_status.data.dbs;

import androidx.room.RoomDatabase;

import app.daos.DraftDao;

public abstract class ClientDatabase extends RoomDatabase {
    public abstract DraftDao draftDao();
}
