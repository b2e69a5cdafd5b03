package app.dialog2

/**
 * A dialog that waits its turn in DialogQueue; it is queued when it has something to show and
 * removed once it is done.
 */
interface DialogItem
