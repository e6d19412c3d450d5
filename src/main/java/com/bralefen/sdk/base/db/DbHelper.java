/*
 * Opens a named SQLite database that creates no tables of its own. Schema changes come from the
 * UpgradeListener, which runs inside onUpgrade and issues its statements through execSql. During
 * that callback execSql targets the database being upgraded, because getWritableDatabase cannot be
 * called again while the database is still opening. Otherwise execSql uses the writable database.
 */
package com.bralefen.sdk.base.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralefen.sdk.base.db.exception.DbException;

/**
 * Opens the SDK's SQLite database; a newer version runs the UpgradeListener.
 */
public class DbHelper extends SQLiteOpenHelper {

    public interface UpgradeListener {
        void onUpgrade(DbHelper dbHelper, int oldVersion, int newVersion);
    }

    private final UpgradeListener upgradeListener;
    private SQLiteDatabase upgrading;

    public DbHelper(Context context, String name, int version, UpgradeListener upgradeListener) {
        super(context, name, null, version);
        this.upgradeListener = upgradeListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (upgradeListener != null) {
            upgrading = db;
            try {
                upgradeListener.onUpgrade(this, oldVersion, newVersion);
            } finally {
                upgrading = null;
            }
        }
    }

    public void execSql(String sql) throws DbException {
        try {
            (upgrading != null ? upgrading : getWritableDatabase()).execSQL(sql);
        } catch (SQLException e) {
            // Android's SQLException is unchecked; wrapping it makes callers handle a checked
            // DbException.
            throw new DbException(e);
        }
    }
}
