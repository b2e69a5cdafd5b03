/*
 * Holds remotely supplied home-screen settings: search-bar backgrounds, bottom-bar button images,
 * texts and links, text colours, and TrackData for each bottom button. All data sits in public
 * fields. Two methods read it: one turns checkIcon into a boolean, the other compares two configs
 * by a single field.
 */
package com.valrifen.bean;

import com.valrifen.xyyreport.spm.TrackData;

public class HomeConfigBean {

    public String top_search_left_ground;
    public String top_search_right_ground;
    public String hot_search_key;
    public String bottom_background_image;
    public String bottom_centre_button_img_url;//中间的按钮
    public String bottom_centre_button_select_url;
    public String bottom_centre_button_action;
    public String bottom_first_button_img_url;
    public String bottom_first_button_img_select_url;
    public String bottom_frequently_button_img_url;
    public String bottom_frequently_button_img_select_url;
    public String bottom_second_button_img_url;
    public String bottom_second_button_img_select_url;
    public String bottom_restocking_button_img_url;
    public String bottom_restocking_button_img_select_url;
    public String bottom_third_button_img_url;
    public String bottom_third_button_img_select_url;
    public String bottom_fourth_button_img_url;
    public String bottom_fourth_button_img_select_url;
    public String bottom_second_button_link;
    public String bottom_restocking_button_text;
    public String bottom_third_button_text;
    public String bottom_fourth_button_text;
    public String bottom_first_button_text;
    public String bottom_frequently_button_text;
    public String bottom_second_button_text;
    public String kefu_phone;
    public String bottom_text_color;
    public String bottom_text_color_def;

    /**
     * Each bottom button has its own TrackData reference, null until assigned.
     */
    public TrackData bottom_first_button_track_data;
    public TrackData bottom_second_button_track_data;
    public TrackData bottom_frequently_button_track_data;
    public TrackData bottom_restocking_button_track_data;
    public TrackData bottom_third_button_track_data;
    public TrackData bottom_fourth_button_track_data;

    public String bottom_fifth_button_text;
    public String bottom_fifth_button_img_url;
    public String bottom_fifth_button_img_select_url;
    public TrackData bottom_fifth_button_track_data;

    public int checkIcon;

    /**
     * Only checkIcon equal to 1 gives true; the default 0, or any other value such as 2, gives
     * false.
     */
    public boolean IsShowIcon() {
        return checkIcon == 1;
    }

    /**
     * Despite the name, this returns true when the two configs match on
     * bottom_centre_button_action, with both null counting as a match, or when o is this same
     * object. It returns false for null, another class or a different action; every other field is
     * ignored. Example: "a" against "a" gives true, "a" against null gives false.
     */
    public boolean needUpdate(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeConfigBean that = (HomeConfigBean) o;
        return bottom_centre_button_action != null ? bottom_centre_button_action.equals(that.bottom_centre_button_action) : that.bottom_centre_button_action == null;
    }
}
