/*
 * Connects SearchProductActivity's view fields to the views of its layout and sends clicks on nine
 * of those views to the activity's clickTab method. bind looks up each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. For the clickable views
 * it also attaches one of the small listener classes below, each of which holds the activity and
 * passes on the clicked view. unbind sets the same twenty-five fields back to null. bind has to
 * run before the activity touches any of these fields.
 */
package com.valrifen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvaria.app.view.CommonRecyclerView;
import com.valrifen.view.MyFastScrollView;
import com.valrifen.view.MyScrollView;
import com.valrifen.view.TagGroup;

/**
 * The type parameter lets one binder fill any subclass of SearchProductActivity, since it only
 * writes fields and calls clickTab, which SearchProductActivity declares.
 */
public class SearchProductActivity$$ViewBinder<T extends SearchProductActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Every view is fetched with findRequiredView, so under ButterKnife's usual behavior a missing
     * id stops binding with an error that quotes the description string. castView likewise reports
     * a view whose class does not match the field. Where a view also gets a listener, the
     * description names both the field and clickTab, and that text only appears in such errors.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // view1 is reused for every view that needs a listener, so the found view can be stored in
        // its field and given its click handler without a second lookup.
        View view1;
        view1 = (View)finder.findRequiredView(source, 2131689999, "field \'titleLeft\' and method \'clickTab\'");
        target.titleLeft = (ImageView)finder.castView(view1, 2131689999, "field \'titleLeft\'");
        // Clicks on the back arrow reach clickTab, where they either clear the current results or
        // close the screen.
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.TitleLeftClickListener(target));

        // Views with no click handling are found and cast in one expression; the id is passed to
        // both calls so that any error names it.
        target.titleEt = (EditText)finder.castView(
                (View)finder.findRequiredView(source, 2131689983, "field \'titleEt\'"), 2131689983, "field \'titleEt\'");

        target.relSearch = (RelativeLayout)finder.castView(
                (View)finder.findRequiredView(source, 2131689982, "field \'relSearch\'"), 2131689982, "field \'relSearch\'");

        view1 = (View)finder.findRequiredView(source, 2131690001, "field \'titleRightBtn\' and method \'clickTab\'");
        target.titleRightBtn = (TextView)finder.castView(view1, 2131690001, "field \'titleRightBtn\'");
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.TitleRightClickListener(target));

        target.searchProductListView = (CommonRecyclerView)finder.castView(
                (View)finder.findRequiredView(source, 2131690015, "field \'searchProductListView\'"), 2131690015, "field \'searchProductListView\'");

        target.tagHot = (TagGroup)finder.castView(
                (View)finder.findRequiredView(source, 2131690010, "field \'tagHot\'"), 2131690010, "field \'tagHot\'");

        target.tagHistory = (TagGroup)finder.castView(
                (View)finder.findRequiredView(source, 2131690013, "field \'tagHistory\'"), 2131690013, "field \'tagHistory\'");

        target.tagRecommend = (TagGroup)finder.castView(
                (View)finder.findRequiredView(source, 2131690011, "field \'tagRecommend\'"), 2131690011, "field \'tagRecommend\'");

        target.llTag = (LinearLayout)finder.castView(
                (View)finder.findRequiredView(source, 2131690009, "field \'llTag\'"), 2131690009, "field \'llTag\'");

        target.llHistory = (LinearLayout)finder.castView(
                (View)finder.findRequiredView(source, 2131690012, "field \'llHistory\'"), 2131690012, "field \'llHistory\'");

        view1 = (View)finder.findRequiredView(source, 2131690014, "field \'tv_history\' and method \'clickTab\'");
        target.tv_history = (TextView)finder.castView(view1, 2131690014, "field \'tv_history\'");
        // The history label's clicks become a request to clear the search history in clickTab.
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.HistoryClickListener(target));

        target.msvTag = (MyScrollView)finder.castView(
                (View)finder.findRequiredView(source, 2131690008, "field \'msvTag\'"), 2131690008, "field \'msvTag\'");

        view1 = (View)finder.findRequiredView(source, 2131689984, "field \'ivClear\' and method \'clickTab\'");
        target.ivClear = (ImageView)finder.castView(view1, 2131689984, "field \'ivClear\'");
        // The clear icon's clicks empty the input box and bring the keyboard back.
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.ClearClickListener(target));

        view1 = (View)finder.findRequiredView(source, 2131690000, "field \'ivVoice\' and method \'clickTab\'");
        target.ivVoice = (ImageView)finder.castView(view1, 2131690000, "field \'ivVoice\'");
        // The voice icon's clicks open the voice page and finish this screen.
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.VoiceClickListener(target));

        target.btnCategory = (TextView)finder.castView(
                (View)finder.findRequiredView(source, 2131690004, "field \'btnCategory\'"), 2131690004, "field \'btnCategory\'");

        view1 = (View)finder.findRequiredView(source, 2131690003, "field \'llCategory\' and method \'clickTab\'");
        target.llCategory = (LinearLayout)finder.castView(view1, 2131690003, "field \'llCategory\'");
        // The listener goes on the llCategory container, not on btnCategory inside it, so a tap
        // anywhere in the category area opens the category picker.
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.CategoryClickListener(target));

        view1 = (View)finder.findRequiredView(source, 2131690005, "field \'btnSort\' and method \'clickTab\'");
        target.btnSort = (TextView)finder.castView(view1, 2131690005, "field \'btnSort\'");
        // Sort, shop and view buttons each get their own listener, but all three end up in the
        // same clickTab switch.
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.SortClickListener(target));

        view1 = (View)finder.findRequiredView(source, 2131690006, "field \'btnShop\' and method \'clickTab\'");
        target.btnShop = (TextView)finder.castView(view1, 2131690006, "field \'btnShop\'");
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.ShopClickListener(target));

        view1 = (View)finder.findRequiredView(source, 2131690007, "field \'btnView\' and method \'clickTab\'");
        target.btnView = (TextView)finder.castView(view1, 2131690007, "field \'btnView\'");
        // btnView's clicks switch the result list between list mode and two-column grid mode in
        // clickTab.
        view1.setOnClickListener(new SearchProductActivity$$ViewBinder.ViewClickListener(target));

        target.llFilter = (LinearLayout)finder.castView(
                (View)finder.findRequiredView(source, 2131690002, "field \'llFilter\'"), 2131690002, "field \'llFilter\'");

        // ivCart, tvNum and rlCart are bound without listeners; the activity only changes rlCart's
        // visibility.
        target.ivCart = (ImageView)finder.castView(
                (View)finder.findRequiredView(source, 2131689728, "field \'ivCart\'"), 2131689728, "field \'ivCart\'");

        target.tvNum = (TextView)finder.castView(
                (View)finder.findRequiredView(source, 2131689712, "field \'tvNum\'"), 2131689712, "field \'tvNum\'");

        target.rlCart = (RelativeLayout)finder.castView(
                (View)finder.findRequiredView(source, 2131689727, "field \'rlCart\'"), 2131689727, "field \'rlCart\'");

        target.llSearch = (LinearLayout)finder.castView(
                (View)finder.findRequiredView(source, 2131689980, "field \'llSearch\'"), 2131689980, "field \'llSearch\'");

        // mIvFastScrollSearch is the last view bound; the activity's scroll listener passes it the
        // recycler on every scroll.
        target.mIvFastScrollSearch = (MyFastScrollView)finder.castView(
                (View)finder.findRequiredView(source, 2131690016, "field \'mIvFastScrollSearch\'"), 2131690016, "field \'mIvFastScrollSearch\'");
    }

    /**
     * Clears each field that bind set, in the same order, so the activity no longer holds the
     * views. The click listeners attached in bind are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.titleLeft = null;
        target.titleEt = null;
        target.relSearch = null;
        target.titleRightBtn = null;
        target.searchProductListView = null;
        target.tagHot = null;
        target.tagHistory = null;
        target.tagRecommend = null;
        target.llTag = null;
        target.llHistory = null;
        target.tv_history = null;
        target.msvTag = null;
        target.ivClear = null;
        target.ivVoice = null;
        target.btnCategory = null;
        target.llCategory = null;
        target.btnSort = null;
        target.btnShop = null;
        target.btnView = null;
        target.llFilter = null;
        target.ivCart = null;
        target.tvNum = null;
        target.rlCart = null;
        target.llSearch = null;
        target.mIvFastScrollSearch = null;
    }

    /**
     * Each listener class keeps the activity it was built with and passes the clicked view to
     * clickTab, which picks the action by view id. The nine classes differ only in name.
     */
    static class TitleLeftClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            TitleLeftClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                // Because every listener calls the same method, a new clickable view needs both a
                // listener here and a matching case in clickTab's switch.
                targetClass.clickTab((View)view);
            }
        }
    static class TitleRightClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            TitleRightClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
    /**
     * Attached to tv_history in bind.
     */
    static class HistoryClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            HistoryClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
    /**
     * Attached to ivClear in bind.
     */
    static class ClearClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            ClearClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
    /**
     * Attached to ivVoice in bind.
     */
    static class VoiceClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            VoiceClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
    static class CategoryClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            CategoryClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
    static class SortClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            SortClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
    static class ShopClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            ShopClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
    static class ViewClickListener implements View.OnClickListener {
            SearchProductActivity targetClass;
            ViewClickListener(SearchProductActivity argTarget) {
                targetClass = argTarget;
            }

                @Override
            public void onClick(View view) {
                targetClass.clickTab((View)view);
            }
        }
}
