/*
 * Creates and versions the SQLite file that DownloadDao reads and writes, through
 * SQLiteOpenHelper. The shorter constructors chain down to the four-argument one, defaulting to
 * the name "eb", no cursor factory and DB_VERSION. onCreate runs two decoded SQL statements, and
 * onUpgrade runs one decoded statement and then calls onCreate again.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.browser.ui.Base64Strings;

public class DownloadDbHelper extends SQLiteOpenHelper {
	
	public DownloadDbHelper(final Context context, final String name,
							final SQLiteDatabase.CursorFactory factory, final int version) {
		super(context, name, factory, version);
	}

	public DownloadDbHelper(final Context context, final String name,
							final int version) {
		this(context, name, null, version);
	}

	public DownloadDbHelper(final Context context, final String name) {
		this(context, name, DB_VERSION);
	}

	public DownloadDbHelper(final Context context) {
		this(context, "eb");
	}

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on a database stored with a lower
	 * version.
	 */
	private static final int DB_VERSION = 10;

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// sql runs before secondSql. If sql throws, secondSql is skipped and the exception is only
		// printed.
		String secondSql = Base64Strings.decodeString("x5bHmsSLYsecxIlDUkVBVEUgVU5JUVVFIElOREVYIHRhYmxlMSBPTiBkb3dubG9hZCh1cmwpYsecxIlix5jEjQ==");
		String sql = Base64Strings.decodeString("w7pmxI1ix5zEiWNyZWF0ZSB0YWJsZSBkb3dubG9hZChfYXV0b19pZCBJTlRFR0VSIFBSSU1BUlkgS0VZIEFVVE9JTkNSRU1FTlQgTk9UIE5VTEwsdXJsIHRleHQsdHlwZSB0ZXh0LG5hbWUgdGV4dCxzaXplIHRleHQsc3RhdHVzIHRleHQscGF0aCB0ZXh0LHBrZyB0ZXh0KWLHnMSJZMWrxI8=");
						
		try {
			db.execSQL(sql);
			db.execSQL(secondSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		
		// Rows are not migrated here. After this statement, onUpgrade relies on onCreate to lay
		// out the schema again.
		db.execSQL(Base64Strings.decodeString("x5hjxI9ix5zEiURST1AgVEFCTEUgSUYgRVhJU1RTICBkb3dubG9hZGLHnMSJYWLEkQ=="));

		onCreate(db);
	}

}
