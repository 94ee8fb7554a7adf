/*
 * The checked exception MinewebAuth throws for any error code from the server other than SUSPENDED
 * or GAUTH.
 */
package fr.velnoro.auth.exception;

/**
 * Checked exception for a sign-in with a wrong name or password.
 */
public class DataWrongException extends Exception {
    public DataWrongException() {
        super();
    }

    public DataWrongException(String message) {
        super(message);
    }

    public DataWrongException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataWrongException(Throwable cause) {
        super(cause);
    }
}
