package app.constant;

/**
 * Constants of the app-update code.
 */
public class Constants {
    /** Appended to the package name, it gives the authority of the app's FileProvider. */
    public static final String fileProviderSuffix = ".fileProvider";
}
