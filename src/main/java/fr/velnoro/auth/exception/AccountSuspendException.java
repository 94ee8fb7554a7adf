/*
 * Checked exception carrying an optional message and cause; each constructor hands its arguments
 * unchanged to Exception.
 */
package fr.velnoro.auth.exception;

public class AccountSuspendException extends Exception {
    public AccountSuspendException() {
        super();
    }

    public AccountSuspendException(String message) {
        super(message);
    }

    public AccountSuspendException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * With a non-null cause, the message defaults to that cause's toString.
     */
    public AccountSuspendException(Throwable cause) {
        super(cause);
    }
}
