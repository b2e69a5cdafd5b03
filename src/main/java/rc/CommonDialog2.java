package rc;

/**
 * A click on an SPU of the often-bought list.
 */
public class CommonDialog2 extends SubModuleParams {
    public CommonDialog2() {
        super("action_sub_module_click");
    }
}
