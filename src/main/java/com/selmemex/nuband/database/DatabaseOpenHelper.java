/*
 * Defines the SQLite schema of ten tables and migrates it when the database version rises.
 * onCreate builds all ten tables on a fresh database. onUpgrade ignores the version numbers and
 * rebuilds eight tables in turn through the handle methods. Each handle method renames the old
 * table, re-creates it, copies the listed columns across and drops the renamed copy, all inside
 * its own savepoint. The two reset tables are instead dropped and re-created empty. Reusing the
 * savepoint name UPGRADE_TABLE in every handle method works only because each one releases it
 * before the next opens it.
 */
package com.selmemex.nuband.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Used through the SQLiteOpenHelper base, which calls onCreate when the database has no schema yet
 * and calls onUpgrade, inside one transaction, when the version passed in is higher than the
 * stored one.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper{
	/**
	 * Log tag, read only by the KEY_UNIT probe in handleScreen.
	 */
	private static String TAG = "DatabaseOpenHelper";
	
	/**
	 * name is the database file name (null gives an in-memory database), factory may be null for
	 * default cursors, and version decides whether onUpgrade runs on open.
	 */
	public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Every statement uses IF NOT EXISTS, so a table already present under the same name is kept
	 * as it is rather than raising an error. Every column except TABLE_SCREEN.KEY_UNIT is NOT
	 * NULL, so each insert must supply all of them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/*
		 * Create Table
		 */
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_PROFILE(_id integer primary key autoincrement, "+
				"KEY_NAME text not null, "+
				"KEY_LANGUAGE text not null, "+
				"KEY_GENDER int not null, "+
				"KEY_HEIGHT double not null, "+
				"KEY_WEIGHT double not null, "+
				"KEY_AGE int not null, "+
				"KEY_DATETIME_BEGIN text not null, "+
				"KEY_DATETIME_END text not null); ");
		// No foreign keys are declared in any table; KEY_PROFILE_ID and KEY_DEVICE_ID are plain
		// int columns with no constraint beyond NOT NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_ALARM(_id integer primary key autoincrement, "+
				"KEY_STATE int not null, "+
				"KEY_HOUR int not null, "+
				"KEY_MINUTE int not null, "+
				"KEY_DURATION int not null, "+
				"KEY_MONDAY int not null, "+
				"KEY_TUESDAY int not null, "+
				"KEY_WEDNESDAY int not null, "+
				"KEY_THURSDAY int not null, "+
				"KEY_FRIDAY int not null, "+
				"KEY_SATURDAY int not null, "+
				"KEY_SUNDAY int not null, "+
				"KEY_PROFILE_ID int not null); ");
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_REMINDER(_id integer primary key autoincrement, "+
				"KEY_STATE int not null, "+
				"KEY_HOUR_BEGIN int not null, "+
				"KEY_HOUR_END int not null, "+
				"INTERVAL int not null, "+
				"KEY_MONDAY int not null, "+
				"KEY_TUESDAY int not null, "+
				"KEY_WEDNESDAY int not null, "+
				"KEY_THURSDAY int not null, "+
				"KEY_FRIDAY int not null, "+
				"KEY_SATURDAY int not null, "+
				"KEY_SUNDAY int not null, "+
				"KEY_PROFILE_ID int not null); ");
		// SQLite gives the declared type long, and the declared type string used in TABLE_SCREEN
		// and TABLE_RESET_TIME, NUMERIC affinity, so text that reads as a number is stored as a
		// number in those columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_HISTORY_DAY(_id integer primary key autoincrement, "+
				"KEY_DATE text not null, "+
				"KEY_DATE_LONG long not null, "+
				"KEY_STEP int not null, "+
				"KEY_BURN int not null, "+
				"KEY_SLEEP_QUALITY int not null, "+
				"KEY_SLEEP_DEEP_HOUR int not null, "+
				"KEY_SLEEP_LIGHT_HOUR int not null, "+
				"KEY_ACTIVE_HOUR int not null, "+
				"KEY_PROFILE_ID int not null); ");
		// KEY_DEVICE_ID appears only here, in TABLE_SCREEN and in the two reset tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_HISTORY_HOUR(_id integer primary key autoincrement, "+
				"KEY_DATE text not null, "+
				"KEY_DATETIME text not null, "+
				"KEY_DATETIME_LONG long not null, "+
				"KEY_STEP int not null, "+
				"KEY_BURN int not null, "+
				"KEY_SLEEP_MOVE int not null, "+
				"KEY_PROFILE_ID int not null, "+
				"KEY_DEVICE_ID int not null ); ");
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_GOAL(_id integer primary key autoincrement, "+
				"KEY_GOAL_STEP int not null, "+
				"KEY_GOAL_BURN int not null, "+
				"KEY_GOAL_SLEEP double not null, "+
				"KEY_PROFILE_ID int not null); ");
		// TABLE_DEVICE has a single data column; handleDevice keeps its _id values across
		// upgrades.
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_DEVICE(_id integer primary key autoincrement, "+
				"KEY_DEVICE_ADDRESS text not null); ");
		// KEY_UNIT is the only nullable column in the schema, which lets handleScreen copy rows
		// from an old table that lacks it.
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_SCREEN(_id integer primary key autoincrement, "+
				"KEY_DATE string not null, "+
				"KEY_STEP int not null, "+
				"KEY_DISTANCE double not null, "+
				"KEY_BURN int not null, "+
				"KEY_GOAL int not null, "+
				"KEY_BATTARY int not null, "+
				"KEY_UNIT int, "+
				"KEY_PROFILE_ID int not null, "+
				"KEY_DEVICE_ID int not null ); ");
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_RESET_TIME(_id integer primary key autoincrement, "+
				"KEY_DATE string not null, "+
				"KEY_DATETIME string not null, "+
				"KEY_PROFILE_ID int not null, "+
				"KEY_DEVICE_ID int not null ); ");
		// KEY_BURN is double here but int in TABLE_HISTORY_HOUR, and this table has no
		// KEY_DATETIME_LONG column.
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_RESET_HISTORY_HOUR(_id integer primary key autoincrement, "+
				"KEY_DATE text not null, "+
				"KEY_DATETIME text not null, "+
				"KEY_STEP int not null, "+
				"KEY_BURN double not null, "+
				"KEY_SLEEP_MOVE int not null, "+
				"KEY_PROFILE_ID int not null, "+
				"KEY_DEVICE_ID int not null ); ");
	}

	/**
	 * oldVersion and newVersion are not read, so a step from any version to any higher one runs
	 * the same rebuild of every table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		handleProfile(db);
		handleAlarm(db);
		handleReminder(db);
		handleHistoryDay(db);
		handleHistoryHour(db);
		handleGoal(db);
		handleDevice(db);
		handleScreen(db);
		
		// These rows are not copied: the drop discards all of them. The statements run outside any
		// savepoint, so an error here leaves onUpgrade, and the base class ends the upgrade
		// transaction without committing it.
		db.execSQL("DROP TABLE IF EXISTS TABLE_RESET_TIME");
		db.execSQL("DROP TABLE IF EXISTS TABLE_RESET_HISTORY_HOUR");
		// These definitions match the ones in onCreate and must stay in step with them, so fresh
		// and upgraded databases end up with the same schema.
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_RESET_TIME(_id integer primary key autoincrement, "+
				"KEY_DATE string not null, "+
				"KEY_DATETIME string not null, "+
				"KEY_PROFILE_ID int not null, "+
				"KEY_DEVICE_ID int not null ); ");
		db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_RESET_HISTORY_HOUR(_id integer primary key autoincrement, "+
				"KEY_DATE text not null, "+
				"KEY_DATETIME text not null, "+
				"KEY_STEP int not null, "+
				"KEY_BURN double not null, "+
				"KEY_SLEEP_MOVE int not null, "+
				"KEY_PROFILE_ID int not null, "+
				"KEY_DEVICE_ID int not null ); ");
	}
	
	/**
	 * Rebuilds TABLE_PROFILE in one savepoint of the upgrade's transaction: rename, re-create, copy
	 * the rows back, then drop the copy. Each handle method below follows the same steps for its
	 * own table, so a failure in one leaves the others unaffected.
	 */
	private void handleProfile(SQLiteDatabase db){
		boolean successful = false;
		try {
			// Opened before any change, so the ROLLBACK TO in the finally block can undo
			// everything that follows.
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName = "TABLE_PROFILE_temp";
			// This fails if TABLE_PROFILE_temp already exists. The failure rolls back to the
			// savepoint and leaves TABLE_PROFILE unchanged.
			String sql = "ALTER TABLE TABLE_PROFILE RENAME TO " + tempTableName;
			db.execSQL(sql);

			// The rename has just freed the name, so IF NOT EXISTS finds it absent and the new
			// definition is always created.
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_PROFILE(_id integer primary key autoincrement, "+
					"KEY_NAME text not null, "+
					"KEY_LANGUAGE text not null, "+
					"KEY_GENDER int not null, "+
					"KEY_HEIGHT double not null, "+
					"KEY_WEIGHT double not null, "+
					"KEY_AGE int not null, "+
					"KEY_DATETIME_BEGIN text not null, "+
					"KEY_DATETIME_END text not null); ");
			
			// The column list holds _id, so copied rows keep the ids that other tables store. The
			// statement fails if the old table lacks a listed column or holds a NULL in one; that
			// rolls the whole table back.
			sql = "INSERT INTO TABLE_PROFILE "
					+ "(_id,KEY_NAME,KEY_LANGUAGE,KEY_GENDER,KEY_HEIGHT,"
					+ "KEY_WEIGHT,KEY_AGE,KEY_DATETIME_BEGIN,KEY_DATETIME_END) "
							+ " SELECT _id,KEY_NAME,KEY_LANGUAGE,KEY_GENDER,KEY_HEIGHT,"
					+ "KEY_WEIGHT,KEY_AGE,KEY_DATETIME_BEGIN,KEY_DATETIME_END"
					+ " FROM " + tempTableName;
			db.execSQL(sql);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
			
			// Set only after the last statement, so a throw at any earlier step leaves it false
			// for the finally block.
			successful = true;
		} catch (SQLException e) {
			// android.database.SQLException is unchecked; in both catch branches the only effect
			// is a printed trace, with successful left false.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Unless successful, this rolls back to the savepoint, undoing the rename and leaving
			// TABLE_PROFILE as it was; a failed nested transaction would roll back the whole
			// upgrade instead. The exception is only printed, so onUpgrade carries on with the
			// other tables and the upgrade still completes.
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			// RELEASE pops the savepoint in both cases, since it stays on the stack after ROLLBACK
			// TO; without it the next handle method would open a second UPGRADE_TABLE nested
			// inside this one.
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}
	
	/**
	 * Same rebuild for TABLE_ALARM, but the copy leaves out _id, so each row gets a new _id from
	 * the re-created table instead of keeping its old one.
	 */
	private void handleAlarm(SQLiteDatabase db){
		boolean successful = false;
		try {
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName_alarm = "TABLE_ALARM_temp";
			// If TABLE_ALARM does not exist, this rename throws and the savepoint rollback runs;
			// the table then stays absent after the upgrade, since nothing in onUpgrade creates
			// it.
			String sql_alarm = "ALTER TABLE TABLE_ALARM RENAME TO " + tempTableName_alarm;
			db.execSQL(sql_alarm);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_ALARM(_id integer primary key autoincrement, "+
					"KEY_STATE int not null, "+
					"KEY_HOUR int not null, "+
					"KEY_MINUTE int not null, "+
					"KEY_DURATION int not null, "+
					"KEY_MONDAY int not null, "+
					"KEY_TUESDAY int not null, "+
					"KEY_WEDNESDAY int not null, "+
					"KEY_THURSDAY int not null, "+
					"KEY_FRIDAY int not null, "+
					"KEY_SATURDAY int not null, "+
					"KEY_SUNDAY int not null, "+
					"KEY_PROFILE_ID int not null); ");
			
			// For example, old rows with _id 4 and 7 are inserted as new rows whose _id values
			// come from the new table's autoincrement counter, not 4 and 7.
			sql_alarm = "INSERT INTO TABLE_ALARM "
					+ "(KEY_STATE,KEY_HOUR,KEY_MINUTE,KEY_DURATION,"
					+ "KEY_MONDAY,KEY_TUESDAY,KEY_WEDNESDAY,KEY_THURSDAY,"
					+ "KEY_FRIDAY,KEY_SATURDAY,KEY_SUNDAY,KEY_PROFILE_ID) "
							+ " SELECT KEY_STATE,KEY_HOUR,KEY_MINUTE,KEY_DURATION,"
					+ "KEY_MONDAY,KEY_TUESDAY,KEY_WEDNESDAY,KEY_THURSDAY,"
					+ "KEY_FRIDAY,KEY_SATURDAY,KEY_SUNDAY,KEY_PROFILE_ID"
					+ " FROM " + tempTableName_alarm;
			db.execSQL(sql_alarm);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName_alarm);
			
			successful = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}
	
	/**
	 * Same rebuild for TABLE_REMINDER, also without copying _id. INTERVAL has no KEY_ prefix and
	 * must be spelled the same way in the definition and in both column lists.
	 */
	private void handleReminder(SQLiteDatabase db){
		boolean successful = false;
		try {
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName_reminder = "TABLE_REMINDER_temp";
			String sql_reminder = "ALTER TABLE TABLE_REMINDER RENAME TO " + tempTableName_reminder;
			db.execSQL(sql_reminder);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_REMINDER(_id integer primary key autoincrement, "+
					"KEY_STATE int not null, "+
					"KEY_HOUR_BEGIN int not null, "+
					"KEY_HOUR_END int not null, "+
					"INTERVAL int not null, "+
					"KEY_MONDAY int not null, "+
					"KEY_TUESDAY int not null, "+
					"KEY_WEDNESDAY int not null, "+
					"KEY_THURSDAY int not null, "+
					"KEY_FRIDAY int not null, "+
					"KEY_SATURDAY int not null, "+
					"KEY_SUNDAY int not null, "+
					"KEY_PROFILE_ID int not null); ");
			
			sql_reminder = "INSERT INTO TABLE_REMINDER "
					+ "(KEY_STATE,KEY_HOUR_BEGIN,KEY_HOUR_END,INTERVAL,"
					+ "KEY_MONDAY,KEY_TUESDAY,KEY_WEDNESDAY,KEY_THURSDAY,"
					+ "KEY_FRIDAY,KEY_SATURDAY,KEY_SUNDAY,KEY_PROFILE_ID) "
							+ " SELECT KEY_STATE,KEY_HOUR_BEGIN,KEY_HOUR_END,INTERVAL,"
					+ "KEY_MONDAY,KEY_TUESDAY,KEY_WEDNESDAY,KEY_THURSDAY,"
					+ "KEY_FRIDAY,KEY_SATURDAY,KEY_SUNDAY,KEY_PROFILE_ID"
					+ " FROM " + tempTableName_reminder;
			db.execSQL(sql_reminder);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName_reminder);
			
			successful = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}
	
	/**
	 * Same rebuild for TABLE_HISTORY_DAY without _id. All nine other columns are copied, so the
	 * old table must have each of them with no NULLs, or the copy fails and the old table is kept.
	 */
	private void handleHistoryDay(SQLiteDatabase db){
		boolean successful = false;
		try {
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName_history_day = "TABLE_HISTORY_DAY_temp";
			String sql_history_day = "ALTER TABLE TABLE_HISTORY_DAY RENAME TO " + tempTableName_history_day;
			db.execSQL(sql_history_day);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_HISTORY_DAY(_id integer primary key autoincrement, "+
					"KEY_DATE text not null, "+
					"KEY_DATE_LONG long not null, "+
					"KEY_STEP int not null, "+
					"KEY_BURN int not null, "+
					"KEY_SLEEP_QUALITY int not null, "+
					"KEY_SLEEP_DEEP_HOUR int not null, "+
					"KEY_SLEEP_LIGHT_HOUR int not null, "+
					"KEY_ACTIVE_HOUR int not null, "+
					"KEY_PROFILE_ID int not null); ");
			
			sql_history_day = "INSERT INTO TABLE_HISTORY_DAY "
					+ "(KEY_DATE,KEY_DATE_LONG,KEY_STEP,KEY_BURN,"
					+ "KEY_SLEEP_QUALITY,KEY_SLEEP_DEEP_HOUR,KEY_SLEEP_LIGHT_HOUR,KEY_ACTIVE_HOUR,"
					+ "KEY_PROFILE_ID) "
							+ " SELECT KEY_DATE,KEY_DATE_LONG,KEY_STEP,KEY_BURN,"
					+ "KEY_SLEEP_QUALITY,KEY_SLEEP_DEEP_HOUR,KEY_SLEEP_LIGHT_HOUR,KEY_ACTIVE_HOUR,"
					+ "KEY_PROFILE_ID"
					+ " FROM " + tempTableName_history_day;
			db.execSQL(sql_history_day);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName_history_day);
			
			successful = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}
	
	/**
	 * Same rebuild for TABLE_HISTORY_HOUR, copying all eight columns other than _id, KEY_DEVICE_ID
	 * included.
	 */
	private void handleHistoryHour(SQLiteDatabase db){
		boolean successful = false;
		try {
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName_history_hour = "TABLE_HISTORY_HOUR_temp";
			String sql_history_hour = "ALTER TABLE TABLE_HISTORY_HOUR RENAME TO " + tempTableName_history_hour;
			db.execSQL(sql_history_hour);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_HISTORY_HOUR(_id integer primary key autoincrement, "+
					"KEY_DATE text not null, "+
					"KEY_DATETIME text not null, "+
					"KEY_DATETIME_LONG long not null, "+
					"KEY_STEP int not null, "+
					"KEY_BURN int not null, "+
					"KEY_SLEEP_MOVE int not null, "+
					"KEY_PROFILE_ID int not null, "+
					"KEY_DEVICE_ID int not null ); ");
			
			sql_history_hour = "INSERT INTO TABLE_HISTORY_HOUR "
					+ "(KEY_DATE,KEY_DATETIME,KEY_DATETIME_LONG,KEY_STEP,KEY_BURN,"
					+ "KEY_SLEEP_MOVE,KEY_PROFILE_ID,KEY_DEVICE_ID) "
							+ " SELECT KEY_DATE,KEY_DATETIME,KEY_DATETIME_LONG,KEY_STEP,KEY_BURN,"
					+ "KEY_SLEEP_MOVE,KEY_PROFILE_ID,KEY_DEVICE_ID"
					+ " FROM " + tempTableName_history_hour;
			db.execSQL(sql_history_hour);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName_history_hour);
			
			successful = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}
	
	/**
	 * Same rebuild for TABLE_GOAL, copying its four columns other than _id.
	 */
	private void handleGoal(SQLiteDatabase db){
		boolean successful = false;
		try {
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName_goal = "TABLE_GOAL_temp";
			String sql_goal = "ALTER TABLE TABLE_GOAL RENAME TO " + tempTableName_goal;
			db.execSQL(sql_goal);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_GOAL(_id integer primary key autoincrement, "+
					"KEY_GOAL_STEP int not null, "+
					"KEY_GOAL_BURN int not null, "+
					"KEY_GOAL_SLEEP double not null, "+
					"KEY_PROFILE_ID int not null); ");
			
			sql_goal = "INSERT INTO TABLE_GOAL "
					+ "(KEY_GOAL_STEP,KEY_GOAL_BURN,KEY_GOAL_SLEEP,KEY_PROFILE_ID) "
							+ " SELECT KEY_GOAL_STEP,KEY_GOAL_BURN,KEY_GOAL_SLEEP,KEY_PROFILE_ID"
					+ " FROM " + tempTableName_goal;
			db.execSQL(sql_goal);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName_goal);
			
			successful = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}
	
	/**
	 * Same rebuild for TABLE_DEVICE; like handleProfile it copies _id, so KEY_DEVICE_ID values
	 * stored in other tables keep equalling the _id of the same row.
	 */
	private void handleDevice(SQLiteDatabase db){
		boolean successful = false;
		try {
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName_device = "TABLE_DEVICE_temp";
			String sql_device = "ALTER TABLE TABLE_DEVICE RENAME TO " + tempTableName_device;
			db.execSQL(sql_device);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_DEVICE(_id integer primary key autoincrement, "+
					"KEY_DEVICE_ADDRESS text not null); ");
			
			sql_device = "INSERT INTO TABLE_DEVICE "
					+ "(_id,KEY_DEVICE_ADDRESS) "
							+ " SELECT _id,KEY_DEVICE_ADDRESS"
					+ " FROM " + tempTableName_device;
			db.execSQL(sql_device);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName_device);
			
			successful = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}
	
	/**
	 * Same rebuild for TABLE_SCREEN, with one extra step: the old table is probed for KEY_UNIT and
	 * the copy statement is chosen to match, so an old table without that column can still be
	 * copied.
	 */
	private void handleScreen(SQLiteDatabase db){
		boolean successful = false;
		try {
			db.execSQL("SAVEPOINT UPGRADE_TABLE");
			String tempTableName_screen = "TABLE_SCREEN_temp";
			String sql_screen = "ALTER TABLE TABLE_SCREEN RENAME TO " + tempTableName_screen;

			db.execSQL(sql_screen);
			
			db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_SCREEN(_id integer primary key autoincrement, "+
					"KEY_DATE string not null, "+
					"KEY_STEP int not null, "+
					"KEY_DISTANCE double not null, "+
					"KEY_BURN int not null, "+
					"KEY_GOAL int not null, "+
					"KEY_BATTARY int not null, "+
					"KEY_UNIT int, "+
					"KEY_PROFILE_ID int not null, "+
					"KEY_DEVICE_ID int not null ); ");
			
			// Check whether the old table already has the KEY_UNIT column
			boolean hasUnitColumn = false;
			Cursor cursor = null;
			try {
				// LIMIT 0 returns no rows but still carries the table's column names, which is all
				// getColumnIndex needs.
				cursor = db.rawQuery("SELECT * FROM " + tempTableName_screen + " LIMIT 0", null);
				if(cursor != null){
					// getColumnIndex returns -1 for a missing column; for example, an old table
					// holding KEY_DATE through KEY_DEVICE_ID but no KEY_UNIT gives -1 and selects
					// the shorter copy below.
					if(cursor.getColumnIndex("KEY_UNIT") != -1){
						hasUnitColumn = true;
					} else {
						hasUnitColumn = false;
					}
				} else {
					hasUnitColumn = false;
				}
			} catch (Exception e) {
				// If the probe throws, hasUnitColumn stays false and every copied row gets a NULL
				// KEY_UNIT.
				Log.e(TAG, "checkColumnExists1..." + e.getMessage());
			}finally{
				// Closed here, before the copy, so no open cursor remains on the renamed table
				// when it is dropped.
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}
			if(hasUnitColumn){
				sql_screen = "INSERT INTO TABLE_SCREEN "
						+ "(KEY_DATE,KEY_STEP,KEY_DISTANCE,KEY_BURN,"
						+ "KEY_GOAL,KEY_BATTARY,KEY_UNIT," 
						+ "KEY_PROFILE_ID,KEY_DEVICE_ID"
						+ ") "
								+ " SELECT KEY_DATE,KEY_STEP,KEY_DISTANCE,KEY_BURN,"
						+ "KEY_GOAL,KEY_BATTARY,KEY_UNIT," 
						+ "KEY_PROFILE_ID,KEY_DEVICE_ID"
						+ " FROM " + tempTableName_screen;
			}else {
				// With KEY_UNIT left out of the column list, every copied row gets NULL there,
				// which the nullable column accepts.
				sql_screen = "INSERT INTO TABLE_SCREEN "
						+ "(KEY_DATE,KEY_STEP,KEY_DISTANCE,KEY_BURN,"
						+ "KEY_GOAL,KEY_BATTARY," 
						+ "KEY_PROFILE_ID,KEY_DEVICE_ID"
						+ ") "
								+ " SELECT KEY_DATE,KEY_STEP,KEY_DISTANCE,KEY_BURN,"
						+ "KEY_GOAL,KEY_BATTARY,"
						+ "KEY_PROFILE_ID,KEY_DEVICE_ID"
						+ " FROM " + tempTableName_screen;
			}
			db.execSQL(sql_screen);
			
			db.execSQL("DROP TABLE IF EXISTS " + tempTableName_screen);
			
			successful = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (!successful) db.execSQL("ROLLBACK TO UPGRADE_TABLE");
			db.execSQL("RELEASE UPGRADE_TABLE");
		}
	}

}
