/*
 * Captures ModuleView<TabProductBean> for Gson, used only for module id 2037.
 */
package com.valrifen.view;

import com.google.gson.reflect.TypeToken;
import com.valrifen.bean.ModuleView;
import com.valrifen.bean.TabProductBean;

class TabProductModuleToken extends TypeToken<ModuleView<TabProductBean>> {
}
