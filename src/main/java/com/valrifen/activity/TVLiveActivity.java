/*
 * Resolves a live room id from the route into room details, then opens either the audience or the
 * playback screen. The single request stores the IM user id and signature in SpUtils and copies
 * every room field into the launched intent's extras. A missing id, a failed request or an empty
 * response closes this page.
 */
package com.valrifen.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.github.mzule.activityrouter.annotation.Router;
import com.norsazo.ECAudienceActivity;
import com.norsazo.ECPlaybackActivity;
import com.calvaria.app.bean.NetError;
import com.valrifen.R;
import com.valrifen.bean.BaseBean;
import com.valrifen.bean.TVLiveAccountInfo;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.BaseResponse;
import com.valrifen.common.RequestParams;

import app.constant.ApiUrls;
import app.net.HttpClient;
import app.util.SpUtils;

@Router(value = {"applive", "applive/:ec_live_id"})
public class TVLiveActivity extends BaseActivity {

    private String ecLiveId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tvlive;
    }

    @Override
    protected void initData() {
        // Filled from the "applive/:ec_live_id" route parameter or an intent extra with the same
        // key.
        ecLiveId = getIntent().getStringExtra("ec_live_id");

        if (TextUtils.isEmpty(ecLiveId)) {
            finish();
            return;
        }


        fetchLiveInfo();

    }

    private void fetchLiveInfo() {
        // The progress indicator stays visible until the request fails or jumpToLiveRoom finds no
        // matching screen.
        showProgress(false);

        RequestParams requestParams = new RequestParams();
        requestParams.putEncodedParam("ecLiveId", ecLiveId);

        HttpClient.getInstance().requestWithUrl(ApiUrls.getLiveInfoUrl, requestParams, new BaseResponse<TVLiveAccountInfo>() {

            @Override
            public void onFailure(NetError error) {
                dismissProgress();
                finish();
            }

            @Override
            public void onSuccess(String content, BaseBean<TVLiveAccountInfo> baseBean, TVLiveAccountInfo data) {
                if (baseBean != null && baseBean.isSuccess() && data != null && data.liveInfo != null) {
                    // The IM credentials are saved before the jump, so other screens can read them
                    // from SpUtils as well as from the extras.
                    SpUtils.putString("im_user_id", data.liveInfo.txImUser);
                    SpUtils.putString("im_user_sig", data.liveInfo.txImSig);

                    jumpToLiveRoom(data.liveInfo);
                } else {
                    finish();
                }
            }
        });


    }

    private void jumpToLiveRoom(TVLiveAccountInfo.LiveInfo liveInfo) {
        Intent intent = null;
        // Statuses 0, 1 and 3 open the audience view and 4 opens the playback view. Any other
        // status only hides the progress and leaves this page open.
        switch (liveInfo.liveStatus) {
            case 0:
            case 1:
            case 3:
                intent = new Intent(this, ECAudienceActivity.class);
                intent.putExtra("play_url", liveInfo.mixedPlayURL);
                break;
            case 4:
                intent = new Intent(this, ECPlaybackActivity.class);
                intent.putExtra("play_url", liveInfo.mixedPlayURL);
                break;
        }

        if (intent == null) {
            dismissProgress();
            return;
        }

        intent.putExtra("live_status", liveInfo.liveStatus);
        intent.putExtra("live_room_name", liveInfo.roomName);
        intent.putExtra("member_count", liveInfo.audienceCount);
        intent.putExtra("group_id", liveInfo.roomID);
        intent.putExtra("im_user_id", liveInfo.txImUser);
        intent.putExtra("im_user_sig", liveInfo.txImSig);
        intent.putExtra("avatar", liveInfo.avatar);
        intent.putExtra("ec_live_id", ecLiveId);

        // This page closes right after launching, so Back from the room does not return here.
        startActivityForResult(intent, 100);
        finish();
    }

}
