/*
 * Applies schema changes when the database helper reports an upgrade, adding columns to the
 * MessageBean and ContactBean tables. The steps depend only on oldVersion, and newVersion is only
 * logged. The version 5 block falls through into the version 6 block, so a version 5 database gets
 * both sets of changes in order.
 */
package com.bralefen.sdk.hjbase.db;

import com.bralefen.sdk.base.db.DbHelper;
import com.bralefen.sdk.base.db.exception.DbException;
import com.bralefen.sdk.base.utils.LogUtils;

class DbUpgradeListener implements DbHelper.UpgradeListener {

    final DbManager manager;
    DbUpgradeListener(DbManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpgrade(DbHelper dbHelper, int oldVersion, int newVersion) {
        LogUtils.d("dev_chat", "onUpgrade oldVersion:" + oldVersion + ",newVersion:"
                + newVersion);
        try {
            // Case 5 has no break, so a version 5 database runs its one statement and then all
            // eleven of case 6, twelve in all. Version 6 runs eleven, and any other version runs
            // none.
            switch (oldVersion) {
                case 5:
                    String sql = "alter table MessageBean add messageid text";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql);
                    // Each statement is logged before it runs, so the log shows which one failed.
                    dbHelper.execSql(sql);
                // Adds one column to MessageBean and ten to ContactBean. The break ends the chain
                // here.
                case 6:
                    String sql1 = "alter table MessageBean add other text";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql1);
                    dbHelper.execSql(sql1);

                    String sql2 = "alter table ContactBean add isFriend integer";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql2);
                    dbHelper.execSql(sql2);

                    String sql3 = "alter table ContactBean add blocked integer";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql3);
                    dbHelper.execSql(sql3);

                    String sql4 = "alter table ContactBean add replied integer";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql4);
                    dbHelper.execSql(sql4);

                    String sql5 = "alter table ContactBean add pinyin text";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql5);
                    dbHelper.execSql(sql5);

                    String sql6 = "alter table ContactBean add firstchar text";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql6);
                    dbHelper.execSql(sql6);

                    String sql7 = "alter table ContactBean add datetime integer";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql7);
                    dbHelper.execSql(sql7);

                    String sql8 = "alter table ContactBean add snippet text";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql8);
                    dbHelper.execSql(sql8);

                    String sql9 = "alter table ContactBean add unreadCount integer";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql9);
                    dbHelper.execSql(sql9);

                    String sql10 = "alter table ContactBean add msgCount integer";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql10);
                    dbHelper.execSql(sql10);

                    String sql11 = "alter table ContactBean add other text";
                    LogUtils.d("dev_db", "onUpgrade exec sql:" + sql11);
                    dbHelper.execSql(sql11);
                    break;
            }
        } catch (DbException e) {
            LogUtils.logEx("onUpgrade exec sql fail!", e);
        }
    }
}
