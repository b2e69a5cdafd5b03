package rc;

/**
 * A shop of the often-bought list shown.
 */
public class ShopExposure extends SubModuleParams {
    public ShopExposure() {
        super("page_sub_module_exposure");
    }
}
