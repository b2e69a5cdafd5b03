/*
 * Gives every VideoPlayCallback method an empty body, so a subclass overrides only the player
 * events it needs and the rest do nothing. It is abstract, so it serves only as a base class and
 * is never created directly.
 */
package app.scroll

import com.shuyu.gsyvideoplayer.listener.VideoPlayCallback

abstract class VideoCallbackAdapter : VideoPlayCallback {
    /**
     * Each method receives the video url and any extra objects the player passes; here they are
     * ignored.
     */
    override fun onStartPrepared(url: String?, vararg objects: Any?) {}
    override fun onPrepared(url: String?, vararg objects: Any?) {}
    override fun onClickStartIcon(url: String?, vararg objects: Any?) {}
    /**
     * Blank-area taps in both normal and fullscreen mode do nothing unless a subclass overrides
     * them.
     */
    override fun onClickBlank(url: String?, vararg objects: Any?) {}
    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickStartThumb(url: String?, vararg objects: Any?) {}
    override fun onClickStartError(url: String?, vararg objects: Any?) {}
    override fun onClickStop(url: String?, vararg objects: Any?) {}
    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickResume(url: String?, vararg objects: Any?) {}
    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbar(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {}
    /**
     * Playback completion is ignored by default, so a subclass must override this to react to the
     * end of a video.
     */
    override fun onAutoComplete(url: String?, vararg objects: Any?) {}
    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {}
    /**
     * Player errors are silently dropped unless a subclass overrides this method.
     */
    override fun onPlayError(url: String?, vararg objects: Any?) {}
}
