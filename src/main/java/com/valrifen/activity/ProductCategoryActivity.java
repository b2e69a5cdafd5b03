/*
 * Shows a category tree in a ProductCategoryView. Picking an item either returns its id and name
 * as the screen's result or opens SearchProductActivity with them, depending on forResult. The
 * search bar and voice icon open their routes, and iv_code acts as a back button with its icon
 * replaced in initData. In non-result mode the category view is reset when the screen starts and
 * again in onDestroy. Its data is refreshed on every onResume.
 */
package com.valrifen.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.xyyreport.R;
import com.valrifen.bean.OneRowsBean;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ConvertUtils;
import com.valrifen.search.SearchProductActivity;
import com.valrifen.utils.RoutersUtils;
import com.valrifen.view.ProductCategoryView;

@Deprecated
@Router({"productcategory", "productcategory/:forResult"})
public class ProductCategoryActivity extends BaseActivity {

    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.home_search_rl)
    RelativeLayout homeSearchRl;
    @Bind(R.id.ly_search)
    LinearLayout lySearch;
    @Bind(R.id.pcv)
    ProductCategoryView pcv;
    private boolean forResult;

    @OnClick({R.id.iv_code, R.id.home_search_rl, R.id.iv_voice})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.iv_code:
                // iv_code serves as the back button; initData swaps its image for ic_back.
                finish();
                break;
            case R.id.home_search_rl:
                RoutersUtils.open("ybmpage://searchproduct");
                break;
            case R.id.iv_voice:
                RoutersUtils.open("ybmpage://searchvoiceactivity");
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_category;
    }

    @Override
    protected void initData() {
        // Only the value 1, as an int or as the string "1", turns on result mode. Any other value,
        // or no extra, opens search instead.
        int forResult = getIntent().getIntExtra("forResult", 0);
        this.forResult = forResult == 1 || "1".equals(getIntent().getStringExtra("forResult"));
        // In result mode the view keeps its earlier state.
        if (!this.forResult) pcv.resetState();
        ivCode.setImageResource(com.valrifen.xyyreport.R.drawable.ic_back);
        // Adds 6 dp above and below the back icon.
        ivCode.setPadding(0, ConvertUtils.dp2px(6.0F), 0, ConvertUtils.dp2px(6.0F));
        pcv.setOnSelectListener(new ProductCategoryView.OnItemSelectListener() {

            @Override
            public void onItemSelected(OneRowsBean three_class) {
                Intent intent = new Intent();
                // Both values are sent as strings. With "" + x, a null name becomes "null".
                intent.putExtra("id", "" + three_class.getId());
                intent.putExtra("name", "" + three_class.getName());
                // Reads the field, not the local of the same name. The field holds the combined
                // int-or-string decision.
                if (ProductCategoryActivity.this.forResult) {
                        setResult(RESULT_OK, intent);
                        finish();
                } else {
                    // The same id and name extras go to SearchProductActivity as the starting
                    // search.
                    intent.setComponent(new ComponentName(getMySelf(),SearchProductActivity.class));
                    startActivity(intent);
                }
            }
        });
        showProgress();
        // Starts loading from the top level, with 0 and two nulls.
        pcv.loadCategories(0, null, null);
    }

    @Override
    protected void onDestroy() {
        // Matches the reset in initData, so only non-result use clears the view's state on the way
        // out.
        if (!forResult && pcv != null) pcv.resetState();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pcv != null) pcv.refreshData();
    }
}
