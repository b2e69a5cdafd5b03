/*
 * Ties the payment view's shopping-gold list, on/off checkbox and tips text to its fields: bind
 * looks each up by id in source, casts it and stores it on target; unbind nulls the same three
 * fields, so code using them must run between the two calls.
 */
package com.fenterio.views.virtualgold;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.ButterKnife;
import com.valrifen.R;

/**
 * The shopping-gold list, its switch and tips, by id; findRequiredView fails if the layout lacks one.
 */
public class PayVirtualGoldView$$ViewBinder<T extends PayVirtualGoldView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvShoppingGold = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_shopping_gold, "field 'rvShoppingGold'"), R.id.rv_shopping_gold, "field 'rvShoppingGold'"));
        // If the view under this id is not a CheckBox, castView fails here rather than leave a
        // wrongly typed field.
        target.cbVirtualMoneyOnOff = ((CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_virtual_money_on_off, "field 'cbVirtualMoneyOnOff'"), R.id.cb_virtual_money_on_off, "field 'cbVirtualMoneyOnOff'"));
        target.tvVirtualMoneyTips = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_virtual_money_tips, "field 'tvVirtualMoneyTips'"), R.id.tv_virtual_money_tips, "field 'tvVirtualMoneyTips'"));
    }

    @Override
    public void unbind(T target) {
        target.rvShoppingGold = null;
        target.cbVirtualMoneyOnOff = null;
        target.tvVirtualMoneyTips = null;
    }
}
