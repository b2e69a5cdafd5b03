package rc;

/**
 * A click on a product's button in a popup.
 */
public class GoodsBtnClickParams extends GoodsTrackParams {
    public GoodsBtnClickParams() {
        super("action_product_button_click");
    }
}
