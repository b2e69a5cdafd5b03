package rc;

/**
 * A product's exposure in the home feed.
 */
public class FeedGoodsExposureParams extends GoodsTrackParams {
    public FeedGoodsExposureParams() {
        super("page_list_product_exposure");
    }
}
