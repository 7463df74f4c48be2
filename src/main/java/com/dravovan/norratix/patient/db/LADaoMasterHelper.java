/*
 * Supplies one lazily built DAO session for the fixed account database, shared across the process
 * through getInstance. Only the context given on the first call is used; contexts passed on later
 * calls are ignored.
 */
package com.dravovan.norratix.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import norraTixUser.DaoMaster;
import norraTixUser.DaoSession;

/**
 * 注册登录数据库相关
 */
public class LADaoMasterHelper {
    private DaoSession LADaoSession;
    private static volatile LADaoMasterHelper instance;

    public static LADaoMasterHelper getInstance(Context context) {
        // Double-checked locking on the volatile field: the unlocked check skips the lock once the
        // helper is built, and the recheck inside the lock stops two first callers from each
        // building one.
        if (instance == null) {
            synchronized (LADaoMasterHelper.class) {
                if (instance == null)
                    instance = new LADaoMasterHelper(context);
            }
        }
        return instance;
    }

    /**
     * Public, so calling it directly opens another session on the fixed "norratix_account" database
     * outside the shared instance.
     */
    public LADaoMasterHelper(Context mContext) {
        HKLoginOpenHelper loginOpenHelper = new HKLoginOpenHelper(mContext, "norratix_account", null);
        SQLiteDatabase db = loginOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        LADaoSession = daoMaster.newSession();
    }

    public DaoSession getLADaoSession() {
        return this.LADaoSession;
    }
}
