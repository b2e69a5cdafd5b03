/*
 * Callback for a denied audio-recording permission. It opens the permission tip screen listing the
 * denied permissions, reports the denial and a failure, then closes the binder and its activity.
 */
package com.pingan.pabrlib.binder;

import com.pingan.pabrlib.FaceDetectionApplication;
import com.pingan.pabrlib.R;
import com.pingan.pabrlib.activity.PermissionTipActivity;
import com.pingan.pabrlib.helper.EventManager;
import com.rs.permission.Action;

import java.util.List;

class RecordAudioDeniedAction implements Action<List<String>> {
    final ManualReviewPrepareBinder binder;
    @Override
    public void onAction(List<String> data) {
        // The denied permission names are passed as a String array; an empty list gives an empty
        // array.
        PermissionTipActivity.start(binder.activity, data.toArray(new String[0]));
        EventManager.getInstance().onEvent("RecordAudio", "permission denied");
        // Failure code 100010 is sent with the generic face-recognition failure text before
        // anything is closed.
        EventManager.getInstance().onFailed("100010", FaceDetectionApplication.getContext().getString(R.string.pabr_facerec_fail));
        binder.finish();
        if(binder.activity != null) {
            binder.activity.finish();
        }
    }

    RecordAudioDeniedAction(ManualReviewPrepareBinder binder) {
        this.binder = binder;
    }
}
