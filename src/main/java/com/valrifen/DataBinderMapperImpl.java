/*
 * Maps layout ids and view tags to concrete ViewDataBinding classes for 25 layouts, acting as a
 * data binding mapper. A layout id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that number and checks the root view's
 * tag before constructing that layout's binding class. getLayoutId goes the other way, from a tag
 * string to a layout id, through InnerLayoutIdLookup, while convertBrIdToString answers from
 * InnerBrLookup; every table is static and filled once at class initialization, so their entries
 * must stay consistent with one another and with the switch cases.
 */
package com.valrifen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.ActivityAllDrugBinding;
import cc.ActivitySuperValueFloorListBinding;
import cc.FragmentGiftSelectBinding;
import cc.FragmentGiftSelectRefundBinding;
import cc.FragmentHomeSteadyLayoutV3Binding;
import app.ui.binding.FragmentHomeTabCommonBinding;
import cc.ItemAtmosphereHeadPictureBinding;
import cc.ItemBannerFeedStreamBinding;
import cc.ItemBannerFeedStreamAdBinding;
import cc.ItemBannerSearchContentBinding;
import cc.ItemCapsuleAdvertisementBinding;
import cc.ItemConcatFastEntryBinding;
import cc.ItemConcatFeedSteamBinding;
import cc.ItemConcatPorcelainTilesBinding;
import cc.ItemFeedStreamAdBinding;
import cc.ItemFeedStreamAdBannerBinding;
import cc.ItemFeedStreamCommodityBinding;
import cc.ItemPorcelainTilesBinding;
import cc.ItemPorcelainTilesFrequentBinding;
import cc.ItemPorcelainTilesProductBinding;
import cc.ItemPorcelainTilesSuperValueBinding;
import cc.ItemSearchScrollContentBinding;
import cc.LayoutHomeSteadySearchNewBinding;
import cc.TabImgTypeBinding;
import cc.TabTextTypeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state: every method reads only static tables, so any number of instances
 * behave the same. Ids not listed here produce null or 0 rather than an exception, except where a
 * known layout arrives with a missing or wrong tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers run densely from 1 to 25, one per layout and one per switch case. 0 is
     * left unused because SparseIntArray.get returns 0 for a missing key, so 0 has to mean "not a
     * layout of this mapper". Adding a layout means a new number here, a put in the static block,
     * a switch case and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYALLDRUG = 1;

    private static final int LAYOUT_ACTIVITYSUPERVALUEFLOORLIST = 2;

    private static final int LAYOUT_FRAGMENTGIFTSELECT = 3;

    private static final int LAYOUT_FRAGMENTGIFTSELECTREFUND = 4;

    private static final int LAYOUT_FRAGMENTHOMESTEADYLAYOUTV3 = 5;

    private static final int LAYOUT_FRAGMENTHOMETABCOMMON = 6;

    private static final int LAYOUT_ITEMATMOSPHEREHEADPICTURE = 7;

    private static final int LAYOUT_ITEMBANNERFEEDSTREAM = 8;

    private static final int LAYOUT_ITEMBANNERFEEDSTREAMAD = 9;

    private static final int LAYOUT_ITEMBANNERSEARCHCONTENT = 10;

    private static final int LAYOUT_ITEMCAPSULEADVERTISEMENT = 11;

    private static final int LAYOUT_ITEMCONCATFASTENTRY = 12;

    private static final int LAYOUT_ITEMCONCATFEEDSTEAM = 13;

    private static final int LAYOUT_ITEMCONCATPORCELAINTILES = 14;

    private static final int LAYOUT_ITEMFEEDSTREAMAD = 15;

    private static final int LAYOUT_ITEMFEEDSTREAMADBANNER = 16;

    private static final int LAYOUT_ITEMFEEDSTREAMCOMMODITY = 17;

    private static final int LAYOUT_ITEMPORCELAINTILES = 18;

    private static final int LAYOUT_ITEMPORCELAINTILESFREQUENT = 19;

    private static final int LAYOUT_ITEMPORCELAINTILESPRODUCT = 20;

    private static final int LAYOUT_ITEMPORCELAINTILESSUPERVALUE = 21;

    private static final int LAYOUT_ITEMSEARCHSCROLLCONTENT = 22;

    private static final int LAYOUT_LAYOUTHOMESTEADYSEARCHNEW = 23;

    private static final int LAYOUT_TABIMGTYPE = 24;

    /**
     * The highest local number equals the entry count, 25, which matches the initial capacities
     * given to both lookup tables.
     */
    private static final int LAYOUT_TABTEXTTYPE = 25;

    /**
     * Sized for exactly the 25 entries put below, so filling it needs no growth. SparseIntArray
     * keeps its keys sorted and answers get by binary search over them.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

    static {
        // Each put links a layout id to its own local number; if two layouts shared a local
        // number, the switch could build only one binding type for both.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_drug, LAYOUT_ACTIVITYALLDRUG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_super_value_floor_list, LAYOUT_ACTIVITYSUPERVALUEFLOORLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_select, LAYOUT_FRAGMENTGIFTSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_select_refund, LAYOUT_FRAGMENTGIFTSELECTREFUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_steady_layout_v3, LAYOUT_FRAGMENTHOMESTEADYLAYOUTV3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_tab_common, LAYOUT_FRAGMENTHOMETABCOMMON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_atmosphere_head_picture, LAYOUT_ITEMATMOSPHEREHEADPICTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_feed_stream, LAYOUT_ITEMBANNERFEEDSTREAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_feed_stream_ad, LAYOUT_ITEMBANNERFEEDSTREAMAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner_search_content, LAYOUT_ITEMBANNERSEARCHCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_capsule_advertisement, LAYOUT_ITEMCAPSULEADVERTISEMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concat_fast_entry, LAYOUT_ITEMCONCATFASTENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concat_feed_steam, LAYOUT_ITEMCONCATFEEDSTEAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_concat_porcelain_tiles, LAYOUT_ITEMCONCATPORCELAINTILES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_stream_ad, LAYOUT_ITEMFEEDSTREAMAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_stream_ad_banner, LAYOUT_ITEMFEEDSTREAMADBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_stream_commodity, LAYOUT_ITEMFEEDSTREAMCOMMODITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_porcelain_tiles, LAYOUT_ITEMPORCELAINTILES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_porcelain_tiles_frequent, LAYOUT_ITEMPORCELAINTILESFREQUENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_porcelain_tiles_product, LAYOUT_ITEMPORCELAINTILESPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_porcelain_tiles_super_value, LAYOUT_ITEMPORCELAINTILESSUPERVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_scroll_content, LAYOUT_ITEMSEARCHSCROLLCONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_steady_search_new, LAYOUT_LAYOUTHOMESTEADYSEARCHNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_img_type, LAYOUT_TABIMGTYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_text_type, LAYOUT_TABTEXTTYPE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an id absent from the table, get returns 0, so the check below skips the whole
        // switch and the method falls through to return null. For example, any layout id not among
        // the 25 puts yields 0 here, and the null tells the caller this mapper has no binding for
        // it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root view's tag names the layout the view came from. Because it is read before
            // the switch, every known layout fails fast with the same RuntimeException when the
            // tag is missing, whichever case it would reach.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // No default branch is needed: the lookup yields only the values 1 through 25, and
            // each has a case that either returns or throws, so no known layout reaches the final
            // return null.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYALLDRUG: {
                    // The literal is the receiver of equals, so a tag that is not a String, or is
                    // another layout's string, simply compares false and leads to the exception
                    // below rather than a ClassCastException. Only the "_0" form is accepted, so
                    // each layout here has exactly one recognised tag value.
                    if ("layout/activity_all_drug_0".equals(tag)) {
                        return new ActivityAllDrugBinding(component, view);
                    }
                    // The message carries the received tag. It shows, for example,
                    // "layout/tab_text_type_0" when a view inflated from one layout is passed with
                    // another layout's id.
                    throw new IllegalArgumentException("The tag for activity_all_drug is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSUPERVALUEFLOORLIST: {
                    if ("layout/activity_super_value_floor_list_0".equals(tag)) {
                        return new ActivitySuperValueFloorListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_super_value_floor_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGIFTSELECT: {
                    if ("layout/fragment_gift_select_0".equals(tag)) {
                        return new FragmentGiftSelectBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gift_select is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGIFTSELECTREFUND: {
                    if ("layout/fragment_gift_select_refund_0".equals(tag)) {
                        return new FragmentGiftSelectRefundBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gift_select_refund is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOMESTEADYLAYOUTV3: {
                    if ("layout/fragment_home_steady_layout_v3_0".equals(tag)) {
                        return new FragmentHomeSteadyLayoutV3Binding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_steady_layout_v3 is invalid. Received: " + tag);
                }
                // FragmentHomeTabCommonBinding is imported from app.ui.binding rather than from
                // the package shared by the other binding classes, so moving either one means
                // updating its import as well as this case.
                case  LAYOUT_FRAGMENTHOMETABCOMMON: {
                    if ("layout/fragment_home_tab_common_0".equals(tag)) {
                        return new FragmentHomeTabCommonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_tab_common is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMATMOSPHEREHEADPICTURE: {
                    if ("layout/item_atmosphere_head_picture_0".equals(tag)) {
                        return new ItemAtmosphereHeadPictureBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_atmosphere_head_picture is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBANNERFEEDSTREAM: {
                    if ("layout/item_banner_feed_stream_0".equals(tag)) {
                        return new ItemBannerFeedStreamBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_banner_feed_stream is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBANNERFEEDSTREAMAD: {
                    if ("layout/item_banner_feed_stream_ad_0".equals(tag)) {
                        return new ItemBannerFeedStreamAdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_banner_feed_stream_ad is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBANNERSEARCHCONTENT: {
                    if ("layout/item_banner_search_content_0".equals(tag)) {
                        return new ItemBannerSearchContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_banner_search_content is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCAPSULEADVERTISEMENT: {
                    if ("layout/item_capsule_advertisement_0".equals(tag)) {
                        return new ItemCapsuleAdvertisementBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_capsule_advertisement is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONCATFASTENTRY: {
                    if ("layout/item_concat_fast_entry_0".equals(tag)) {
                        return new ItemConcatFastEntryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_concat_fast_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONCATFEEDSTEAM: {
                    if ("layout/item_concat_feed_steam_0".equals(tag)) {
                        return new ItemConcatFeedSteamBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_concat_feed_steam is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCONCATPORCELAINTILES: {
                    if ("layout/item_concat_porcelain_tiles_0".equals(tag)) {
                        return new ItemConcatPorcelainTilesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_concat_porcelain_tiles is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFEEDSTREAMAD: {
                    if ("layout/item_feed_stream_ad_0".equals(tag)) {
                        return new ItemFeedStreamAdBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_feed_stream_ad is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFEEDSTREAMADBANNER: {
                    if ("layout/item_feed_stream_ad_banner_0".equals(tag)) {
                        return new ItemFeedStreamAdBannerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_feed_stream_ad_banner is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFEEDSTREAMCOMMODITY: {
                    if ("layout/item_feed_stream_commodity_0".equals(tag)) {
                        return new ItemFeedStreamCommodityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_feed_stream_commodity is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPORCELAINTILES: {
                    if ("layout/item_porcelain_tiles_0".equals(tag)) {
                        return new ItemPorcelainTilesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_porcelain_tiles is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPORCELAINTILESFREQUENT: {
                    if ("layout/item_porcelain_tiles_frequent_0".equals(tag)) {
                        return new ItemPorcelainTilesFrequentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_porcelain_tiles_frequent is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPORCELAINTILESPRODUCT: {
                    if ("layout/item_porcelain_tiles_product_0".equals(tag)) {
                        return new ItemPorcelainTilesProductBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_porcelain_tiles_product is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPORCELAINTILESSUPERVALUE: {
                    if ("layout/item_porcelain_tiles_super_value_0".equals(tag)) {
                        return new ItemPorcelainTilesSuperValueBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_porcelain_tiles_super_value is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHSCROLLCONTENT: {
                    if ("layout/item_search_scroll_content_0".equals(tag)) {
                        return new ItemSearchScrollContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_scroll_content is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTHOMESTEADYSEARCHNEW: {
                    if ("layout/layout_home_steady_search_new_0".equals(tag)) {
                        return new LayoutHomeSteadySearchNewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_steady_search_new is invalid. Received: " + tag);
                }
                case  LAYOUT_TABIMGTYPE: {
                    if ("layout/tab_img_type_0".equals(tag)) {
                        return new TabImgTypeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tab_img_type is invalid. Received: " + tag);
                }
                // The tag strings tested in these cases must match the keys of InnerLayoutIdLookup
                // character for character; otherwise getLayoutId and getDataBinder would disagree
                // about the same view.
                case  LAYOUT_TABTEXTTYPE: {
                    if ("layout/tab_text_type_0".equals(tag)) {
                        return new TabTextTypeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for tab_text_type is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Handles a layout whose content is given as several root views. A null or empty array returns
     * null at once; otherwise the layout id is looked up as in the single-view overload.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that views[0] below never throws for an empty array or a null
        // reference.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected. For a known layout with an untagged first
            // view this throws; every other path, including a tagged first view, ends in return
            // null, since nothing here builds a binding from an array.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag string to a layout id, using the same "layout/<name>_0" strings
     * that getDataBinder compares against. For example, "layout/tab_img_type_0" gives the
     * tab_img_type layout id, while any string not among the 25 keys gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning 0 for null matches the value for an unknown tag, so callers see one sentinel
        // for both.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The map value is an Integer, so the null test must come before unboxing; unboxing a
        // missing entry directly would throw NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Looks up a binding variable id in InnerBrLookup. Only id 0 is present, mapping to "_all";
     * SparseArray.get returns null for any other id, and that null is passed straight back.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a fresh list on each call, sized 1 to hold its single entry: a new mapper from
     * androidx.databinding.library.baseAdapters. This list is the set of dependency mappers this
     * one declares alongside itself.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder classes are initialized by the JVM only on first use, so this table is filled
     * the first time convertBrIdToString reads it, and InnerLayoutIdLookup's the first time
     * getLayoutId reads it, not when DataBinderMapperImpl itself loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Id 0 is the only entry, so convertBrIdToString has exactly one non-null answer.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Keys are the exact tag strings tested in getDataBinder, and values are the layout ids keyed
     * in INTERNAL_LAYOUT_ID_LOOKUP. Together the tables form one chain: tag to layout id here,
     * layout id to local number there, and local number to binding class in the switch.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

        static {
            // A key added here without a matching put in INTERNAL_LAYOUT_ID_LOOKUP would let
            // getLayoutId return an id for which getDataBinder then returns null.
            sKeys.put("layout/activity_all_drug_0", R.layout.activity_all_drug);
            sKeys.put("layout/activity_super_value_floor_list_0", R.layout.activity_super_value_floor_list);
            sKeys.put("layout/fragment_gift_select_0", R.layout.fragment_gift_select);
            sKeys.put("layout/fragment_gift_select_refund_0", R.layout.fragment_gift_select_refund);
            sKeys.put("layout/fragment_home_steady_layout_v3_0", R.layout.fragment_home_steady_layout_v3);
            sKeys.put("layout/fragment_home_tab_common_0", R.layout.fragment_home_tab_common);
            sKeys.put("layout/item_atmosphere_head_picture_0", R.layout.item_atmosphere_head_picture);
            sKeys.put("layout/item_banner_feed_stream_0", R.layout.item_banner_feed_stream);
            sKeys.put("layout/item_banner_feed_stream_ad_0", R.layout.item_banner_feed_stream_ad);
            sKeys.put("layout/item_banner_search_content_0", R.layout.item_banner_search_content);
            sKeys.put("layout/item_capsule_advertisement_0", R.layout.item_capsule_advertisement);
            sKeys.put("layout/item_concat_fast_entry_0", R.layout.item_concat_fast_entry);
            sKeys.put("layout/item_concat_feed_steam_0", R.layout.item_concat_feed_steam);
            sKeys.put("layout/item_concat_porcelain_tiles_0", R.layout.item_concat_porcelain_tiles);
            sKeys.put("layout/item_feed_stream_ad_0", R.layout.item_feed_stream_ad);
            sKeys.put("layout/item_feed_stream_ad_banner_0", R.layout.item_feed_stream_ad_banner);
            sKeys.put("layout/item_feed_stream_commodity_0", R.layout.item_feed_stream_commodity);
            sKeys.put("layout/item_porcelain_tiles_0", R.layout.item_porcelain_tiles);
            sKeys.put("layout/item_porcelain_tiles_frequent_0", R.layout.item_porcelain_tiles_frequent);
            sKeys.put("layout/item_porcelain_tiles_product_0", R.layout.item_porcelain_tiles_product);
            sKeys.put("layout/item_porcelain_tiles_super_value_0", R.layout.item_porcelain_tiles_super_value);
            sKeys.put("layout/item_search_scroll_content_0", R.layout.item_search_scroll_content);
            sKeys.put("layout/layout_home_steady_search_new_0", R.layout.layout_home_steady_search_new);
            sKeys.put("layout/tab_img_type_0", R.layout.tab_img_type);
            // Last of the 25 entries, one for each case of the switch in getDataBinder.
            sKeys.put("layout/tab_text_type_0", R.layout.tab_text_type);
        }
    }
}
