/*
 * Throwable subclass whose four constructors forward to Throwable; since it sits outside
 * Exception, a catch of Exception does not intercept it.
 */
package fr.velnoro.auth.exception;

public class KeyGauthWrongException extends Throwable {
    public KeyGauthWrongException() {
        super();
    }

    public KeyGauthWrongException(String message) {
        super(message);
    }

    public KeyGauthWrongException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeyGauthWrongException(Throwable cause) {
        super(cause);
    }
}
