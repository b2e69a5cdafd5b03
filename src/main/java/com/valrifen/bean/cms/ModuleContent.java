package com.valrifen.bean.cms;

import java.util.List;

/**
 * Content of a CMS module: its items (list), colours and background images, texts and the
 * action it opens. Each module kind reads the fields it needs.
 */
public class ModuleContent<T> {
    public List<T> list;
    public Data data;
    public Style style;
    public Tabs tabs;
    public List<HotSearch> listHostSearch;

    public String action;
    public String code;
    public String count;
    public int activeKey;
    public String icon;
    public String title;
    public String title1;
    public String title2;
    public String textColor;
    public String color;
    public String color1;
    public String color2;
    public String hoverColor;
    public String bgColor;
    public String search_text;
    public String default_icon_color;
    public String active_icon_color;

    public String bgRes;
    public String top_bgRes;
    public String hotWord_bgRes;
    public String meddle_bgRes;
    public String bottom_bgRes;
    public String refresh_bgRes;
    public String inside_bgRes;

    public String recTitle;
    public String rectitleColor;
    public String recSubTitle;
    public String recSubTitleColor;
    public String titleImage;

    /** Where the module loads its data (api) and the title of that data. */
    public static class Data {
        public String api;
        public String title;
    }

    /** Colours, opacities (0-100) and the roll interval (time) of the search box banner. */
    public static class Style {
        public String color1;
        public String color2;
        public String time;
        public String opacity1;
        public String opacity2;

        public int getOpacity1() {
            return toInt(opacity1);
        }

        public int getOpacity2() {
            return toInt(opacity2);
        }

        private static int toInt(String value) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 100;
            }
        }
    }

    /** Colours of the home tab bar. */
    public static class Tabs {
        private String active_font;
        private String default_font;
        private String active_line;
        private String tab_bg;

        public String getActive_font() {
            return active_font;
        }

        public String getDefault_font() {
            return default_font;
        }

        public String getActive_line() {
            return active_line;
        }

        public String getTab_bg() {
            return tab_bg;
        }
    }

    /** A hot search word and the page it opens. */
    public static class HotSearch {
        private String keyword;
        private String androidUrl;

        public String getKeyword() {
            return keyword;
        }

        public String getAndroidUrl() {
            return androidUrl;
        }
    }
}
