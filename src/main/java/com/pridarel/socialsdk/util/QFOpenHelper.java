package com.pridarel.socialsdk.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pridarel.socialsdk.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the SDK database. FRIEND is only a cache refilled from user/friends, so an upgrade drops
 * the tables and creates them again.
 */
public class QFOpenHelper extends DaoMaster.OpenHelper {

    public QFOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
