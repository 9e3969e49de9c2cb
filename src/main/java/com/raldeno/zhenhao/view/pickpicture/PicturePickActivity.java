/*
 * Lets the user pick up to a caller-given number of JPEG and PNG pictures from external storage
 * and returns their paths as the activity result. initInstance reads the limit and creates both
 * path lists. initData scans storage on a background thread into allPath, and only then attaches
 * the grid adapter on the UI thread. Each tap toggles a path in listPath, the adapter ticks a
 * tile's check box when its path is in listPath, and the header's right text returns the list.
 */
package com.raldeno.zhenhao.view.pickpicture;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择：列出手机存储里的图片，勾选后点"完成"，以"listPath"返回所选图片的路径
 */
public class PicturePickActivity extends BaseActivity {

	private TextView txt_comm_head_rght;
	private GridView gv_picture;
	private TextView txt_no_picture;

	// 手机里的图片路径
	private ArrayList<String> allPath;
	// 已选的图片路径
	private ArrayList<String> listPath;
	// 最多可选的张数
	private int pictureNumber;
	private PictureAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_picture_pick);
		super.onCreate(savedInstanceState);
		setCommonTitle("选择图片");
	}

	@Override
	protected void initView() {
		txt_comm_head_rght = getOtherTextView();
		gv_picture = (GridView) findViewById(R.id.gv_picture);
		txt_no_picture = (TextView) findViewById(R.id.txt_no_picture);
	}

	@Override
	protected void initInstance() {
		allPath = new ArrayList<String>();
		listPath = new ArrayList<String>();
		// The caller must pass the limit as a decimal string extra; Integer.parseInt throws on a
		// missing or non-numeric value.
		pictureNumber = Integer.parseInt(mIntent.getStringExtra("pictureNumber"));
	}

	@Override
	protected void initData() {
		adapter = new PictureAdapter();
		setDoneText();
		// 在子线程中查找图片，找完后再显示
		new Thread() {
			public void run() {
				// Walks the whole external storage tree off the UI thread; the grid has no
				// adapter, and so no items to tap, until allPath is complete.
				findPicture(Environment.getExternalStorageDirectory());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Attaching the adapter after the scan means getCount sees the finished
						// list; txt_no_picture shows when no picture was found.
						gv_picture.setAdapter(adapter);
						gv_picture.setEmptyView(txt_no_picture);
					}
				});
			};
		}.start();
	}

	@Override
	protected void initListener() {
		gv_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A selected path is removed; a new one is added only while fewer than
				// pictureNumber are chosen, otherwise a toast names the limit. With pictureNumber
				// 3 and three selected, tapping a fourth shows "最多只能选择3张图片", while tapping one of
				// the three leaves two.
				String path = allPath.get(position);
				if (listPath.contains(path)) {
					listPath.remove(path);
				} else if (listPath.size() >= pictureNumber) {
					ToastUtil.showToast(mContext, "最多只能选择" + pictureNumber + "张图片");
				} else {
					listPath.add(path);
				}
				adapter.notifyDataSetChanged();
				setDoneText();
			}
		});

		// 完成：把所选图片返回给发布页面
		txt_comm_head_rght.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Paths come back in the order they were tapped, since each new selection is
				// appended; nothing chosen returns an empty list.
				intent.putStringArrayListExtra("listPath", listPath);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void setDoneText() {
		txt_comm_head_rght.setText("完成(" + listPath.size() + "/" + pictureNumber + ")");
	}

	/**
	 * 查找目录下的jpg、png图片（跳过隐藏目录）
	 */
	private void findPicture(File dir) {
		// listFiles returns null for an unreadable directory or a non-directory, which ends this
		// branch of the recursion.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			// Names are lower-cased first, so "IMG.JPG" matches; dot-named files and directories
			// are skipped with everything beneath them.
			if (name.startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				findPicture(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				allPath.add(file.getAbsolutePath());
			}
		}
	}

	/**
	 * 图片适配器
	 */
	private class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allPath.size();
		}

		@Override
		public String getItem(int position) {
			return allPath.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled tile still shows the previous position, so the image and check state are
			// set on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture_pick_grid, parent, false);
			}
			ImageView img_picture = (ImageView) convertView.findViewById(R.id.img_picture);
			CheckBox chk_picture = (CheckBox) convertView.findViewById(R.id.chk_picture);
			ZhenhaoApplication.getInstance().getImageUtility().showImage("file://" + getItem(position), img_picture);
			chk_picture.setChecked(listPath.contains(getItem(position)));
			return convertView;
		}
	}
}
