package app.log;

/**
 * Logging sink; the two-argument form also carries the error behind the message.
 */
public interface Logger {
    void log(String msg);
    void log(String msg, Throwable error);
}
