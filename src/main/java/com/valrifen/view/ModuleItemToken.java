/*
 * Captures the type ModuleView<ModuleViewItem> for Gson, used for module ids below 2000.
 */
package com.valrifen.view;

import com.google.gson.reflect.TypeToken;
import com.valrifen.bean.ModuleView;
import com.valrifen.bean.ModuleViewItem;

class ModuleItemToken extends TypeToken<ModuleView<ModuleViewItem>> {
}
