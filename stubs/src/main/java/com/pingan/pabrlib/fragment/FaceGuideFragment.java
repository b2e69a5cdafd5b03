package com.pingan.pabrlib.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/** Stand-in for the Ping An face recognition SDK (pabrlib): the guide page of a face check; there is no face check here, so back ends it. */
public class FaceGuideFragment extends Fragment {

    public FaceGuideFragment() {
    }

    public FaceGuideFragment(Intent intent) {
    }

    public void onBackPress() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
