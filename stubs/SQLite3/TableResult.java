/*
 * Stand-in for the maker's native SQLite3 library (SQLite3.TableResult), which cannot be had.
 * The result of Database.get_table: the row count and the rows, each row a String[] of its
 * column values in select order (null for SQL NULL).
 */
package SQLite3;

import java.util.Vector;

public class TableResult {

	// 结果行数
	public int nrows;

	// 结果行，每行为各列的字符串值
	public Vector<String[]> rows;

	public TableResult() {
		nrows = 0;
		rows = new Vector<String[]>();
	}
}
