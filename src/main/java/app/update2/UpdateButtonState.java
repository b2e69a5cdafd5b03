/*
 * Tag values on UpdateDialog's action button that choose its click handling.
 */
package app.update2;

public enum UpdateButtonState {
    ToStart, InDownloading, ToInstall, ToRetry
}
