/*
 * Captures the generic type HashMap<String, List<String>> for Gson JSON deserialization.
 */
package com.valrifen.view;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

class DynamicParamTypeToken extends TypeToken<HashMap<String, List<String>>> {
}
