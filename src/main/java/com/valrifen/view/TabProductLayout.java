package com.valrifen.view;

import android.content.Context;

import com.valrifen.bean.ModuleView;
import com.valrifen.bean.RowsBean;

import java.util.List;

/**
 * One page of the tabbed product module (2037): the products its api returns, laid out like the
 * product module 2001 with the tab module's background, padding and margin. The tab's text is the
 * title the tab strip shows, so the page itself has none.
 */
public class TabProductLayout extends DynamicProductLayout {

    public TabProductLayout(Context context, String api, String action, String bgRes, String text,
                            List<Integer> padding, List<Integer> margin) {
        super(context);
        ModuleView<RowsBean> module = new ModuleView<>();
        module.moduleId = 2001;
        module.api = api;
        module.action = action;
        module.bgRes = bgRes;
        module.padding = padding;
        module.margin = margin;
        bindModule(module);
    }
}
