/*
 * Extends Throwable directly, so it is checked and must be caught or declared, yet catch blocks
 * for Exception skip it.
 */
package fr.velnoro.auth.exception;

public class RequireGAuthException extends Throwable {
    public RequireGAuthException() {
        super();
    }

    public RequireGAuthException(String message) {
        super(message);
    }

    public RequireGAuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequireGAuthException(Throwable cause) {
        super(cause);
    }
}
