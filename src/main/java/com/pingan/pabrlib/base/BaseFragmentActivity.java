/*
 * Places exactly one content fragment in R.id.content during initView, creating it through
 * buildContentFragment only when that container is empty, and lets subclasses look it up later
 * through getCurrentFragment.
 */
package com.pingan.pabrlib.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pingan.pabrlib.R;

public abstract class BaseFragmentActivity extends BaseActivity {

    @Override
    protected void initView(View rootView) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment, so this check keeps
        // a second one from being added on top.
        if(fragmentManager.findFragmentById(R.id.content) == null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, buildContentFragment());
            transaction.commit();
        }
    }

    protected abstract Fragment buildContentFragment();

    @Override
    protected abstract int getLayoutId();

    protected Fragment getCurrentFragment(){
        return getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
