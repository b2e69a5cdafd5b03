package rc;

/**
 * A click on a shop of the often-bought list.
 */
public class BasePopupFragment extends SubModuleParams {
    public BasePopupFragment() {
        super("action_sub_module_click");
    }
}
