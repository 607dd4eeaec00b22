/*
 * Keeps the last three user names that logged in, each with its login time, in a SQLite table.
 * getInstance shares one helper, and getRecords lists the rows with the most recent login first.
 * saveLogin either refreshes a known name's time or, once three rows exist, reuses the least
 * recent row for a new name instead of deleting a row.
 */
package com.dratetia.sdobu.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratetia.common.b.Logger;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryDb extends SQLiteOpenHelper {
    private static final String LOGIN_HISTORY_DB = "cgu_android_login_history_db.db";
    private static final String LOGIN_HISTORY_TABLE = "login_history_table";

    private static LoginHistoryDb instance = null;

    private LoginHistoryDb(Context context) {
        // Schema version 2; onUpgrade only reruns CREATE TABLE IF NOT EXISTS, so a table from
        // version 1 is kept unchanged.
        super(context, LOGIN_HISTORY_DB, null, 2);
    }

    public static LoginHistoryDb getInstance(Context context) {
        if (instance == null) {
            instance = new LoginHistoryDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = String
                .format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER primary key autoincrement, %s text,%s INTEGER);",
                        LOGIN_HISTORY_TABLE, LoginHistoryColumns.LOGIN_ID,
                        LoginHistoryColumns.USER_NAME, LoginHistoryColumns.LOGIN_TIME);

        Logger.logDebug(LoginHistoryDb.class.getSimpleName(), "sql:" + sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Stamps the row with the current time in milliseconds, which moves it to the head of the list
     * ordered by login time.
     */
    private void updateLogin(int loginId, String loginName) {
        String where = LoginHistoryColumns.LOGIN_ID + " = ?";
        String[] whereValue = { Integer.toString(loginId) };

        ContentValues values = new ContentValues();
        values.put(LoginHistoryColumns.USER_NAME, loginName);
        values.put(LoginHistoryColumns.LOGIN_TIME, System.currentTimeMillis());
        SQLiteDatabase db = getReadableDatabase();
        db.update(LOGIN_HISTORY_TABLE, values, where, whereValue);
    }

    /**
     * Returns -1 for a null list or when nothing matches. With no early exit, the last match,
     * which is the least recent duplicate, wins.
     */
    private static int findLoginId(String userName,
                                   List<LoginRecord> loginRecords) {
        int id = -1;

        if (loginRecords != null) {
            for (LoginRecord cr : loginRecords) {
                if (cr.getUserName().equals(userName)) {
                    id = cr.getId();
                }
            }
        }
        return id;
    }

    /**
     * Returns null for an empty table; each record holds only the id and the name, not the login
     * time.
     */
    public final List<LoginRecord> getRecords() {
        List<LoginRecord> records = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(LOGIN_HISTORY_TABLE, null, null, null, null,
                null, "LOGIN_TIME DESC");
        if (cursor != null && cursor.getCount() > 0) {
            records = new ArrayList<LoginRecord>();
            while (cursor.moveToNext()) {
                LoginRecord record = new LoginRecord();
                record.setId(cursor.getInt(cursor
                        .getColumnIndex(LoginHistoryColumns.LOGIN_ID)));
                record.setUserName(cursor.getString(cursor
                        .getColumnIndex(LoginHistoryColumns.USER_NAME)));
                records.add(record);
            }
            cursor.close();
        }
        return records;
    }

    public final void saveLogin(String userName) {
        try {
            List<LoginRecord> records = getRecords();
            if (records != null && records.size() == 3) {
                int id = findLoginId(userName, records);
                if (id == -1) {
                    // With three rows sorted newest first, index 2 is the oldest login. For ids 4,
                    // 7, 2 in that order, a new name overwrites row 2, which then leads the list.
                    id = records.get(2).getId();
                }
                updateLogin(id, userName);
            } else {
                // Below three rows, a new name is inserted and a known name has its time
                // refreshed; a null list counts as no match.
                int id = findLoginId(userName, records);
                if (id == -1) {
                    ContentValues values = new ContentValues();
                    values.put(LoginHistoryColumns.USER_NAME, userName);
                    values.put(LoginHistoryColumns.LOGIN_TIME,
                            System.currentTimeMillis());

                    SQLiteDatabase db = getReadableDatabase();
                    db.insert(LOGIN_HISTORY_TABLE, null, values);
                } else {
                    updateLogin(id, userName);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller is not told whether the save took place.
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

    public final class LoginRecord {
        private Integer id;
        private String userName;

        public final Integer getId() {
            return id;
        }

        public final void setId(Integer id) {
            this.id = id;
        }

        public final void setUserName(String userName) {
            this.userName = userName;
        }

        public final String getUserName() {
            return userName;
        }
    }

    private static final class LoginHistoryColumns {
        public static final String LOGIN_ID = "login_id";
        public static final String USER_NAME = "user_name";
        public static final String LOGIN_TIME = "login_time";
    }
}
