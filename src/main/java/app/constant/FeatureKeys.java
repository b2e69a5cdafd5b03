/*
 * Holds non-final string keys that name switchable app features.
 */
package app.constant;

/**
 * 功能的key
 */
public class FeatureKeys {
    public static String showCmsKey = "show_cms";
    //是否开启皮肤替换功能
    public static String skinPeelerKey = "skin_peeler";

}
