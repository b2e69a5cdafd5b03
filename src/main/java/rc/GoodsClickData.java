package rc;

/**
 * A click on a product in a list.
 */
public class GoodsClickData extends GoodsTrackParams {
    public GoodsClickData() {
        super("action_list_product_click");
    }
}
