/*
 * Stand-in for the maker's native SQLite3 library (SQLite3.Callback), which cannot be had.
 * The row callback that Database.exec takes; callers in this app pass null.
 */
package SQLite3;

public interface Callback {

	/**
	 * Called once for each result row of the statement run by exec.
	 */
	void newrow(String[] rowdata);
}
