/*
 * Activity with a content view id of 0 and an empty setup step.
 */
package com.valrifen.activity.mailcertificate;

import com.valrifen.common.BaseActivity;

public class MailPicActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
