/*
 * Keeps a small SQLite history of card numbers and their plate numbers, capped at five rows.
 * getInstance gives every caller one shared helper. getRecords reads the rows with the newest id
 * first, and saveRecord uses that list to decide whether to update a known card, insert a new one,
 * or first drop the lowest id. The table definition and every query take their column names from
 * ChargeHistoryColumns, so a rename there applies to all of them.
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

public class ChargeHistoryDb extends SQLiteOpenHelper {
    private static final String CHARGE_HISTORY_DB = "cgu_android_charge_history_db.db";
    private static final String CHARGE_HISTORY_TABLE = "charge_history_table";
    private static final int DB_VERSION = 1;

    private static ChargeHistoryDb instance = null;

    private ChargeHistoryDb(Context context) {
        super(context, CHARGE_HISTORY_DB, null, DB_VERSION);
    }

    /**
     * Created on the first call and returned on every call after that, so later calls get the same
     * helper whatever Context they pass.
     */
    public static ChargeHistoryDb getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeHistoryDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s INTEGER primary key autoincrement, %s text,%s INTEGER);",
                CHARGE_HISTORY_TABLE, ChargeHistoryColumns.CHARGE_ID,
                ChargeHistoryColumns.CARD_NO, ChargeHistoryColumns.PLATE_NO);

        Logger.logDebug(ChargeHistoryDb.class.getSimpleName(), "sql:" + sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS does nothing when the table already exists, so an upgrade
        // keeps the current rows and schema.
        onCreate(db);
    }

    /**
     * Overwrites the card and plate of the row with this id. The id itself is unchanged, so the
     * row keeps its place in the id-descending list.
     */
    private void updateRecord(int id, String cardNo, String plateNo) {
        String where = ChargeHistoryColumns.CHARGE_ID + " = ?";
        String[] whereValue = { Integer.toString(id) };

        ContentValues values = new ContentValues();
        values.put(ChargeHistoryColumns.CARD_NO, cardNo);
        values.put(ChargeHistoryColumns.PLATE_NO, plateNo);
        SQLiteDatabase db = getReadableDatabase();
        db.update(CHARGE_HISTORY_TABLE, values, where, whereValue);
    }

    /**
     * Returns -1 for a null list or when nothing matches. The loop does not stop at a hit, so with
     * duplicate card numbers the last match wins, which in getRecords order is the lowest id. A
     * stored null card number throws here.
     */
    private static int findChargeId(String cardNo,
                                    List<ChargeRecord> chargeRecords) {
        int id = -1;

        if (chargeRecords != null) {
            for (ChargeRecord cr : chargeRecords) {
                if (cr.getCardNo().equals(cardNo)) {
                    id = cr.getChargeId();
                }
            }
        }
        return id;
    }

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must test for
     * null before using the result.
     */
    public final List<ChargeRecord> getRecords() {
        List<ChargeRecord> records = null;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(CHARGE_HISTORY_TABLE, null, null, null, null,
                null, ChargeHistoryColumns.CHARGE_ID + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            records = new ArrayList<ChargeRecord>();
            while (cursor.moveToNext()) {
                ChargeRecord record = new ChargeRecord();
                record.setChargeId(cursor.getInt(cursor
                        .getColumnIndex(ChargeHistoryColumns.CHARGE_ID)));
                record.setCardNo(cursor.getString(cursor
                        .getColumnIndex(ChargeHistoryColumns.CARD_NO)));
                record.setPlateNo(cursor.getString(cursor
                        .getColumnIndex(ChargeHistoryColumns.PLATE_NO)));
                records.add(record);
            }
            cursor.close();
        }
        return records;
    }

    /**
     * A known card is updated in place; otherwise a row is inserted while there are fewer than
     * five. At exactly five, the oldest row is deleted and the card is inserted: ids 9,8,7,6,5 mean
     * row 5 is removed.
     */
    public final void saveRecord(String cardNo, String plateNo) {
        // Any exception below, including one thrown by findChargeId on a null-card row, is caught
        // and only logged, so the caller cannot tell whether the save happened.
        try {
            List<ChargeRecord> records = getRecords();
            // With exactly five rows, records.get(4) is the smallest id, because the list is in
            // descending id order.
            if (records != null && records.size() == 5) {
                int id = findChargeId(cardNo, records);
                if (id == -1) {
                    SQLiteDatabase db = getReadableDatabase();
                    db.delete(CHARGE_HISTORY_TABLE, ChargeHistoryColumns.CHARGE_ID + " = ?",
                            new String[] { Integer.toString(records.get(4).getChargeId()) });
                    ContentValues values = new ContentValues();
                    values.put(ChargeHistoryColumns.CARD_NO, cardNo);
                    values.put(ChargeHistoryColumns.PLATE_NO, plateNo);
                    db.insert(CHARGE_HISTORY_TABLE, null, values);
                } else {
                    updateRecord(id, cardNo, plateNo);
                }
            } else {
                // An empty table gives a null records list here; findChargeId returns -1 for it,
                // so the first save inserts.
                int id = findChargeId(cardNo, records);
                if (id == -1) {
                    ContentValues values = new ContentValues();
                    values.put(ChargeHistoryColumns.CARD_NO, cardNo);
                    values.put(ChargeHistoryColumns.PLATE_NO, plateNo);

                    SQLiteDatabase db = getReadableDatabase();
                    db.insert(CHARGE_HISTORY_TABLE, null, values);
                } else {
                    updateRecord(id, cardNo, plateNo);
                }
            }
        } catch (Exception e) {
            Logger.logDebug(e.getClass().getName(), e.toString());
        }
    }

    /**
     * A non-static inner class, so it needs an enclosing helper instance; getRecords builds each
     * one from a cursor row.
     */
    public final class ChargeRecord {
        private Integer chargeId;
        private String cardNo;

        public final String getCardNo() {
            return cardNo;
        }

        public final void setChargeId(Integer chargeId) {
            this.chargeId = chargeId;
        }

        public final void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public final String getPlateNo() {
            return plateNo;
        }

        public final void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public final Integer getChargeId() {
            return chargeId;
        }

        private String plateNo;

    }

    private static final class ChargeHistoryColumns {
        public static final String CHARGE_ID = "charge_id";
        public static final String CARD_NO = "card_no";
        public static final String PLATE_NO = "plate_no";
    }
}
