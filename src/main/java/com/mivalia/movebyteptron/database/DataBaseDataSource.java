/*
 * Keeps one row per unit in a single SQLite table keyed by device id, and converts those rows to
 * and from Device objects. The table is created the first time the database is opened.
 * getAllDevices reads every row, saveDevice inserts or overwrites by id, and removeDevice deletes
 * by id. MainActivity creates the store in onCreate, loads the list there, writes through on each
 * change and closes it in onDestroy.
 */
package com.mivalia.movebyteptron.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivalia.movebyteptron.entities.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store of units: id, name, function and speed.
 */
public class DataBaseDataSource extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "units.db";
	/**
	 * onUpgrade does nothing, so raising this number leaves the existing table as it is.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_DEVICES = "devices";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_FUNCTION = "function";
	private static final String COLUMN_SPEED = "speed";

	public DataBaseDataSource(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The id column is the row key, so saving a unit with an existing id replaces its row.
		db.execSQL("CREATE TABLE " + TABLE_DEVICES + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, "
				+ COLUMN_NAME + " TEXT, " + COLUMN_FUNCTION + " INTEGER, " + COLUMN_SPEED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * All stored units, in order of device id.
	 */
	public List<Device> getAllDevices() {
		List<Device> devices = new ArrayList<Device>();
		// Null columns selects every column; ordering by id puts 0x8001 before 0x8002.
		Cursor cursor = getReadableDatabase().query(TABLE_DEVICES, null, null, null, null, null, COLUMN_ID);
		try {
			while (cursor.moveToNext()) {
				devices.add(new Device(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)),
						cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME)),
						cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_FUNCTION)),
						cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SPEED))));
			}
		} finally {
			// Closing in finally keeps the cursor from staying open if reading throws.
			cursor.close();
		}
		return devices;
	}

	/**
	 * Adds the unit, or replaces the stored one with the same id.
	 */
	public void saveDevice(Device device) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, device.getDeviceId());
		values.put(COLUMN_NAME, device.getName());
		values.put(COLUMN_FUNCTION, device.getFunction());
		values.put(COLUMN_SPEED, device.getSpeed());
		// CONFLICT_REPLACE drops any row with the same id before inserting, so a renamed unit
		// still has exactly one row.
		getWritableDatabase().insertWithOnConflict(TABLE_DEVICES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void removeDevice(int deviceId) {
		// The id is bound as an argument; deleting an id that is not stored removes nothing.
		getWritableDatabase().delete(TABLE_DEVICES, COLUMN_ID + " = ?", new String[] { String.valueOf(deviceId) });
	}
}
