/*
 * Stores download records in a SQLite database opened through DownloadDbHelper, turning
 * DownloadInfo objects into rows and back. Every public method takes the shared static sLock,
 * reopens the connection if an earlier call closed it, does its work inside a transaction, then
 * ends the transaction and closes the connection, so each call leaves the database closed for the
 * next one. insert looks up rows by the info's URL and either updates the non-empty fields of a
 * match or writes a full row built by putData. query reads all rows into a list, and the update
 * and clear methods change or delete rows matched by URL. Most table names, column keys and where
 * clauses are strings decoded at run time through Base64Strings.
 */
package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.browser.ui.Base64Strings;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao{

	/**
	 * Kept so that any method can get a new writable connection after a previous call has closed
	 * db.
	 */
	private DownloadDbHelper mDatabaseHelper;
	/**
	 * The current connection. Every method swaps it for a fresh one when it finds it closed, and
	 * each method closes it again before returning.
	 */
	private SQLiteDatabase db;
	private Context mContext;

	/**
	 * Opens a writable connection at once, so SQLiteOpenHelper may run the helper's onCreate or
	 * onUpgrade here, on the caller's thread.
	 */
	public DownloadDao(Context context){
		mContext = context;
		mDatabaseHelper = new DownloadDbHelper(mContext);
		db = mDatabaseHelper.getWritableDatabase();
	}

	/**
	 * Used only as a monitor. Because it is static, all DAO instances in the process take turns on
	 * it, even though each one holds its own connection and helper.
	 */
	public static final byte[] sLock = new byte[0];

	public static final String TABLE = "download";
	public static final String DOWNLOAD_URL = "url";
	public static final String TYPE = "type";
	public static final String NAME = "name";
	public static final String SIZE = "size";
	public static final String STATUS = "status";
	public static final String PATH = "path";
	public static final String PACKAGE = "pkg";

	/**
	 * The projection used by insert and query. query finds each column by name through
	 * getColumnIndex, so the order of entries here doesn't affect it.
	 */
	public static final String[] COLUMNS = {DOWNLOAD_URL,
			Base64Strings.decodeString("x5rDvMSRYsecxIl0eXBlYsecxInFq8eaxJM="),
			Base64Strings.decodeString("x5zHlMSTYsecxIluYW1lYsecxInHlMO5xJU="),
			Base64Strings.decodeString("YcWrxIFix5zEiXNpemVix5zEiceYx5rEgw=="),
			Base64Strings.decodeString("x5jDusSDYsecxIlzdGF0dXNix5zEiceYxavEhQ=="),
			Base64Strings.decodeString("x5bHlMSFYsecxIlwYXRoYsecxInHnGbEhw=="), PACKAGE,};

	/**
	 * Returns null for a null info. Otherwise it copies all seven fields, including null or empty
	 * ones, unlike the partial updates, which skip empty values.
	 */
	public ContentValues putData(DownloadInfo info) {

		if (info == null) {
			return null;
		}

		ContentValues values = new ContentValues();

		values.put(DOWNLOAD_URL, info.getUrl());
		values.put(Base64Strings.decodeString("ZseWxItix5zEiXR5cGVix5zEicO5ZcSN"), info.getType());
		values.put(Base64Strings.decodeString("x5xhxI1ix5zEiW5hbWVix5zEiWLHnMSP"), info.getName());
		values.put(Base64Strings.decodeString("ZseYxI9ix5zEiXNpemVix5zEicO5x5jEkQ=="), info.getSize());
		values.put(Base64Strings.decodeString("x5ZlxJFix5zEiXN0YXR1c2LHnMSJYseWxJM="), info.getStatus());
		values.put(Base64Strings.decodeString("xatlxJNix5zEiXBhdGhix5zEicO6ZsSV"), info.getPath());
		values.put(PACKAGE, info.getPackageName());

		return values;
	}

	/**
	 * A null info is ignored. Any failure is caught, so the caller gets no signal that nothing was
	 * written.
	 */
	public void insert(DownloadInfo info) {

		if (info == null) {
			return;
		}

		Cursor cursor = null;
		try {
				synchronized (sLock) {
				if (!db.isOpen()) {
					db = mDatabaseHelper.getWritableDatabase();
				}
				db.beginTransaction();

				String whereClause = Base64Strings.decodeString("ZceaxI1ix5zEiXVybD0/YsecxIlmZMSP");
				String[] whereArgs = {info.getUrl()};

				// The cursor only serves to count matches for the URL argument; none of its row
				// data is read.
				cursor = db.query(Base64Strings.decodeString("w7xixI9ix5zEiWRvd25sb2FkYsecxInHnGbEkQ=="), COLUMNS, whereClause, whereArgs, null, null, null);

				// An existing row only gets its non-empty fields updated
				if (cursor.getCount() > 0) {

					ContentValues contentValues = new ContentValues();

					if (!TextUtils.isEmpty(info.getStatus())) {
						contentValues.put(Base64Strings.decodeString("YWLEkWLHnMSJc3RhdHVzYsecxIllx5bEkw=="), info.getStatus());
					}

					// "0MB" counts as an unknown size, so it never overwrites a size already
					// recorded. For example, an info with size "0MB" leaves the stored size as it
					// was.
					if (!TextUtils.isEmpty(info.getSize()) && !"0MB".equals(info.getSize())) {
						contentValues.put(Base64Strings.decodeString("x5THlsSTYsecxIlzaXplYsecxIllx5jElQ=="), info.getSize());
					}
					if (!TextUtils.isEmpty(info.getType())) {
						contentValues.put(Base64Strings.decodeString("ZmLEgWLHnMSJdHlwZWLHnMSJxatkxIM="), info.getType());
					}
					if (!TextUtils.isEmpty(info.getPackageName())) {
						contentValues.put(PACKAGE, info.getPackageName());
					}

					if (!TextUtils.isEmpty(info.getPath())) {
						contentValues.put(Base64Strings.decodeString("x5xixINix5zEiXBhdGhix5zEie6fiGXEhQ=="), info.getPath());
					}

					db.update(Base64Strings.decodeString("Y2PEhWLHnMSJZG93bmxvYWRix5zEiceaZMSH"), contentValues, Base64Strings.decodeString("Y8eYxIdix5zEiXVybCA9P2LHnMSJZGHEiQ=="), new String[]{info.getUrl()});

				} else {

					ContentValues values = putData(info);

					// replace inserts the row, or replaces the old row when a uniqueness
					// constraint conflicts, instead of failing.
					db.replace(Base64Strings.decodeString("x5RjxIlix5zEiWRvd25sb2FkYsecxInHnGLEiw=="), null, values);
				}
				// On success the transaction ends while the lock is still held, so the finally
				// block sees inTransaction() as false and only closes the connection.
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		} catch (Exception e) {
		} finally {
			// The connection is closed even when an exception was swallowed above, so the next
			// caller reopens it; a transaction left open by that exception is rolled back first.
			synchronized (sLock) {
				if (cursor != null) {
					cursor.close();
				}
				if (db.isOpen()) {
					if (db.inTransaction()) {
						db.endTransaction();
					}
					db.close();
				}
			}
		}
	}

	/**
	 * Returns an empty list when there are no rows. If an exception is printed partway through, it
	 * returns the rows read before that point.
	 */
	public List<DownloadInfo> query() {

		synchronized (sLock) {
			List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
			Cursor cursor = null;
			try {
				if (!db.isOpen()) {
					db = mDatabaseHelper.getWritableDatabase();
				}
				db.beginTransaction();
				cursor = db.query(Base64Strings.decodeString("x5bDusSBYsecxIlkb3dubG9hZGLHnMSJx5xjxIM="), COLUMNS, null, null, null, null, null);
				// On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never
				// runs.
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {

					DownloadInfo info = new DownloadInfo();

					// getColumnIndex returns -1 for a name missing from the projection. getString
					// then throws, and the catch below ends the read.
					String url = cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL));
					String type = cursor.getString(cursor.getColumnIndex(Base64Strings.decodeString("ZmTEg2LHnMSJdHlwZWLHnMSJx5jDucSF")));
					String totalSize = cursor.getString(cursor.getColumnIndex(Base64Strings.decodeString("x5rHnMSFYsecxIlzaXplYsecxInDuWPEhw==")));
					String title = cursor.getString(cursor.getColumnIndex(Base64Strings.decodeString("x5hmxIdix5zEiW5hbWVix5zEicWrx5bEiQ==")));
					String curStatus = cursor.getString(cursor.getColumnIndex(Base64Strings.decodeString("w7rHmsSJYsecxIlzdGF0dXNix5zEie6fiMO5xIs=")));
					String path = cursor.getString(cursor.getColumnIndex(Base64Strings.decodeString("x5bDucSLYsecxIlwYXRoYsecxIlmx5jEjQ==")));
					String packageName = cursor.getString(cursor.getColumnIndex(PACKAGE));

					info.setUrl(url);
					info.setType(type);
					info.setSize(totalSize);
					info.setName(title);
					info.setStatus(curStatus);
					info.setPath(path);
					info.setPackageName(packageName);

					// Newest rows first
					infos.add(0, info);

					cursor.moveToNext();
				}

				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// Ends the transaction. Whether it commits depends on whether
				// setTransactionSuccessful was reached.
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}

			return infos;
		}
	}

	/**
	 * Deletes the rows that the decoded where clause matches for the given url argument. Failures
	 * are dropped silently.
	 */
	public void clear(String url) {
		synchronized (sLock) {

			try {
				if (!db.isOpen()) {
					db = mDatabaseHelper.getWritableDatabase();
				}
				db.beginTransaction();
				String where = Base64Strings.decodeString("xatlxIlix5zEiXBhdGg9P2LHnMSJx5rHmMSL");
				
				
				String[] whereArgs = {url};
				db.delete(Base64Strings.decodeString("w7rHnMSLYsecxIlkb3dubG9hZGLHnMSJZcecxI0="), where, whereArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}
		}
	}

	/**
	 * Passing a null where clause to delete removes every row of the named table.
	 */
	public void clear() {
		synchronized (sLock) {

			try {
				if (!db.isOpen()) {
					db = mDatabaseHelper.getWritableDatabase();
				}
				db.beginTransaction();
				db.delete(Base64Strings.decodeString("ZGbEh2LHnMSJZG93bmxvYWRix5zEiceYxavEiQ=="), null, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}
		}
	}

	/**
	 * Uses the same rules as insert's existing-row branch. If every field is empty, values stays
	 * empty; SQLiteDatabase.update rejects empty values with an exception, which the catch
	 * absorbs, so nothing is written.
	 */
	public void update(String url, DownloadInfo info) {
		synchronized (sLock) {
			try {
				if (!db.isOpen()) {
					db = mDatabaseHelper.getWritableDatabase();
				}
				db.beginTransaction();
				ContentValues values = new ContentValues();

				if (!TextUtils.isEmpty(info.getStatus())) {
					values.put(Base64Strings.decodeString("w7phxI1ix5zEiXN0YXR1c2LHnMSJY2XEjw=="), info.getStatus());
				}

				if (!TextUtils.isEmpty(info.getSize()) && !"0MB".equals(info.getSize())) {
					values.put(Base64Strings.decodeString("YceUxI9ix5zEiXNpemVix5zEicWrx5TEkQ=="), info.getSize());
				}
				if (!TextUtils.isEmpty(info.getType())) {
					values.put(Base64Strings.decodeString("ZWLEkWLHnMSJdHlwZWLHnMSJx5bDucST"), info.getType());
				}
				if (!TextUtils.isEmpty(info.getPackageName())) {
					values.put(PACKAGE, info.getPackageName());
				}

				if (!TextUtils.isEmpty(info.getPath())) {
					values.put(Base64Strings.decodeString("Y2XEk2LHnMSJcGF0aGLHnMSJY8O8xJU="), info.getPath());
				}
				db.update(Base64Strings.decodeString("ZmTEgWLHnMSJZG93bmxvYWRix5zEiWXHlsSD"), values, Base64Strings.decodeString("YcecxINix5zEiXVybCA9P2LHnMSJYWXEhQ=="), new String[]{url});
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}
		}
	}
	
	/**
	 * A null status leaves values empty, so the update throws and is absorbed, and no row changes.
	 */
	public void updateStatus(String url, String status) {
		synchronized (sLock) {
			
			try {
				if (!db.isOpen()) {
					db = mDatabaseHelper.getWritableDatabase();
				}
				
				db.beginTransaction();
				ContentValues values = new ContentValues();

				if (status != null)
					values.put(Base64Strings.decodeString("x5rHlsSNYsecxIlzdGF0dXNix5zEicO6w7rEjw=="), status);
				
				db.update(Base64Strings.decodeString("x5bFq8SPYsecxIlkb3dubG9hZGLHnMSJx5RkxJE="), values, Base64Strings.decodeString("ZcecxJFix5zEiXVybCA9P2LHnMSJZWLEkw=="), new String[]{url});
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}
		}
	}

	/**
	 * An empty but non-null totalSize is still written, because only null is checked. "0MB" is not
	 * filtered here the way it is in update. path is written only when it is non-empty.
	 */
	public void updateSize(String url, String totalSize, String path) {
		
		synchronized (sLock) {
			try {
				if (!db.isOpen()) {
					db = mDatabaseHelper.getWritableDatabase();
				}
				db.beginTransaction();
				ContentValues values = new ContentValues();
				
				if (totalSize != null)
					values.put(Base64Strings.decodeString("ZsecxIVix5zEiXNpemVix5zEiceWw7nEhw=="), totalSize);
				
				if (!TextUtils.isEmpty(path)) {
					values.put(Base64Strings.decodeString("x5TDucSHYsecxIlwYXRoYsecxIllxavEiQ=="), path);
				}
				
				db.update(Base64Strings.decodeString("7p+IZMSJYsecxIlkb3dubG9hZGLHnMSJZMeUxIs="), values, Base64Strings.decodeString("Y2TEi2LHnMSJdXJsID0/YsecxIlhZcSN"), new String[]{url});
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				db.endTransaction();
				if (db.isOpen()) {
					db.close();
				}
			}

		}
	}

}
