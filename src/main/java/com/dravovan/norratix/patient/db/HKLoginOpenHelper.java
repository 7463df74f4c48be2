/*
 * Opens the norraTixUser DAO database; an upgrade only creates tables that are missing and leaves
 * existing tables and rows untouched.
 */
package com.dravovan.norratix.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import norraTixUser.DaoMaster;

/**
 * 登录账号数据库的OpenHelper：升级时保留已保存的账号，只补建缺少的表
 */
public class HKLoginOpenHelper extends DaoMaster.OpenHelper {

    public HKLoginOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // true makes each create skip tables that already exist; columns of existing tables are
        // not changed.
        DaoMaster.createAllTables(db, true);
    }
}
