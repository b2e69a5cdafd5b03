package rc;

/**
 * A product's exposure in a list.
 */
public class GoodsExposureData extends GoodsTrackParams {
    public GoodsExposureData() {
        super("page_list_product_exposure");
    }
}
