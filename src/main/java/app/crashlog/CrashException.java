/*
 * Checked exception that carries a message together with its underlying cause.
 */
package app.crashlog;

public class CrashException extends Exception {
    public CrashException(String message, Throwable cause){
        super(message, cause);
    }
}
