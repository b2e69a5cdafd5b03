package rc;

/**
 * A popup's exposure, reported as a module exposure.
 */
public class PopupExposureTrackType extends ExposureTrackType {
}
