// Stand-in for GSYVideoPlayer: the full-screen lock button was pressed.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
