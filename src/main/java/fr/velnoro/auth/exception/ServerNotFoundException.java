/*
 * MinewebAuth throws this with the address it tried as the message, after a 404, an unknown host
 * or a refused connection. getMessage() therefore returns that address.
 */
package fr.velnoro.auth.exception;

/**
 * Checked exception for a sign-in server that can't be reached. It extends Exception, not
 * IOException: LauncherPanel catches IOException before it.
 */
public class ServerNotFoundException extends Exception {
    public ServerNotFoundException() {
        super();
    }

    public ServerNotFoundException(String message) {
        super(message);
    }

    public ServerNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServerNotFoundException(Throwable cause) {
        super(cause);
    }
}
