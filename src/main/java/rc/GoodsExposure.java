package rc;

/**
 * An SPU of the often-bought list shown.
 */
public class GoodsExposure extends SubModuleParams {
    public GoodsExposure() {
        super("page_sub_module_exposure");
    }
}
