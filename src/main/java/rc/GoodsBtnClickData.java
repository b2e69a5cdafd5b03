package rc;

/**
 * A click on a product's button in a list.
 */
public class GoodsBtnClickData extends GoodsTrackParams {
    public GoodsBtnClickData() {
        super("action_product_button_click");
    }
}
