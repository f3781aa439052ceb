/*
 * Stand-in for the maker's native SQLite3 library (SQLite3.Callback), which cannot be had.
 * The row callback type that Database.exec takes; callers in this app pass null.
 */
package SQLite3;

public interface Callback {
}
