/*
 * Reads and writes per-device activity records (date, time, steps, calories, floors, distance,
 * sleep, flag) in the SQLite table record_data through RecordDbHelper. Each method opens the
 * database, runs one query on deviceName, copies columns into DataBean objects, and closes cursor
 * and database before returning, so no connection is held between calls. saveRecord treats
 * deviceName, date and time as the key of a record and uses the stored flag column to decide
 * whether an existing row may be replaced.
 */
package no.nordicsemi.android.nrftoolbox.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.bean.DataBean;
import no.nordicsemi.android.nrftoolbox.util.RecordDbHelper;

public final class RecordDao {
	/**
	 * Created once per dao; every method asks it for a fresh writable database.
	 */
	private RecordDbHelper dbHelper = null;
	private Context context;

	public RecordDao(Context context) {
		this.context = context;
		dbHelper = new RecordDbHelper(context);
	}

	/**
	 * Returns every row for the device in whatever order SQLite yields, since no ORDER BY is
	 * given; an unknown device gives an empty list.
	 */
	public final List<DataBean> loadRecords(String deviceName) {
		List<DataBean> list = new ArrayList<DataBean>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("record_data", null, "deviceName=?", new String[] { deviceName }, null, null, null);
		// Prints the number of matching rows to standard output.
		System.out.println("一共有" + cursor.getCount());
		while (cursor.moveToNext()) {
			DataBean bean = new DataBean();
			bean.setDate(cursor.getString(cursor.getColumnIndex("date")));
			bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			bean.setStep(cursor.getInt(cursor.getColumnIndex("step")));// 获取多少步的数据
			bean.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));// 卡路里
			bean.setFloors(cursor.getInt(cursor.getColumnIndex("floors")));// 楼层数据
			bean.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));// 距离
			bean.setSleep(cursor.getInt(cursor.getColumnIndex("sleep")));
			bean.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			list.add(bean);
		}
		// Closing the database here means the next call opens it again through the helper.
		if (cursor != null  && !cursor.isClosed())
			cursor.close();
		if (db != null  && db.isOpen())
			db.close();
		return list;
	}

	/**
	 * Matches date as an exact string, so the caller must pass it in the same format it was stored
	 * with.
	 */
	public final List<DataBean> loadRecordsByDate(String deviceName, String date) {
		List<DataBean> list = new ArrayList<DataBean>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("record_data", null, "deviceName=? and date=?", new String[] { deviceName, date }, null, null, null);
		while (cursor.moveToNext()) {
			DataBean bean = new DataBean();
			bean.setDate(cursor.getString(cursor.getColumnIndex("date")));
			bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			bean.setStep(cursor.getInt(cursor.getColumnIndex("step")));
			bean.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
			bean.setFloors(cursor.getInt(cursor.getColumnIndex("floors")));
			bean.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
			bean.setSleep(cursor.getInt(cursor.getColumnIndex("sleep")));
			bean.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
			list.add(bean);
		}
		if (cursor != null  && !cursor.isClosed())
			cursor.close();
		if (db != null  && db.isOpen())
			db.close();
		return list;
	}

	public final void saveRecord(DataBean bean) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Looks up any existing row with the same device, date and time.
		Cursor cursor = db.query("record_data", null, "deviceName=? and date=? and time=?", new String[] { bean.getDeviceName(), bean.getDate(), bean.getTime() }, null, null, null);
		// Defaults to 0 so that a missing row leads to a plain insert.
		int flag = 0;
		// With several matching rows only the first row's flag is read.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			flag = cursor.getInt(cursor.getColumnIndex("flag"));
			System.out.println("ceshi: flag===" + flag);
		}
		try {
			// Example: stored flag 0 means the row is deleted and the bean inserted, so it is
			// replaced; stored flag 1 means neither delete nor insert runs and the stored row
			// stays; no row means the delete removes nothing and the insert adds one.
			if (flag == 0) {
				db.delete("record_data", "deviceName=? and date=? and time=?", new String[] { bean.getDeviceName(), bean.getDate(), bean.getTime() });
			}
			ContentValues values = new ContentValues();
			values.put("deviceName", bean.getDeviceName());
			values.put("date", bean.getDate());
			values.put("time", bean.getTime());
			values.put("step", bean.getStep());
			values.put("calorie", bean.getCalorie());
			values.put("floors", bean.getFloors());
			values.put("distance", bean.getDistance());
			values.put("sleep", bean.getSleep());
			// The new row's flag comes from the bean, so saving a bean with a nonzero flag makes
			// later saves for that key skip writing.
			values.put("flag", bean.getFlag());
			if (flag == 0) {
				db.insert("record_data", null, values);
			}
		} catch (Exception e) {
			// Exceptions from delete or insert are printed and swallowed; the caller gets no
			// signal.
			System.out.println(e.toString());
			e.printStackTrace();
		}
		if (db != null && db.isOpen())
			db.close();
		if (cursor != null  && !cursor.isClosed())
			cursor.close();
	}

	/**
	 * Walks all rows and keeps the last one the cursor returns, so "latest" means last in query
	 * order; with no rows an empty DataBean is returned rather than null.
	 */
	public final DataBean loadLatestRecord(String deviceName) {
		DataBean bean = new DataBean();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("record_data", null, "deviceName=?", new String[] { deviceName }, null, null, null);
		while (cursor.moveToNext()) {
			bean = new DataBean();
			bean.setDate(cursor.getString(cursor.getColumnIndex("date")));
			bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			bean.setStep(cursor.getInt(cursor.getColumnIndex("step")));
			bean.setCalorie(cursor.getInt(cursor.getColumnIndex("calorie")));
			bean.setFloors(cursor.getInt(cursor.getColumnIndex("floors")));
			bean.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
			bean.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
		}
		if (cursor != null  && !cursor.isClosed())
			cursor.close();
		if (db != null && db.isOpen())
			db.close();
		return bean;
	}

	/**
	 * True when at least one row exists for deviceName.
	 */
	public final boolean hasRecords(String deviceName) {
		// The full query is run only to test whether its row count is above zero.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("record_data", null, "deviceName=?", new String[] { deviceName }, null, null, null);
		boolean flag = false;
		if (cursor.getCount() > 0) {
			flag = true;
		}
		if (cursor != null  && !cursor.isClosed())
			cursor.close();
		if (db != null && db.isOpen())
			db.close();
		return flag;
	}
}
