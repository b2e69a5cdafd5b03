/*
 * Result screen with a fixed title. Its one button opens MainActivity with extra "comment" set to
 * "0" and closes this screen.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrifen.xyyreport.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.home.MainActivity;

public class WishSucceedActivity extends BaseActivity {

    @Bind(R.id.wish_succedd_iv)
    ImageView wishSucceedIv;

    @Override
    public int getContentViewId() {
        return R.layout.activity_wishsucceed;
    }

    @Override
    protected void initData() {
        setTitle("药品心愿单");
    }

    @OnClick(R.id.tv_goto_purchase)
    public void clickTab(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_purchase:
                Intent intent = new Intent(WishSucceedActivity.this, MainActivity.class);
                intent.putExtra("comment", "0");
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so Back from
                // MainActivity does not return to it.
                finish();
                break;
        }
    }
}
