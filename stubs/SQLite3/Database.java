/*
 * Stand-in for the maker's native SQLite3 library (SQLite3.Database), which cannot be had.
 * It does the real work through the platform's android.database.sqlite: open a database file
 * by path, get_table (query to rows of strings), exec, close.
 * The bank file is not encrypted: key_test does nothing and getDBKey returns an empty key.
 * The native getters of the maker's hidden service addresses decode nothing and return null.
 */
package SQLite3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.nio.charset.StandardCharsets;

public class Database {

	// open 的模式：1 只读，其它为读写
	private static final int OPEN_MODE_READONLY = 1;

	private SQLiteDatabase mDb = null;

	public Database() {
	}

	/**
	 * Opens an existing database file; mode 1 opens it read-only, any other mode read-write.
	 * A missing file is not created. An already open file of this handle is closed first.
	 */
	public void open(String filename, int mode) throws SQLite3.Exception {
		close();
		int flags = (mode == OPEN_MODE_READONLY) ? SQLiteDatabase.OPEN_READONLY
				: SQLiteDatabase.OPEN_READWRITE;
		try {
			mDb = SQLiteDatabase.openDatabase(filename, null, flags);
		} catch (RuntimeException e) {
			mDb = null;
			throw new SQLite3.Exception("unable to open database: " + filename, e);
		}
	}

	/**
	 * Runs a query and returns all its rows, each column as text (null for SQL NULL).
	 */
	public TableResult get_table(String sql) throws SQLite3.Exception {
		SQLiteDatabase db = checkOpen();
		TableResult result = new TableResult();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			int iColCount = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				String[] row = new String[iColCount];
				for (int i = 0; i < iColCount; i++) {
					row[i] = getColumnText(cursor, i);
				}
				result.rows.add(row);
			}
			result.nrows = result.rows.size();
		} catch (RuntimeException e) {
			throw new SQLite3.Exception(e.getMessage() + " [" + sql + "]", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Runs one SQL statement (the app passes no callback).
	 */
	public void exec(String sql, Callback cb) throws SQLite3.Exception {
		SQLiteDatabase db = checkOpen();
		try {
			db.execSQL(sql);
		} catch (RuntimeException e) {
			throw new SQLite3.Exception(e.getMessage() + " [" + sql + "]", e);
		}
	}

	public void close() {
		if (mDb != null) {
			try {
				mDb.close();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mDb = null;
		}
	}

	/**
	 * The bank file is not encrypted, so there is no key to set.
	 */
	public void key_test(String key) throws SQLite3.Exception {
	}

	/**
	 * The key of the bank file: empty, as the file is not encrypted (null would mean a failed
	 * open to the callers).
	 */
	public String getDBKey() {
		return "";
	}

	/**
	 * Files are opened by path, so the context is not needed.
	 */
	public void setmCont(Context context) {
	}

	// 以下为原库中隐藏的服务地址，此处不解码任何内容
	public String getChatServ() {
		return null;
	}

	public String getMindImgServ() {
		return null;
	}

	public String getMindImgServPar() {
		return null;
	}

	public String getMessageCtrl() {
		return null;
	}

	private SQLiteDatabase checkOpen() throws SQLite3.Exception {
		if (mDb == null || !mDb.isOpen()) {
			throw new SQLite3.Exception("database not open");
		}
		return mDb;
	}

	private static String getColumnText(Cursor cursor, int i) {
		switch (cursor.getType(i)) {
		case Cursor.FIELD_TYPE_NULL:
			return null;
		case Cursor.FIELD_TYPE_BLOB:
			return new String(cursor.getBlob(i), StandardCharsets.UTF_8);
		default:
			return cursor.getString(i);
		}
	}
}
