package app.diag

/**
 * Who hears of a diagnosis log upload; DiagManager.upload takes one. It declares no members yet:
 * nothing in the app reports through it.
 */
interface UploadCallback
