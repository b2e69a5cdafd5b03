package rc;

/**
 * A click on a shop of a home module.
 */
public class StoreClickParams extends SubModuleParams {
    public StoreClickParams() {
        super("action_sub_module_click");
    }
}
