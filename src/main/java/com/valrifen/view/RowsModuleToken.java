/*
 * Captures ModuleView<RowsBean> for Gson, used for module ids from 2000 up, except 2037.
 */
package com.valrifen.view;

import com.google.gson.reflect.TypeToken;
import com.valrifen.bean.ModuleView;
import com.valrifen.bean.RowsBean;

class RowsModuleToken extends TypeToken<ModuleView<RowsBean>> {
}
