package rc;

/**
 * A click on a product in a module.
 */
public class GoodsClickParams extends GoodsTrackParams {
    public GoodsClickParams() {
        super("action_list_product_click");
    }
}
