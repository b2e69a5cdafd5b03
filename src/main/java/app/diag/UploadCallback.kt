package app.diag

/**
 * The caller's side of a DiagManager.upload. DiagManager takes one but reports through its own
 * listener, so no member of it is called.
 */
interface UploadCallback
