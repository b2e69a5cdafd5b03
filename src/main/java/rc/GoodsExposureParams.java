package rc;

/**
 * A product's exposure in a module.
 */
public class GoodsExposureParams extends GoodsTrackParams {
    public GoodsExposureParams() {
        super("page_list_product_exposure");
    }
}
