// Stand-in for the zzplayer library: what the player tells its host screen.
package org.lynxz.zzplayerlibrary.controller;

public interface PlayerCallback {
    /** The back icon in the title bar was pressed. */
    void onBack();

    /** The media player reported an error while playing. */
    void onPlayerError();

    /** There was nothing to play (no URL). */
    void onPlayFailed();
}
