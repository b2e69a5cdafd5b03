package rc;

/**
 * A shop of a home module shown.
 */
public class StoreExposureParams extends SubModuleParams {
    public StoreExposureParams() {
        super("page_sub_module_exposure");
    }
}
