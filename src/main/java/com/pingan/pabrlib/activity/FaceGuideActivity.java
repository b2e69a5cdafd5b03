/*
 * Shows a FaceGuideFragment, built from the launching Intent, as this activity's content, and
 * sends the back key to that fragment once it exists.
 */
package com.pingan.pabrlib.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pingan.pabrlib.R;
import com.pingan.pabrlib.base.BaseFragmentActivity;
import com.pingan.pabrlib.fragment.FaceGuideFragment;

public class FaceGuideActivity extends BaseFragmentActivity {

    FaceGuideFragment faceGuideFragment;

    @Override
    protected Fragment buildContentFragment() {
        try {
            Intent intent = getIntent();
            // A NoClassDefFoundError while building the fragment finishes the activity instead of
            // crashing, and faceGuideFragment is then left unassigned.
            faceGuideFragment = new FaceGuideFragment(intent);
        } catch (NoClassDefFoundError e){
            finish();
        }
        return faceGuideFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pabr_ac_face_guide;
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back presses only if this instance built it; otherwise the system's
        // back handling runs.
        if(faceGuideFragment != null){
            faceGuideFragment.onBackPress();
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
