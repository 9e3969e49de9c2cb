/*
 * Runs the in-app upgrade after a version check. showDifferentDialog either reports that the app
 * is current or asks whether to update. Choosing update downloads the package on a background
 * thread while handler posts progress and the final install to the main thread. Declining,
 * cancelling or failing all call goOn. The cancelled flag is the only state the dialog and the
 * download thread share.
 */
package com.raldeno.zhenhao.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.my.UpdateVersionAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**********************************类说明********************************
 * 类名： VersionUpdate 功能描述： 版本升级：有新版本时询问是否更新，更新时显示下载进度，下载完成后安装
 * *****************************************************************
 */
public class VersionUpdate {

	/** 从启动页检查 */
	private static final String FROM_START = "0";
	/**
	 * Must be an Activity when from is "0", because goOn casts it to finish it.
	 */
	private final Context context;
	private final boolean showLatest;
	private final String from;
	/**
	 * Bound to the main looper so the download thread can update the dialog and start the
	 * installer on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by the cancel button on the UI thread and read by the download loop, hence volatile.
	 * Once it is set, the loop stops and the install is skipped.
	 */
	private volatile boolean cancelled;

	/**
	 * @param showLatest 已是最新版本时是否提示
	 * @param from "0" 启动页，"1" 我的页面
	 */
	public VersionUpdate(Context context, boolean showLatest, String from) {
		this.context = context;
		this.showLatest = showLatest;
		this.from = from;
	}

	public String getPackageVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * @param flag 1 有新版本，0 已是最新版本
	 * @param url 新版本安装包的地址
	 */
	public void showDifferentDialog(int flag, final String url) {
		if (flag != 1) {
			if (showLatest) {
				ToastUtil.showToast(context, "当前已是最新版本");
			}
			return;
		}
		// The dialog cannot be dismissed by back or outside taps, so one of the two buttons always
		// decides what happens next.
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("是否下载并安装新版本？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(url);
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goOn();
					}
				}).setCancelable(false).show();
	}

	/**
	 * 从启动页来时，不更新就进入主界面
	 */
	private void goOn() {
		// Only the start-screen flow moves on to the main screen. From other screens, declining
		// just leaves the user where they are.
		if (FROM_START.equals(from)) {
			context.startActivity(new Intent(context, MainActivity.class));
			((Activity) context).finish();
		}
	}

	private void download(final String url) {
		final UpdateVersionAlertDialog dialog = new UpdateVersionAlertDialog(context);
		dialog.getvTitle().setText("正在下载新版本");
		dialog.getBtnCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelled = true;
				dialog.dismiss();
				goOn();
			}
		});
		dialog.show();
		// Falls back to the internal cache when external storage is unavailable. Each download
		// overwrites the same file name.
		final File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir()
				: context.getCacheDir(), "zhenhao.apk");
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					final int total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[4096];
					int done = 0;
					for (int n; !cancelled && (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						// Percent of the announced length: 50000 of 200000 bytes gives 25. An
						// unknown length of -1 keeps the bar at 0.
						final int progress = total > 0 ? done * 100 / total : 0;
						handler.post(new Runnable() {
							public void run() {
								dialog.getmProgress().setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					if (!cancelled) {
						handler.post(new Runnable() {
							public void run() {
								dialog.dismiss();
								install(apk);
							}
						});
					}
				} catch (IOException e) {
					handler.post(new Runnable() {
						public void run() {
							dialog.dismiss();
							ToastUtil.showToast(context, "下载失败，请稍后再试");
							goOn();
						}
					});
				}
			}
		}.start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
