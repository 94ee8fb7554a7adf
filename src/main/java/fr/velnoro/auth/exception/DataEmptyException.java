/*
 * The checked exception MinewebAuth throws, before any request, when the name or password is
 * empty.
 */
package fr.velnoro.auth.exception;

/**
 * Checked exception for a sign-in with an empty name or password.
 */
public class DataEmptyException extends Exception {
    public DataEmptyException() {
        super();
    }

    public DataEmptyException(String message) {
        super(message);
    }

    public DataEmptyException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataEmptyException(Throwable cause) {
        super(cause);
    }
}
