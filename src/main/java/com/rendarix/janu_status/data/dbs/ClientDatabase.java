package com.rendarix.janu_status.data.dbs;

import androidx.room.e_2;

import app.daos.DraftDao;

/**
 * Local database. Its only table is drafts, reached through draftDao.
 */
public abstract class ClientDatabase extends e_2 {
    public abstract DraftDao draftDao();
}
