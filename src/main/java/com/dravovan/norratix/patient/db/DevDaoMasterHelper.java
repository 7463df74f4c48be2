/*
 * Opens the named database in writable mode through HKDevOpenHelper and keeps one DAO session on
 * it. No instance is shared: each construction opens a new helper, database handle and session.
 */
package com.dravovan.norratix.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import norraTix.DaoMaster;
import norraTix.DaoSession;

/**
 * 设备相关
 */
public class DevDaoMasterHelper {

    private DaoSession devSession;

    public DevDaoMasterHelper(Context mContext, String dbName) {
        HKDevOpenHelper devOpenHelper = new HKDevOpenHelper(mContext, dbName, null);
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        devSession = daoMaster.newSession();
    }

    public DaoSession getDevDaoSession() {
        return this.devSession;
    }
}
