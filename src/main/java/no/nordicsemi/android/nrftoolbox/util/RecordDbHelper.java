/*
 * Creates and opens the app's SQLite database with one table, record_data. Its rows hold device
 * name, date and time as text, plus integer step, sleep, distance, calorie, flag and floors
 * values, keyed by an autoincrement id.
 */
package no.nordicsemi.android.nrftoolbox.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RecordDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "juyouwei.db";
	/**
	 * SQLiteOpenHelper calls onCreate only when the database file does not exist yet. Changing the
	 * table therefore needs a higher version, which makes it call onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

	public RecordDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
	    String sql = "create table record_data (" +
	    		     "id integer primary key asc autoincrement, " +
	                 "deviceName text, " +
	                 "date text\t, " + 
	                 "time text, " + 
	                 "step integer, " + 
	                 "sleep integer, " +
	                 "distance integer, " + 
	                 "calorie integer, " +
	                 "flag integer, " +
	                 "floors integer);";
	    db.execSQL(sql);
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
