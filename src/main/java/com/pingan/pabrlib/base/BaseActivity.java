/*
 * Base activity that first applies a text-size theme chosen from the shared FaceInitiator
 * parameters, then inflates the subclass's layout and passes its root view to initView. Subclasses
 * supply only the layout id and the view setup.
 */
package com.pingan.pabrlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pingan.pabrlib.FaceInitiator;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.model.FaceParam;

public abstract class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";

    protected View contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before the layout is inflated so the inflated views pick up its
        // sizes and styles.
        setStyle();
        int layoutId = getLayoutId();
        // A layout id of zero skips inflation, so contentView stays null, no content view is set
        // and initView is never called.
        if (layoutId == 0) return;
        contentView = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(contentView);
        initView(contentView);
    }

    protected abstract void initView(View rootView);

    protected abstract int getLayoutId();

    /**
     * 设置样式，比如适老化
     */
    protected void setStyle() {
        FaceParam faceParam = FaceInitiator.getInstance().getFaceParam();

        // 根据是否适老化设置样式
        if(faceParam.isSuitableAging()){
            setTheme(R.style.Default_Size_Big);
        } else {
            setTheme(R.style.Default_Size);
        }
    }
}
