package com.ralnebex.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.ralnebex.AppInitCfg;
import com.ralnebex.Globe;
import com.ralnebex.RalneBexApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 题库文件的创建
 *
 * Builds the bank files where ProblemService opens them (/data/data/<package>/databases/):
 * the main bank (<name>.db) from the SQL text shipped as the asset <name>.sql, and the update
 * bank (<name>_up.db) from the asset <name>_up.sql, where <name> is the database name of the
 * exam subject currently chosen in the cache. Both run after the asset ExamBank_schema.sql,
 * which creates the tables every bank shares. The question images shipped in the assets folder
 * Globe.EXAM_IMAGE_DIR are copied into the folder of the same name beside the bank files.
 */
public class ExamDBHelper {

	private static final String SQL_ASSET_EXT = ".sql";
	// 所有题库共用的建表语句，先于各题库的数据执行
	private static final String SCHEMA_ASSET = "ExamBank_schema" + SQL_ASSET_EXT;

	private Context mContext;

	public ExamDBHelper(Context context) {
		mContext = context;
	}

	/**
	 * True when the main bank file already exists.
	 */
	public boolean checkDataBase() {
		File dbFile = new File(getDBPathDir() + getDBFileName(1));
		return dbFile.exists();
	}

	/**
	 * Builds the main bank file by running the shipped SQL text once, then copies the question
	 * images. The file appears only when the whole text has run.
	 */
	public void createDataBase() throws IOException {
		buildDataBaseFromAsset(getDBFileName(0) + SQL_ASSET_EXT, getDBFileName(1));
		copyExamImages();
	}

	/**
	 * Builds the update bank file afresh from its shipped SQL text. Returns false when it could
	 * not be built.
	 */
	public boolean CreateUpdateDataBase() {
		try {
			buildDataBaseFromAsset(getDBFileName(0) + "_up" + SQL_ASSET_EXT, getDBFileName(2));
			copyExamImages();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 与ProblemService.getDBPathDir相同的路径
	private String getDBPathDir() {
		return "/data/data/" + getContext().getPackageName() + "/databases/";
	}

	// 与ProblemService.getDBFileName相同的文件名：1 主库，2 升级库，其它为不带扩展名的库名
	private String getDBFileName(int iFileType) {
		ACache cache = ACache.get(getContext().getApplicationContext());
		String retFileName = AppInitCfg.getAppDbFileName(cache.getCurrExamDBPos());
		switch (iFileType) {
		case 1:
			retFileName = retFileName + ".db";
			break;
		case 2:
			retFileName = retFileName + "_up.db";
			break;
		}
		return retFileName;
	}

	private Context getContext() {
		if (mContext != null) {
			return mContext;
		}
		return RalneBexApplication.getGlbContext();
	}

	private File makeDBDir() throws IOException {
		File dir = new File(getDBPathDir());
		if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
			throw new IOException("cannot make folder " + dir.getPath());
		}
		return dir;
	}

	/**
	 * Runs the schema asset and then the SQL text of the asset into a temporary file in one
	 * transaction and renames it to the target file, replacing an older one.
	 */
	private void buildDataBaseFromAsset(String strAssetName, String strDBFileName) throws IOException {
		File dir = makeDBDir();
		List<String> listSql = splitSqlText(readAssetText(SCHEMA_ASSET));
		listSql.addAll(splitSqlText(readAssetText(strAssetName)));

		File dbFile = new File(dir, strDBFileName);
		File tmpFile = new File(dir, strDBFileName + ".tmp");
		deleteDBFiles(tmpFile);

		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(tmpFile.getPath(), null,
					SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
			db.beginTransaction();
			try {
				for (String strSql : listSql) {
					db.execSQL(strSql);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (RuntimeException e) {
			if (db != null) {
				db.close();
				db = null;
			}
			deleteDBFiles(tmpFile);
			throw new IOException("cannot build " + strDBFileName + " from " + strAssetName, e);
		} finally {
			if (db != null) {
				db.close();
			}
		}

		deleteDBFiles(dbFile);
		if (!tmpFile.renameTo(dbFile)) {
			deleteDBFiles(tmpFile);
			throw new IOException("cannot rename " + tmpFile.getPath());
		}
	}

	// 删除数据库文件及其日志文件
	private static void deleteDBFiles(File dbFile) {
		String[] suffixes = { "", "-journal", "-wal", "-shm" };
		for (String suffix : suffixes) {
			File f = new File(dbFile.getPath() + suffix);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	private String readAssetText(String strAssetName) throws IOException {
		InputStream in = getContext().getAssets().open(strAssetName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copyStream(in, out);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * Splits the SQL text into statements at each ';' outside a quoted text; "--" comments
	 * outside quoted texts are dropped.
	 */
	static List<String> splitSqlText(String strSqlText) {
		List<String> listSql = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		boolean bInQuote = false;
		int len = strSqlText.length();
		for (int i = 0; i < len; i++) {
			char c = strSqlText.charAt(i);
			if (bInQuote) {
				sb.append(c);
				if (c == '\'') {
					bInQuote = false; // 连续两个单引号时下一个字符会重新进入引号
				}
			} else if (c == '\'') {
				bInQuote = true;
				sb.append(c);
			} else if (c == '-' && i + 1 < len && strSqlText.charAt(i + 1) == '-') {
				while (i < len && strSqlText.charAt(i) != '\n') {
					i++;
				}
				sb.append('\n');
			} else if (c == ';') {
				addSqlStatement(listSql, sb);
			} else {
				sb.append(c);
			}
		}
		addSqlStatement(listSql, sb);
		return listSql;
	}

	private static void addSqlStatement(List<String> listSql, StringBuilder sb) {
		String strSql = sb.toString().trim();
		if (strSql.length() > 0) {
			listSql.add(strSql);
		}
		sb.setLength(0);
	}

	/**
	 * Copies the shipped question images into the image folder beside the bank; images already
	 * there are kept.
	 */
	private void copyExamImages() throws IOException {
		AssetManager assets = getContext().getAssets();
		String[] names = assets.list(Globe.EXAM_IMAGE_DIR);
		if (names == null || names.length == 0) {
			return;
		}
		File imgDir = new File(makeDBDir(), Globe.EXAM_IMAGE_DIR);
		if (!imgDir.exists() && !imgDir.mkdirs() && !imgDir.exists()) {
			throw new IOException("cannot make folder " + imgDir.getPath());
		}
		for (String name : names) {
			File imgFile = new File(imgDir, name);
			if (imgFile.exists()) {
				continue;
			}
			InputStream in = assets.open(Globe.EXAM_IMAGE_DIR + "/" + name);
			OutputStream out = new FileOutputStream(imgFile);
			try {
				copyStream(in, out);
			} finally {
				in.close();
				out.close();
			}
		}
	}

	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
	}
}
