/*
 * Plays a product video whose path arrives as the "url" intent extra and is appended to a base
 * URL. initData picks a path by network state. On Wi-Fi it starts playback at once. On mobile data
 * it shows an overlay whose button, via clickTab, hides the overlay and starts playback. With no
 * usable network it shows the error overlay. The playbackBlocked flag is shared by these paths and
 * the lifecycle methods: while it is set, onResume and onDestroy skip the player's host calls. The
 * player callback handles back presses and reports errors as toasts.
 */
package com.valrifen.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.valrifen.xyyreport.R;
import com.valrifen.common.BaseActivity;
import com.valrifen.common.util.ToastUtils;

import app.constant.ApiUrls;

import app.util.NetworkUtils;

import org.lynxz.zzplayerlibrary.controller.PlayerCallback;

import util.NetworkChecker;
import org.lynxz.zzplayerlibrary.util.OrientationUtils;

import org.lynxz.zzplayerlibrary.widget.VideoPlayer;

/**
 * 视频播放器界面
 */
@Router({"playeractivity", "playeractivity/:url"})
public class PlayerActivity extends BaseActivity {
	@Bind(R.id.vp)
	VideoPlayer mVp;
	@Bind(R.id.rl_layout)
	RelativeLayout rlLayout;
	@Bind(R.id.btn_ok)
	Button btnOk;
	@Bind(R.id.tv)
	TextView tv;
	// playUrl is the full address, base plus extra. videoUrl keeps the raw extra.
	private String playUrl;
	private String videoUrl;
	private PlayerCallback playerCallback = new PlayerCallback() {

		@Override
		public void onBack() {
			// 方向状态为 1 时先恢复为 0，否则关闭页面
			if (OrientationUtils.getOrientation(PlayerActivity.this) == 1) {
				OrientationUtils.setOrientation(PlayerActivity.this, 0);
			} else {
				finish();
			}

		}

		@Override
		public void onPlayerError() {
			showToast("播放器发生异常");
		}

		@Override
		public void onPlayFailed() {
			// Passing null makes showToast fall back to the video_play_error string.
			showToast(null);
		}
	};
	// Hands playerCallback to the player, so onBack, onPlayerError and onPlayFailed only fire
	// after this runs at the end of initData.
	private void bindPlayerController() {
		if (mVp != null) {
			mVp.setPlayerController(playerCallback);
		}
	}

	/**
	 * 显示toast提示-如果文本为空则显示默认
	 */
	private void showToast(String text) {
		// TextUtils.isEmpty treats both null and "" as empty, so either gets the default text.
		if (TextUtils.isEmpty(text)) {
			text = getResources().getString(R.string.video_play_error);
		}
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	// Set when the overlay blocks playback, by the mobile-data branch and by setErrorView. Cleared
	// only by the overlay button in clickTab.
	boolean playbackBlocked = false;
	@OnClick(R.id.btn_ok)
	public void clickTab(View view) {
		switch (view.getId()) {
			case R.id.btn_ok:
				// Cleared before playback starts so that later onResume and onDestroy forward to
				// the player again.
				playbackBlocked = false;
				rlLayout.setVisibility(View.INVISIBLE);
				if (null != mVp) {
					mVp.loadAndStartVideo(this, playUrl);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_player;
	}

	@Override
	protected void initData() {
		mVp.setTitle("药帮忙");
		// A missing or empty extra ends the screen. The return is needed because finish does not
		// stop this method, and without it a null path would reach the rest of the setup.
		videoUrl = this.getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(videoUrl)) {
			finish();
			ToastUtils.showShort("请求参数异常");
			return;
		}
		// For example, an extra of "a.mp4" gives ApiUrls.productVideoBaseUrl followed by "a.mp4".
		playUrl = ApiUrls.productVideoBaseUrl + videoUrl;
		if (NetworkChecker.isNetworkAvailable(this)) {
			if (NetworkUtils.isWifiConnected(this)) {
				if (mVp != null) {
					mVp.loadAndStartVideo(this, playUrl);
				}
			} else if (NetworkUtils.isMobileConnected(this)) {
				// On mobile data nothing loads until the user confirms with btnOk.
				playbackBlocked = true;
				rlLayout.setVisibility(View.VISIBLE);
			} else {
				setErrorView();
			}
		} else {
			setErrorView();
		}
		// 设置图标
		mVp.setIconPlay(R.drawable.play);
		mVp.setIconPause(R.drawable.pause);
		mVp.setIconExpand(R.drawable.expand);
		mVp.setIconShrink(R.drawable.shrink);
		mVp.setIconLoading(R.drawable.loading);

		// 设置显示进度时小圆点的图标
		mVp.setProgressThumbDrawable(R.drawable.progress_thumb);
		// 设置进度条图标
		mVp.setProgressLayerDrawables(R.drawable.biz_video_progressbar);

		// 设置控制栏标志
        mVp.setControlFlag(2);
        mVp.setControlFlag(4);
		bindPlayerController();
	}

	@Override
	protected void onDestroy() {
		// Skipped while blocked, when the player was never started from this screen or has not
		// been started yet.
		if (mVp != null && !playbackBlocked) {
			mVp.onHostDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (null != mVp) {
			mVp.updateActivityOrientation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unlike onResume and onDestroy, this runs whether or not playbackBlocked is set.
		if (null != mVp) {
			mVp.onHostPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mVp && !playbackBlocked) {
			mVp.onHostResume();
		}
	}

	// Hides btnOk so the error overlay offers no way to start playback, and sets playbackBlocked
	// so lifecycle calls skip the player.
	public void setErrorView() {
		playbackBlocked = true;
		tv.setText(getResources().getString(R.string.video_play_error));
		btnOk.setVisibility(View.INVISIBLE);
		rlLayout.setVisibility(View.VISIBLE);
	}
}
