/*
 * Stand-in for the maker's native SQLite3 library (SQLite3.Exception), which cannot be had.
 * Database reports every failure of the platform database as this checked exception.
 */
package SQLite3;

public class Exception extends java.lang.Exception {

	private static final long serialVersionUID = 1L;

	public Exception(String message) {
		super(message);
	}

	public Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
