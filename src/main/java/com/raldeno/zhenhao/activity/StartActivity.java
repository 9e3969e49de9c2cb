/*
 * Full-screen start screen that plays a fade animation on its image each time it resumes, then
 * decides where to go. When the animation ends, toMain checks the network; if it is offline, only
 * a toast is shown and the screen stays. Otherwise a launch counter kept under the preferences key
 * "0" is read. On the first launch it is set to "1" and the guide screen opens. On later launches
 * it is incremented and a version check is sent; flag "1" in the reply shows an update dialog, and
 * any other reply or failure opens the main screen.
 */
package com.raldeno.zhenhao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.config.RaldenoConfig;
import com.raldeno.zhenhao.base.constant.MessageConstant;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.SharedPreferencesUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.util.VersionUpdate;
import com.raldeno.zhenhao.districtservice.bean.rep.ChekVersion;

public class StartActivity extends BaseActivity {
	// 主启动页面的图片
	private ImageView imgView_start;
	/**
	 * Reused by every navigation branch in toMain and in the version-check callbacks.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is added before the layout is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		imgView_start = (ImageView) findViewById(R.id.imgView_start);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	/**
	 * 开启过渡动画
	 */
	private void setBeginningAnimation() {
		Animation alphaAnimation = AnimationUtils.loadAnimation(this,R.anim.animation_alpha);
		alphaAnimation.setAnimationListener(new StartAnimationListener());
		imgView_start.startAnimation(alphaAnimation);
	}

	/**
	 * 动画监听器
	 */
	private class StartAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Navigation starts only when the fade finishes, so the image is shown for the
			// animation's length.
			toMain();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 跳转至主界面
	 */
	private void toMain() {
		if (!CommonUtil.isInternetAvailable(this)) {// 判断网络的连接状态
			ToastUtil.showToast(this,
					MessageConstant.NETWORK_DISCONNECT_EXCEPTION.getMsgcontent());
		} else {// 网络连接正常的情况跳转到主页面
			// The launch count is stored as a string. A value CommonUtil.isNull rejects counts as
			// zero, and a non-numeric value makes Integer.valueOf throw.
			String strAppStartUpTimes = SharedPreferencesUtil.get(this, "0");
			int intAppStartUpTimes;
			if (CommonUtil.isNull(strAppStartUpTimes)) {
				intAppStartUpTimes = 0;
			} else {
				intAppStartUpTimes = Integer.valueOf(strAppStartUpTimes);
			}
			// A count of zero or less means first launch: "1" is saved and the guide opens. A
			// stored "3" becomes "4", then the version check runs.
			if (intAppStartUpTimes <= 0) {
				SharedPreferencesUtil.save(mContext, "0", "1");
				intent = new Intent(mContext, GuideActivity.class);
				startActivity(intent);
				finish();
			} else {
				intAppStartUpTimes++;
				SharedPreferencesUtil.save(mContext, "0",String.valueOf(intAppStartUpTimes));
				final VersionUpdate upDate = new VersionUpdate(mContext, true, "0");
				getHttpVersonCheck(upDate);
			}
		}
	}

	/**
	 * @Description:版本升级检查
	 */
	protected void getHttpVersonCheck(final VersionUpdate upDate) {
		// The shared map is cleared first, so only the app version and platform "1" are posted.
		requestParams.clear();
		requestParams.put("sysVersion", upDate.getPackageVersion());
		requestParams.put("sysPlatform", "1");
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.VERSION_SELECTVERSION.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						ChekVersion checkVersion = JsonUtility.fromJson(
								result, ChekVersion.class);

						// A reply that fails to parse, or has no info or flag, opens the main screen.
						if (checkVersion != null && checkVersion.getInfo() != null
								&& "1".equals(checkVersion.getInfo().getFlag())) {
							// Flag "1" is parsed to the int 1 and the download URL is BASEROOT
							// plus sysUrl. This branch leaves navigation to the dialog and does
							// not open the main screen.
							upDate.showDifferentDialog(
									Integer.parseInt(checkVersion.getInfo()
											.getFlag()),
									RaldenoConfig.BASEROOT
											+ checkVersion.getInfo()
													.getSysUrl());
						} else {
							intent = new Intent(mContext,
									MainActivity.class);
							startActivity(intent);
							finish();
						}
					}

					// Both kinds of failure fall back to the main screen, so a failed check never
					// blocks startup.
					@Override
					protected void callBackForGetDataFailed(String result) {
						intent = new Intent(mContext,
								MainActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void callBackForServerFailed(String result) {
						intent = new Intent(mContext,
								MainActivity.class);
						startActivity(intent);
						finish();
					}

				});

	}

	/**
	 * 设备Resume的情况
	 */
	@Override
	public void onResume() {
		// The animation is restarted on every resume, so coming back to this screen, for example
		// after an offline toast, replays it and runs toMain again. The push SDK gets a matching
		// onResume/onPause pair.
		JPushInterface.onResume(StartActivity.this);
		setBeginningAnimation();
		super.onResume();
	}

	/**
	 * 设备Pause的情况
	 */
	@Override
	public void onPause() {
		JPushInterface.onPause(StartActivity.this);
		super.onPause();
	}
}
